/*
 * Binds a user row with nickname, age, address, height and Fresco avatar, and sends taps on the
 * remove text and on the photo to the host through the base adapter's item-child click listener.
 */
package com.caldador.yujianapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.UnfitBean;

public class UnfitAdapter extends BaseQuickAdapter<UnfitBean.DataBean, BaseViewHolder> {
    /**
     * Takes only the layout, so rows appear once data is handed to the base adapter later.
     */
    public UnfitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnfitBean.DataBean item) {

        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_age, String.valueOf(item.getAge()));
        helper.setText(R.id.tv_location, item.getAddress());
        helper.setText(R.id.tv_high, item.getHeight());

        SimpleDraweeView sdUserPhoto = helper.getView(R.id.user_photo_info);
        sdUserPhoto.setImageURI(item.getAvatar());

        helper.addOnClickListener(R.id.tv_remove);
        helper.addOnClickListener(R.id.user_photo_info);

    }
}
