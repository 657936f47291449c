/*
 * Binds a recommended user in the top strip: name, age and height as given, the avatar through
 * Fresco, and a city label that is filled in when empty and shortened when long.
 */
package com.caldador.yujianapp.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.RecommendsBean;
import com.caldador.yujianapp.utils.Utils;

import java.util.List;

public class TopShowAdapter extends BaseQuickAdapter<RecommendsBean.DataBean.RecommendListBean, BaseViewHolder> {
    public TopShowAdapter(int layoutResId, @Nullable List<RecommendsBean.DataBean.RecommendListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendsBean.DataBean.RecommendListBean item) {
        helper.setText(R.id.tv_top_name, item.getUsername());
        helper.setText(R.id.tv_top_age, item.getAge());
        helper.setText(R.id.tv_top_high, item.getHeight());
        SimpleDraweeView sdTopAvatar = helper.getView(R.id.sd_top_avatar);
        sdTopAvatar.setImageURI(item.getAvatar());
        String city = item.getCity();
        // An empty city shows "未填写" (not filled in). A city longer than three characters keeps its
        // first three plus "..", so a five-character name shows three characters and "..".
        if (Utils.checkEmpty(city)) {
            city = "未填写";
        } else if (city.length() > 3) {
            city = city.substring(0, 3) + "..";
        }
        helper.setText(R.id.tv_top_address, city);
    }
}
