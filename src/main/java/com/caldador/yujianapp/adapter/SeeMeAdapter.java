/*
 * Binds each row of a visitor or like list: the other user's avatar, name, VIP badge, a profile
 * line with income, a line about views or likes, and mutual-like and like states. The type set at
 * construction picks the wording. Types 1 and 2 show a view count toward you or toward them, 3 and
 * 4 show a like, and any type above 2 also hides the tip view. Like and chat buttons are
 * registered as child clicks for the adapter's listener.
 */
package com.caldador.yujianapp.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.SeeMe;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class SeeMeAdapter extends BaseQuickAdapter<SeeMe.DataBean, BaseViewHolder> {
    private int type;

    public SeeMeAdapter(int layoutResId, List<SeeMe.DataBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeeMe.DataBean item) {
        //用户头像
        SimpleDraweeView ivAvatar = helper.getView(R.id.seeme_avatar);
        if (item.getUserInfo().getAvatar() != null) {

            ivAvatar.setImageURI(Uri.parse(item.getUserInfo().getAvatar()));
        }
        if (item.getUserInfo().getUsername() != null) {
            //用户昵称
            TextView username = helper.getView(R.id.seeme_name);
            username.setText(item.getUserInfo().getUsername());
        }
        ImageView findUserIsvip = helper.getView(R.id.seeme_isvip);
        if (item.getUserInfo().getVip() != null) {
            // Only a VIP value of exactly "1" shows the badge here.
            if (item.getUserInfo().getVip().equals("1")) {
                findUserIsvip.setVisibility(View.VISIBLE);
            } else {
                findUserIsvip.setVisibility(View.GONE);
            }
        }
        if (item.getUserInfo().getBirthday() != null) {
            //个人情况
            String myIncome = item.getUserInfo().getYearly_salary();

            // A non-empty salary must be an integer code within the range of SelectBean's income
            // list. A code of 0 or more is replaced by the label at that index, while a negative
            // code is shown as the raw text.
            if (!Utils.checkEmpty(myIncome)) {
                int num = Integer.parseInt(myIncome);
                if (num >= 0) {
                    myIncome = SelectBean.getInstance().getMyIncomeList().get(num);
                }
            }
            helper.setText(R.id.seeme_profile, getAge(item.getUserInfo().getBirthday().substring(0, 4)) + "岁 | " + item.getUserInfo().getHeight() + "cm | " + item.getUserInfo().getAddress() + " | "
                    + myIncome);
        }
//          浏览次数
        switch (type) {
            case 1:
                helper.setText(R.id.seeme_viewnum, "第" + item.getCount() + "次查看你的资料");
                break;
            case 2:
                helper.setText(R.id.seeme_viewnum, "第" + item.getCount() + "次查看TA的资料");
                break;
            case 3:
                helper.setText(R.id.seeme_viewnum, "喜欢了你的资料");
                break;
            case 4:
                helper.setText(R.id.seeme_viewnum, "喜欢TA的资料");
                break;

        }


        //是否双向心动
        ImageView heartbg = helper.getView(R.id.heartbg_isshow);
        // A like_i value of 1 shows the mutual heart. Otherwise the heart is made INVISIBLE,
        // which, unlike GONE, keeps its space in the layout.
        if (item.getLike_i() == 1) {
            heartbg.setVisibility(View.VISIBLE);
        } else {
            heartbg.setVisibility(View.INVISIBLE);
        }
        //是否喜欢

        ImageView heart = helper.getView(R.id.iv_like);
        // Only the icon changes with i_like; the label reads 心动 either way.
        if (item.getI_like() == 1) {
            heart.setImageResource(R.mipmap.heart_press);
            helper.setText(R.id.tv_like,"心动");
        } else {
            heart.setImageResource(R.mipmap.heart_unpress);
            helper.setText(R.id.tv_like, "心动");
        }
        helper.addOnClickListener(R.id.like_btn);
        helper.addOnClickListener(R.id.chat_btn);

        // Because type is fixed for the whole adapter, every row either hides the tip or leaves it
        // as the layout set it.
        if (type > 2) {
            helper.setVisible(R.id.seeme_tip, false);
        }
    }



    //    获取年龄
    public String getAge(String year) {
        // Subtracts the given year from the current calendar year, ignoring month and day. The
        // argument must parse as an integer.
        Calendar rightNow = Calendar.getInstance();
        int nowyear = Integer.parseInt(String.valueOf(rightNow.get(Calendar.YEAR)));
        int age = nowyear - Integer.parseInt(year);

        return String.valueOf(age);
    }
}
