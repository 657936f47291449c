/*
 * Binds one viewer or liker record to a list row: avatar, name, VIP badge, a profile line, a
 * caption that depends on the row type, and a heart state. The type passed to the constructor
 * picks the caption. Types 1 and 2 show how many times the profile was viewed, types 3 and 4 show
 * liking text, and types above 2 also hide the tip view. Taps on the like and chat buttons are
 * registered with the base adapter, so the hosting screen receives them through its item-child
 * click listener. The profile line turns the income index into a label through the shared
 * SelectBean income list.
 */
package com.caldador.yujianapp.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.SeeMe;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.utils.Utils;

import java.util.Calendar;
import java.util.List;

/*查看目标用户的adapter 可共用*/
public class SeeTargetAdapter extends BaseQuickAdapter<SeeMe.DataBean, BaseViewHolder> {
    /**
     * Row type chosen once per adapter; a value outside 1 to 4 sets no caption text on
     * seeme_viewnum.
     */
    private int type;

    public SeeTargetAdapter(int layoutResId, @Nullable List<SeeMe.DataBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeeMe.DataBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.seeme_avatar);
        // A null avatar, name or vip value leaves that view untouched, so a recycled row keeps
        // what it showed before.
        if (item.getUserInfo().getAvatar() != null) {
            simpleDraweeView.setImageURI(Uri.parse(item.getUserInfo().getAvatar()));
        }

        TextView name = helper.getView(R.id.seeme_name);
        if (item.getUserInfo().getUsername() != null) {
            name.setText(item.getUserInfo().getUsername());
        }

        ImageView isvip = helper.getView(R.id.seeme_isvip);
        if (item.getUserInfo().getVip() != null) {
            // Any vip value other than "0" shows the badge, and "0" removes it from the layout
            // with GONE.
            if (!item.getUserInfo().getVip().equals("0")) {
                isvip.setVisibility(View.VISIBLE);
            } else {
                isvip.setVisibility(View.GONE);
            }
        }

        // The whole profile line is only written when a birthday exists. A non-empty yearly_salary
        // must be a numeric string, since Integer.parseInt throws otherwise. An index of 0 or more
        // is replaced by that entry of the income list, for example "2" becomes the third label,
        // and a negative value is shown as it is.
        if (item.getUserInfo().getBirthday() != null) {
            String income = item.getUserInfo().getYearly_salary();
            if (!Utils.checkEmpty(income)) {
                int incomeIndex = Integer.parseInt(income);
                if (incomeIndex >= 0) {
                    income = SelectBean.getInstance().getMyIncomeList().get(incomeIndex);
                }
            }
            // The birthday must begin with a four-digit year, because only its first four
            // characters reach getAge.
            helper.setText(R.id.seeme_profile, getAge(item.getUserInfo().getBirthday().substring(0, 4)) + "岁 | " + item.getUserInfo().getHeight() + "cm | " + item.getUserInfo().getAddress() + " | " + income);
        }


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
        //显示心动状态
        ImageView Isshow = helper.getView(R.id.heartbg_isshow);
        ImageView iv = helper.getView(R.id.iv_like);
        /*心动状态*/
        if (item.getI_like() == 1) {
            Isshow.setVisibility(View.VISIBLE);
            iv.setImageResource(R.mipmap.heart_press);
            helper.setText(R.id.tv_like, "心动");
        } else {
            Isshow.setVisibility(View.INVISIBLE);
            iv.setImageResource(R.mipmap.heart_unpress);
            helper.setText(R.id.tv_like, "心动");
        }

        helper.addOnClickListener(R.id.like_btn);
        helper.addOnClickListener(R.id.chat_btn);
        //隐藏提示
        if (type > 2) {
            helper.setVisible(R.id.seeme_tip, false);
        }

    }

    /**
     * Subtracts the given year string from the current calendar year, ignoring month and day. The
     * result can therefore be one more than the exact age before this year's birthday.
     */
    public String getAge(String birthday) {
        Calendar cal = Calendar.getInstance();
        String curYear = String.valueOf(cal.get(Calendar.YEAR));
        int age = Integer.parseInt(curYear) - Integer.parseInt(birthday);
        return String.valueOf(age);
    }
}
