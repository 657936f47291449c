/*
 * Draws a TipThreeMessageSend as a centred line of fixed text, reusing the TipOne layout and its
 * tv_tipone view. The text depends only on whether the message was sent or received. The content's
 * user ids are not read.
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

@ProviderTag(messageContent = TipThreeMessageSend.class,
        showReadState = false,
        showProgress = false,
        showPortrait = false,
        centerInHorizontal = true,
        showWarning = false,
        showSummaryWithName = false)
public class TipThreeMessageReceive extends IContainerItemProvider.MessageProvider<TipThreeMessageSend> {

    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // Uses the same layout and view id as TipOneMessageReceive, so changes to that layout
        // affect both providers.
        View view = LayoutInflater.from(context).inflate(R.layout.item_messge_tipone, null);

        ViewHolder holder = new ViewHolder();
        holder.tv_tipone = view.findViewById(R.id.tv_tipone);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TipThreeMessageSend content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // A sent message means this user refused, and a received one means the other side refused.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.tv_tipone.setText("已拒绝");
        } else {
            holder.tv_tipone.setText("对方已拒绝");

        }

    }

    @Override
    public Spannable getContentSummary(TipThreeMessageSend data) {
        // Uses the same summary label as TipOneMessageReceive, so both steps look alike in the
        // conversation list.
        return new SpannableString("[交换微信]");
    }

    @Override
    public void onItemClick(View view, int i, TipThreeMessageSend TipThreeMessageSend, UIMessage message) {

    }


    class ViewHolder {
        TextView tv_tipone;

    }


}
