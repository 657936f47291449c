/*
 * Fills each chat history row with the user's avatar, nickname and creation time; rows get no
 * click handling of their own.
 */
package com.caldador.yujianapp.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.ChatHistory;

import java.util.List;

public class ChatHistoryAdapter extends BaseQuickAdapter<ChatHistory.DataBean, BaseViewHolder> {

    public ChatHistoryAdapter(int layoutResId, List<ChatHistory.DataBean> users) {
        super(layoutResId, users);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChatHistory.DataBean user) {
        SimpleDraweeView head = helper.getView(R.id.chat_avatar);
        head.setImageURI(Uri.parse(user.getUserInfo().getAvatar()));
        helper.setText(R.id.chat_username, user.getUserInfo().getNickname());
        // The shown text is the fixed label, one space, then the created_at string unchanged.
        helper.setText(R.id.chat_createdat, "打招呼时间 " + user.getUserInfo().getCreated_at());
    }

}
