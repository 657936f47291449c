/*
 * Binds a recommended-user card. Glide loads the avatar, showing the same placeholder image while
 * loading and on error, and fixed text fields take name, age, height, zodiac and location. The
 * like icon follows is_like and the VIP badge follows vip. The introduction, the yearly income
 * group and four verification groups are shown or removed depending on whether their data is
 * present. Taps on the like icon and the bottom view are passed to the host through the base
 * adapter's item-child click listener.
 */
package com.caldador.yujianapp.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.HomeRec;

import java.util.List;

public class StarRecommandAdapter extends BaseQuickAdapter<HomeRec.DataBean, BaseViewHolder> {
    /**
     * Used only for Glide.with, which ties image requests to this context's lifecycle when it is
     * an Activity.
     */
    Context context;

    public StarRecommandAdapter(Context context, int layoutResId, @Nullable List<HomeRec.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRec.DataBean item) {
        ImageView photoInfo = helper.getView(R.id.user_photo_info);
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().error(R.mipmap.uni_placeholder).placeholder(R.mipmap.uni_placeholder)).into(photoInfo);
        helper.addOnClickListener(R.id.iv_like);
        helper.addOnClickListener(R.id.bot_view);
        helper.setText(R.id.tv_main_name, item.getNickname());
        helper.setText(R.id.tv_main_age, item.getAge() + "岁");
        helper.setText(R.id.tv_main_high, item.getHeight() + "cm");
        helper.setText(R.id.tv_main_constellation, item.getZodiac());
        helper.setText(R.id.tv_income, item.getYearly_salary());
        helper.setText(R.id.tv_main_high, item.getHeight() + "cm");
        helper.setText(R.id.tv_main_location, item.getAddress());
        // Only an is_like of 1 shows the filled icon; every other value shows the outline icon.
        helper.setImageResource(R.id.iv_like, item.getIs_like() == 1 ? R.mipmap.icon_like_after : R.mipmap.like_before);
        helper.setImageResource(R.id.iv_main_vip, R.mipmap.icon_vip);
        // A vip of 0 hides the badge with setVisible, which keeps its space; any other value shows
        // it.
        helper.setVisible(R.id.iv_main_vip, item.getVip() == 0 ? false : true);

        // The text "未填写自我介绍" (no introduction written) is treated like an empty introduction. In
        // this BaseViewHolder, setGone with false sets GONE and with true sets VISIBLE.
        if (item.getIntroduce() == null || item.getIntroduce().length() == 0 || "未填写自我介绍".equals(item.getIntroduce())) {
            helper.setGone(R.id.tv_introduce, false);
        } else {
            helper.setText(R.id.tv_introduce, item.getIntroduce());
            helper.setVisible(R.id.tv_introduce, true);
        }
        // A null or empty salary removes the whole income group rather than showing an empty
        // label.
        if (item.getYearly_salary() == null || item.getYearly_salary().isEmpty()) {
            helper.setGone(R.id.gp_year_income, false);
        } else {
            helper.setVisible(R.id.gp_year_income, true);
            helper.setText(R.id.tv_income, item.getYearly_salary());
        }
        HomeRec.DataBean.AuthInfoBean authInfo = item.getAuthInfo();
        // Without auth info, all four verification groups are removed.
        if (authInfo == null) {
            helper.setGone(R.id.gp_id, false);
            helper.setGone(R.id.gp_degree, false);
            helper.setGone(R.id.gp_car, false);
            helper.setGone(R.id.gp_estate, false);
        } else {
            // A group is shown unless its flag is exactly "0", so a null flag also shows the
            // group.
            helper.setGone(R.id.gp_id, !"0".equals(authInfo.getId_auth()));
            helper.setGone(R.id.gp_degree, !"0".equals(authInfo.getEdu_auth()));
            helper.setGone(R.id.gp_car, !"0".equals(authInfo.getCar_auth()));
            helper.setGone(R.id.gp_estate, !"0".equals(authInfo.getHouse_auth()));
        }
    }
}
