/*
 * Draws TipTwoMessageSend messages in a conversation as one centred line of text with no portrait,
 * read state, warning or progress, as set in ProviderTag. newView inflates the item layout and
 * caches its TextView in a ViewHolder stored as the view's tag, and bindView takes that holder
 * back from the tag, so it only works on views made by newView.
 */
package com.caldador.yujianapp.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.yujianapp.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * <pre>
 *     desc   :显示内容接收方
 * </pre>
 */
@ProviderTag(messageContent = TipTwoMessageSend.class, showReadState = false,/**是否显示已读和未读*/
        showWarning = false, showProgress = false, showSummaryWithName = false,/***是否显示头像*/
        showPortrait = false, centerInHorizontal = true)/**消息提供者*/
/**
 * 自定义Provider的类继承自IContainerItemProvider.MessageProvider
 * 在newView中返回自定义消息的布局
 */

public class TipTwoMessageReceive extends IContainerItemProvider.MessageProvider<TipTwoMessageSend> {
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_messge_tipone, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_tipone = (TextView) view.findViewById(R.id.tv_tipone);
        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        TextView tv_tipone;
    }

    @Override
    public void bindView(View v, int position, TipTwoMessageSend content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // A message this side sent shows toWeChat after its fixed prefix; any other direction
        // shows fromWeChat after a different prefix.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.tv_tipone.setText("已同意，对方微信号为" + content.getToWeChat());
        } else {
            holder.tv_tipone.setText("对方同意交换联系方式，对方微信号为" + content.getFromWeChat());
        }

    }

    @Override
    public Spannable getContentSummary(TipTwoMessageSend data) {
        // The summary is the same fixed text whatever the two values hold.
        return new SpannableString("[交换微信]");//会话列表中显示的摘要
    }

    @Override
    public void onItemClick(View view, int position, TipTwoMessageSend content, UIMessage message) {

    }
}
