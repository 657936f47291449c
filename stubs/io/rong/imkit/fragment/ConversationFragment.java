// Stand-in for RongCloud IMKit's ConversationFragment (io.rong.imkit.fragment): one chat, its stored messages drawn by the registered providers, and the input bar.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The conversation comes from the hosting activity's data uri,
 * rong://<package>/conversation/<type>?targetId=..&title=.. (what RongIM.startConversation opens).
 * While the chat is shown its messages count as read.
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RecyclerView list;
    private RongExtension extension;
    private final List<Message> items = new ArrayList<>();
    /** View type n is drawn by providers.get(n). */
    private final List<IContainerItemProvider.MessageProvider> providers = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri data = requireActivity().getIntent().getData();
        conversationType = Conversation.ConversationType.fromName(data.getLastPathSegment());
        targetId = data.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEDEDED);
        list = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.setFragment(this);
        extension.setConversation(conversationType, targetId);
        extension.setExtensionClickListener(this);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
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

    public void onEventMainThread(Message message) {
        if (message.getConversationType() == conversationType && message.getTargetId().equals(targetId)) {
            refresh();
            if (isResumed() && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
            }
        }
    }

    public void onEventMainThread(Event.ConversationRefreshEvent event) {
        refresh();
    }

    public void onEventMainThread(UserInfo userInfo) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendToggleClick(View view, String text) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    @Override
    public void onImageResult(LinkedHashMap<String, Integer> pictures, boolean sendOrigin) {
        for (String picture : pictures.keySet()) {
            Uri uri = Uri.parse(picture);
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, ImageMessage.obtain(uri, uri, sendOrigin)),
                    null, null, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private void refresh() {
        if (list == null) {
            return;
        }
        items.clear();
        // Each change reloads every stored message of the chat in this stub, whereas IMKit's
        // ConversationFragment loads history a page at a time as the list is scrolled up.
        items.addAll(RongIMClient.getInstance().getMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
        if (!items.isEmpty()) {
            list.scrollToPosition(items.size() - 1);
        }
    }

    private IContainerItemProvider.MessageProvider providerFor(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        return provider != null ? provider : UNKNOWN;
    }

    private int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static final IContainerItemProvider.MessageProvider UNKNOWN = new UnknownMessageProvider();

    /** Draws messages of a type no provider was registered for. */
    @ProviderTag(messageContent = MessageContent.class, showPortrait = false, centerInHorizontal = true)
    private static class UnknownMessageProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTextColor(0xFF888888);
            return text;
        }

        @Override
        public void bindView(View v, int position, MessageContent content, UIMessage message) {
            ((TextView) v).setText("当前版本暂不支持查看此消息");
        }

        @Override
        public Spannable getContentSummary(MessageContent data) {
            return new SpannableString("");
        }

        @Override
        public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        }
    }

    private static class Row extends RecyclerView.ViewHolder {
        final LinearLayout line;
        final SimpleDraweeView leftPortrait;
        final TextView warning;
        final FrameLayout frame;
        final View content;
        final SimpleDraweeView rightPortrait;

        Row(LinearLayout line, SimpleDraweeView leftPortrait, TextView warning, FrameLayout frame, View content,
            SimpleDraweeView rightPortrait) {
            super(line);
            this.line = line;
            this.leftPortrait = leftPortrait;
            this.warning = warning;
            this.frame = frame;
            this.content = content;
            this.rightPortrait = rightPortrait;
        }
    }

    private class Adapter extends RecyclerView.Adapter<Row> {
        @Override
        public int getItemViewType(int position) {
            IContainerItemProvider.MessageProvider provider = providerFor(items.get(position).getContent());
            if (!providers.contains(provider)) {
                providers.add(provider);
            }
            return providers.indexOf(provider);
        }

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout line = new LinearLayout(context);
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            line.setGravity(Gravity.TOP);
            line.setPadding(dp(context, 10), dp(context, 6), dp(context, 10), dp(context, 6));
            SimpleDraweeView left = portrait(context);
            TextView warning = new TextView(context);
            warning.setText("!");
            warning.setTextColor(0xFFE53935);
            warning.setPadding(dp(context, 6), 0, dp(context, 6), 0);
            FrameLayout frame = new FrameLayout(context);
            View content = providers.get(viewType).newView(context, frame);
            frame.addView(content);
            SimpleDraweeView right = portrait(context);
            LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40));
            line.addView(left, portraitParams);
            line.addView(warning);
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.leftMargin = dp(context, 8);
            frameParams.rightMargin = dp(context, 8);
            line.addView(frame, frameParams);
            line.addView(right, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
            return new Row(line, left, warning, frame, content, right);
        }

        private SimpleDraweeView portrait(Context context) {
            SimpleDraweeView portrait = new SimpleDraweeView(context);
            portrait.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            portrait.setBackgroundColor(0xFFCCCCCC);
            return portrait;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull Row holder, int position) {
            Message message = items.get(position);
            IContainerItemProvider.MessageProvider provider = providers.get(getItemViewType(position));
            ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
            boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
            if (tag.centerInHorizontal()) {
                holder.line.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.leftPortrait.setVisibility(View.GONE);
                holder.rightPortrait.setVisibility(View.GONE);
                holder.warning.setVisibility(View.GONE);
            } else {
                holder.line.setGravity(send ? Gravity.END : Gravity.START);
                SimpleDraweeView shown = send ? holder.rightPortrait : holder.leftPortrait;
                holder.leftPortrait.setVisibility(!send && tag.showPortrait() ? View.VISIBLE : View.GONE);
                holder.rightPortrait.setVisibility(send && tag.showPortrait() ? View.VISIBLE : View.GONE);
                UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
                shown.setImageURI(sender == null ? null : sender.getPortraitUri());
                holder.warning.setVisibility(send && tag.showWarning() && message.getSentStatus() == Message.SentStatus.FAILED
                        ? View.VISIBLE : View.GONE);
            }
            UIMessage uiMessage = new UIMessage(message);
            provider.bindView(holder.content, position, message.getContent(), uiMessage);
            // Only a click reaches the provider here, whereas IMKit's message list also sends a
            // long press to the provider's onItemLongClick.
            holder.frame.setOnClickListener(v -> provider.onItemClick(holder.content, holder.getAdapterPosition(),
                    message.getContent(), uiMessage));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
