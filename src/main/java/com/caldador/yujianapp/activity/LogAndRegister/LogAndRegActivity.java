/*
 * Shows the entry screen before sign-in: a full-screen, auto-playing carousel of three fixed guide
 * pages, with a login button and a register button. initView binds the views, sets immersive
 * full-screen bars, attaches the render callback from initBanner, and wires the two buttons to
 * PwdLoginActivity and RegisterActivity. getBanner, called from initData, builds the three
 * DataBean pages that the callback renders into the item layout. initData also calls
 * Utils.requestImei, and a single granted result for request code 153 lets Utils read the IMEI.
 */
package com.caldador.yujianapp.activity.LogAndRegister;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.GuideData;
import com.caldador.yujianapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*登录注册Activity*/
public class LogAndRegActivity extends BaseActivity {

    /**
     * Filled by LogAndRegActivity_ViewBinding when ButterKnife.bind runs; these fields are null
     * before that and are set back to null on unbind.
     */
    @BindView(R.id.xb_guide)
    XBanner xbGuide;
    @BindView(R.id.btn_login)
    ImageView btnLogin;
    @BindView(R.id.btn_reg)
    ImageView btnReg;

    @Override
    public void setRes() {
        res = R.layout.activity_logandreg;
    }

    @Override
    public void initView() {
        // Must run before any use of xbGuide, btnLogin or btnReg below, because they stay null
        // until binding.
        ButterKnife.bind(this);
        mImmersionBar
                .transparentNavigationBar()
                .navigationBarEnable(true)
                .fullScreen(true)
                .statusBarDarkFont(false)
                .init();

        xbGuide.setPageTransformer(Transformer.Default);
        // This only attaches the render callback; the pages themselves are supplied separately by
        // getBanner.
        initBanner(xbGuide);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LogAndRegActivity.this,PwdLoginActivity.class);
                startActivity(intent);
            }
        });

        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LogAndRegActivity.this,RegisterActivity.class);
                startActivity(intent);
            }
        });

        // Writes true to the default MMKV store under this key every time initView runs, before
        // the user has picked login or register.
        MMKV.defaultMMKV().encode("是否是第一次登录(消息)",true);

    }

    @Override
    public void initData() {
        getBanner();
        // If this leads to a permission prompt, its answer for code 153 is handled in
        // onRequestPermissionsResult below.
        Utils.requestImei(this);

    }


    /**
     *  获取BannerData
     */
    private void getBanner() {
        GuideData.DataBean data1 = new GuideData.DataBean();
        GuideData.DataBean data2 = new GuideData.DataBean();
        GuideData.DataBean data3 = new GuideData.DataBean();
        data1.setDes("UNI是实名制、真实、高端用户的恋爱婚恋社区,聚集高学历、海龟、行业精英等优质人群。");
        data1.setTitle("高端恋爱社区");
        // Imgpath holds a drawable resource id here, not a path, which is why loadBanner passes it
        // to setImageResource.
        data1.setImgpath(R.mipmap.image_banner1);

        data2.setDes("UNI有严格的认证体系，包含身份证、学历、资产等多项资料审核，确保每一位成员的身份。");
        data2.setTitle("认证体系");
        data2.setImgpath(R.mipmap.image_banner2);

        data3.setDes("一经认证，我们将提供专业的匹配，量身定制优质服务，为你精准匹配适合你的另一半。");
        data3.setTitle("优质服务");
        data3.setImgpath(R.mipmap.image_banner3);

        List<GuideData.DataBean> dataList_banner = new ArrayList<>();

        dataList_banner.add(data1);
        dataList_banner.add(data2);
        dataList_banner.add(data3);

        xbGuide.setAutoPlayAble(true);
        // Each page is inflated from item_logreg_banner, which must contain the banner_img,
        // banner_tit and banner_des views that loadBanner looks up; the list order sets the page
        // order.
        xbGuide.setBannerData(R.layout.item_logreg_banner, dataList_banner);


    }



    /**
     *  初始化View
     */
    private void initBanner(XBanner xBanner) {
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            /**
             *  本轮播使用自定义布局
             */
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The cast holds because getBanner only ever supplies DataBean objects; any other
                // model type would throw ClassCastException here.
                GuideData.DataBean dataBean = (GuideData.DataBean)model;
                SimpleDraweeView banner_img = view.findViewById(R.id.banner_img);
                TextView banner_tit =(TextView) view.findViewById(R.id.banner_tit);
                TextView banner_des =(TextView) view.findViewById(R.id.banner_des);

                //用普通的自加载图片
                banner_img.setImageResource(dataBean.getImgpath());
                banner_tit.setText(dataBean.getTitle());
                banner_des.setText(dataBean.getDes());

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 153:
                // Only a single granted result triggers the IMEI read; a denial, an empty result
                // array from a cancelled prompt, or any other request code does nothing.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.getIMEI(this);
                }
                break;

            default:
                break;
        }
    }


}
