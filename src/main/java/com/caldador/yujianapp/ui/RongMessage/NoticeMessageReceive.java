/*
 * Draws a NoticeMessageSend as a centred item without portrait, using a MultipleText that shows
 * the left and right texts, each in its own colour. On messages this user sent, the message's
 * extra holds the invite state. Once the extra is non-empty the right text is replaced by the
 * invited label. While it is empty, a click writes "isInvite" into the extra, both on the
 * in-memory message and through RongIM, and redraws the item. Received messages only show the
 * texts.
 */
package com.caldador.yujianapp.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.view.MultipleText;
import com.caldador.yujianapp.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 提示消息接收
 *
 */
@ProviderTag(messageContent = NoticeMessageSend.class,
        showReadState = false,
        showProgress = false,
        showPortrait = false,
        centerInHorizontal = true,
        showWarning = false,
        showSummaryWithName = false)
public class NoticeMessageReceive extends IContainerItemProvider.MessageProvider<NoticeMessageSend> {

    class ViewHolder {
        MultipleText tvSend;

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_tipone, null);

        ViewHolder holder = new ViewHolder();
        holder.tvSend = view.findViewById(R.id.tv_send);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, NoticeMessageSend content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The same view can be bound again for another message, so any listener and disabled state
        // left from an earlier bind are cleared first.
        holder.tvSend.setOnClickListener(null);
        holder.tvSend.setEnabled(true);
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            if (!Utils.checkEmpty(message.getExtra())) {
                // The label is set on the content object itself, so the text drawn at the end of
                // this branch already includes it.
                content.setRightText("已邀请");

            } else {
                holder.tvSend.setOnClickListener(view -> {
                    holder.tvSend.setEnabled(false);
                    content.setRightText("已邀请");
                    // The extra is set on the in-memory UIMessage as well as stored by RongIM, so
                    // a later bind of this message takes the already-invited branch without
                    // reloading it.
                    message.setExtra("isInvite");
                    RongIM.getInstance().setMessageExtra(message.getMessageId(), "isInvite", null);
                    holder.tvSend.setText(content.getLeftText(), content.getLeftColor(), content.getRightText(), content.getRightColor());

                });
            }

            holder.tvSend.setText(content.getLeftText(), content.getLeftColor(), content.getRightText(), content.getRightColor());


        } else {
            holder.tvSend.setText(content.getLeftText(), content.getLeftColor(), content.getRightText(), content.getRightColor());
        }
    }

    @Override
    public Spannable getContentSummary(NoticeMessageSend NoticeMessageSend) {
        // The conversation-list summary is the left text alone; the right text and both colours
        // are left out.
        return new SpannableString(NoticeMessageSend.getLeftText());
    }

    @Override
    public void onItemClick(View view, int i, NoticeMessageSend NoticeMessageSend, UIMessage message) {

    }


}
