/*
 * Shows a dialog that cannot be cancelled, offering three VIP durations, a swiping carousel of
 * seven feature cards, and a button that passes the chosen duration and price on to PayDialog. The
 * selected tier lives in instance fields (pricePosi, month, price), so reopening through the same
 * ViPDialog restores the last choice and its highlighted background. isShowing stops a second
 * dialog from opening while one is up. It is cleared only by the open and close buttons, because
 * back presses and outside touches cannot dismiss the dialog.
 */
package com.caldador.yujianapp.ui.dialog;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.vipFunction;
import com.caldador.yujianapp.interfaces.PayCallBack;

import java.util.ArrayList;
import java.util.List;

public class ViPDialog {

    /**
     * Set right after show() and reset only in the two button handlers; while it is true, showVip
     * returns without doing anything.
     */
    private boolean isShowing;
    /**
     * month and price always follow pricePosi: tier 0 is 1 month for 78, tier 1 is 3 months for
     * 198, tier 2 is 12 months for 488.
     */
    private int month;
    private int price;
    private int pricePosi = 0;

    /**
     * These defaults match tier 0, which is also pricePosi's starting value.
     */
    public ViPDialog() {
        month = 1;
        price = 78;
    }

    /**
     * Shows the dialog at once, so it needs a live activity. position picks which feature card the
     * carousel starts on (0 to 6, in list order), and callBack is only handed on to PayDialog.
     */
    public void showVip(FragmentActivity mContext, int position, PayCallBack callBack) {
        if (isShowing)
            return;
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.AlertDialog).create();
        // With outside touches and the back button both disabled, the two image buttons are the
        // only way out, and so the only places isShowing is reset.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // show() runs before the window's content is set, so the custom layout below replaces the
        // AlertDialog's default content rather than being overwritten when the dialog is created;
        // the views are then looked up from that window.
        alertDialog.show();
        isShowing = true;
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_openvip);
        // Width is a fixed 320 dp converted to pixels for the screen density, and height follows
        // the content.
        window.setLayout(DensityUtil.dp2px(mContext, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);
        XBanner banner = window.findViewById(R.id.openvip_fuc_banner);
        RelativeLayout priceOne = window.findViewById(R.id.oepnvip_price_one);
        RelativeLayout priceTwo = window.findViewById(R.id.oepnvip_price_two);
        RelativeLayout priceThree = window.findViewById(R.id.oepnvip_price_three);
        RelativeLayout oepnvip_item_one = window.findViewById(R.id.oepnvip_item_one);
        RelativeLayout oepnvip_item_two = window.findViewById(R.id.oepnvip_item_two);
        RelativeLayout oepnvip_item_three = window.findViewById(R.id.oepnvip_item_three);
        TextView tvOriPriTwo = window.findViewById(R.id.vip_oripri_two);

        TextView tvOriPriThree = window.findViewById(R.id.vip_oripri_three);
        ImageView ivOpenVip = window.findViewById(R.id.open_vip_btn);
        ImageView ivClose = window.findViewById(R.id.dialog_close_btn);
        banner.setPageTransformer(Transformer.Default); //横向移动
        // Installs the binder that fills each carousel page from its FucBean, before any data is
        // supplied.
        initBannerAdd(banner);

        // The seven cards are added in display order; their index is what the position argument
        // refers to.
        vipFunction function = new vipFunction();//功能介绍
        List<vipFunction.FucBean> list = new ArrayList<>();
        vipFunction.FucBean fucOne = new vipFunction.FucBean();
        fucOne.setFucImg(R.mipmap.fuc_one);
        fucOne.setFucTit("VIP标识");
        fucOne.setFucDes("凸显VIP尊贵身份");
        list.add(fucOne);
        vipFunction.FucBean fucTwo = new vipFunction.FucBean();
        fucTwo.setFucImg(R.mipmap.fuc_two);
        fucTwo.setFucTit("VIP畅聊");
        fucTwo.setFucDes("心仪对象随意聊");
        list.add(fucTwo);
        vipFunction.FucBean fucThree = new vipFunction.FucBean();
        fucThree.setFucImg(R.mipmap.fuc_three);
        fucThree.setFucTit("交换微信");
        fucThree.setFucDes("交换联系方式不怕失联");
        list.add(fucThree);
        vipFunction.FucBean fucFour = new vipFunction.FucBean();
        fucFour.setFucImg(R.mipmap.fuc_four);
        fucFour.setFucTit("无限心动");
        fucFour.setFucDes("可对所有感兴趣的Ta表示喜欢");
        list.add(fucFour);
        vipFunction.FucBean fucFive = new vipFunction.FucBean();
        fucFive.setFucImg(R.mipmap.fuc_five);
        fucFive.setFucTit("高级搜索");
        fucFive.setFucDes("定制化找到符合你要求的对象");
        list.add(fucFive);
        vipFunction.FucBean fucSix = new vipFunction.FucBean();
        fucSix.setFucImg(R.mipmap.fuc_six);
        fucSix.setFucTit("查看来访的Ta");
        fucSix.setFucDes("可查看所有停留你主页的用户");
        list.add(fucSix);
        vipFunction.FucBean fucSeven = new vipFunction.FucBean();
        fucSeven.setFucImg(R.mipmap.fuc_seven);
        fucSeven.setFucTit("查看对你心动的Ta");
        fucSeven.setFucDes("可查看所有对你感兴趣的用户");
        list.add(fucSeven);
        function.setFucData(list);

        // Each card is inflated from item_openvip_function and bound by the adapter set in
        // initBannerAdd.
        banner.setBannerData(R.layout.item_openvip_function, function.getFucData());
        banner.setBannerCurrentItem(position);

        //设置原价为中划线
        tvOriPriTwo.getPaint().setFlags(tvOriPriTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Strike-through is added to the paint's existing flags, which are kept.
        tvOriPriThree.getPaint().setFlags(tvOriPriThree.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //根据当前选中项设置背景
        if (pricePosi == 0) {
            // Restores the highlight for a tier kept from an earlier showing. Any pricePosi other
            // than 0 or 1 highlights the third item.
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        } else if (pricePosi == 1) {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
        } else {
            oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
            oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
        }

        priceOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tier handler sets pricePosi, month and price together and repaints all
                // three backgrounds, so exactly one item shows openvip_yes. For example, tapping
                // priceTwo leaves month 3 and price 198 for the pay button.
                pricePosi = 0;
                month = 1;
                price = 78;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        priceTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 1;
                month = 3;
                price = 198;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_yes);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_no);
            }
        });
        priceThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePosi = 2;
                month = 12;
                price = 488;
                oepnvip_item_one.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_two.setBackgroundResource(R.mipmap.openvip_no);
                oepnvip_item_three.setBackgroundResource(R.mipmap.openvip_yes);
            }
        });
        ivOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog and clears isShowing before opening PayDialog with the
                // current price and month, so showVip can open again once payment has begun.
                alertDialog.cancel();
                isShowing = false;
                new PayDialog.Builder(mContext, price)
                        .setMonth(month)
                        .setCallBack(callBack).show();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing keeps the chosen tier in the fields, so the next showVip on this
                // instance starts from it.
                alertDialog.cancel();
                isShowing = false;
            }
        });
    }


    /**
     * Registers a page-click handler that does nothing, plus the binder that copies each FucBean's
     * image, title and description into the page's views.
     */
    private void initBannerAdd(XBanner banner) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }

        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The cast holds because setBannerData is only given the FucBean list built in
                // showVip.
                vipFunction.FucBean fucBean = (vipFunction.FucBean) model;
                SimpleDraweeView iv = view.findViewById(R.id.fuc_img);
                TextView tvTitle = view.findViewById(R.id.fuc_tit);
                TextView tvDesc = view.findViewById(R.id.fuc_des);
                iv.setImageResource(fucBean.getFucImg());
                tvTitle.setText(fucBean.getFucTit());
                tvDesc.setText(fucBean.getFucDes());
            }
        });

    }


}
