/*
 * Binds each blacklisted user's avatar, nickname and creation time into one row, and exposes the
 * cancel button as a child click for the screen that owns the adapter to handle.
 */
package com.caldador.yujianapp.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.BlackListUser;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackListUser.DataBean, BaseViewHolder> {

    public BlackListAdapter(int layoutResId, List<BlackListUser.DataBean> users) {
        super(layoutResId, users);

    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListUser.DataBean user) {
        SimpleDraweeView head = helper.getView(R.id.blacklist_avatar);
        head.setImageURI(Uri.parse(user.getUserInfo().getAvatar()));
        helper.setText(R.id.blacklist_name, user.getUserInfo().getNickname());
        helper.setText(R.id.blacklist_time, user.getUserInfo().getCreated_at());
        // This only registers the view; the handler itself is set on the adapter by its owner
        // through the library's item-child click listener.
        helper.addOnClickListener(R.id.cancel_blacklist);
    }

}
