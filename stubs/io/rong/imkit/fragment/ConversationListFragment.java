// Stand-in for RongCloud IMKit's ConversationListFragment (io.rong.imkit.fragment): lists the stored conversations with name, portrait, summary, time and unread count.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The uri (rong://<package>/conversationlist?private=false&...) names the conversation types
 * shown; without one every type is shown. Pinned conversations come first. A row click goes to
 * RongIM's ConversationListBehaviorListener and, unless it took the click, opens the chat.
 */
public class ConversationListFragment extends Fragment {
    private Uri uri;
    private RecyclerView list;
    private final List<UIConversation> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        refresh();
        return list;
    }

    @Override
    public void onDestroyView() {
        list = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    /** A new message was stored. */
    public void onEventMainThread(Message message) {
        refresh();
    }

    public void onEventMainThread(Event.ConversationRefreshEvent event) {
        refresh();
    }

    public void onEventMainThread(Event.ConversationTopEvent event) {
        refresh();
    }

    public void onEventMainThread(UserInfo userInfo) {
        refresh();
    }

    /** true leaves the conversation out of the list. */
    public boolean shouldFilterConversation(Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    private void refresh() {
        if (list == null) {
            return;
        }
        items.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            Conversation.ConversationType type = conversation.getConversationType();
            if (uri != null && uri.getQueryParameter(type.getName()) == null
                    || shouldFilterConversation(type, conversation.getTargetId())) {
                continue;
            }
            UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            String title = info != null && info.getName() != null ? info.getName() : conversation.getTargetId();
            items.add(new UIConversation(conversation, title, info == null ? null : info.getPortraitUri(),
                    summary(conversation.getLatestMessage())));
        }
        adapter.notifyDataSetChanged();
    }

    /** The registered provider's summary of a message body ("" for none). */
    @SuppressWarnings("unchecked")
    static CharSequence summary(MessageContent content) {
        if (content == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        return provider == null ? "" : provider.getContentSummary(content);
    }

    private void openOrDelegate(View view, UIConversation conversation) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
            RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        }
    }

    private int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private class Row extends RecyclerView.ViewHolder {
        final SimpleDraweeView portrait;
        final TextView title;
        final TextView time;
        final TextView content;
        final TextView unread;

        Row(LinearLayout row, SimpleDraweeView portrait, TextView title, TextView time, TextView content, TextView unread) {
            super(row);
            this.portrait = portrait;
            this.title = title;
            this.time = time;
            this.content = content;
            this.unread = unread;
        }
    }

    private class Adapter extends RecyclerView.Adapter<Row> {
        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(context, 12), dp(context, 10), dp(context, 12), dp(context, 10));

            SimpleDraweeView portrait = new SimpleDraweeView(context);
            portrait.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.OVAL);
            placeholder.setColor(0xFFCCCCCC);
            portrait.setBackground(placeholder);
            row.addView(portrait, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            textsParams.leftMargin = dp(context, 12);
            row.addView(texts, textsParams);

            LinearLayout first = new LinearLayout(context);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(0xFF222222);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            first.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(0xFF999999);
            first.addView(time);
            texts.addView(first);

            LinearLayout second = new LinearLayout(context);
            second.setGravity(Gravity.CENTER_VERTICAL);
            TextView content = new TextView(context);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            content.setTextColor(0xFF888888);
            content.setSingleLine(true);
            content.setEllipsize(TextUtils.TruncateAt.END);
            second.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unread = new TextView(context);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            unread.setTextColor(0xFFFFFFFF);
            unread.setGravity(Gravity.CENTER);
            unread.setPadding(dp(context, 6), 0, dp(context, 6), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFE53935);
            badge.setCornerRadius(dp(context, 9));
            unread.setBackground(badge);
            second.addView(unread, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 18)));
            texts.addView(second);

            return new Row(row, portrait, title, time, content, unread);
        }

        @Override
        public void onBindViewHolder(@NonNull Row holder, int position) {
            UIConversation conversation = items.get(position);
            holder.itemView.setBackgroundColor(conversation.isTop() ? 0xFFF2F2F2 : 0xFFFFFFFF);
            holder.portrait.setImageURI(conversation.getIconUrl());
            holder.title.setText(conversation.getUIConversationTitle());
            long time = conversation.getUIConversationTime();
            holder.time.setText(new SimpleDateFormat(DateUtils.isToday(time) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(time)));
            holder.content.setText(conversation.getConversationContent());
            int count = conversation.getUnReadMessageCount();
            holder.unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(count > 99 ? "99+" : String.valueOf(count));

            holder.itemView.setOnClickListener(v -> openOrDelegate(v, conversation));
            holder.itemView.setOnLongClickListener(v -> {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(getActivity(), v, conversation);
            });
            holder.portrait.setOnClickListener(v -> {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationPortraitClick(getActivity(),
                        conversation.getConversationType(), conversation.getConversationTargetId())) {
                    openOrDelegate(holder.itemView, conversation);
                }
            });
            holder.portrait.setOnLongClickListener(v -> {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationPortraitLongClick(getActivity(),
                        conversation.getConversationType(), conversation.getConversationTargetId());
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
