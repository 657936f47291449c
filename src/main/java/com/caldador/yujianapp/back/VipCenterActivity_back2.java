/*
 * Runs the VIP center screen. It fills a header with the user's avatar, name, VIP level and expiry
 * date from values posted to the MINE_INFO event pool. Three tabs choose which benefit list (vip1,
 * vip2 or vip3) the banner pages show, and a buy button opens the purchase dialog. Benefit data is
 * taken from the shared SelectBean cache, or requested through the view model when the cache is
 * empty. lastSelect holds the selected tab and changeState reads attachDataBean, so a tab switch
 * needs that data loaded. A successful purchase reloads the user info and posts on the "buy vip
 * success" channel.
 */
package com.caldador.yujianapp.back;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.LiveDataTag;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.activity.VipCenterActivity.PayBillActivity;
import com.caldador.yujianapp.activity.VipCenterActivity.VipCenterViewModel;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.MineDataBean;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.bean.VipPowerBean;
import com.caldador.yujianapp.ui.VipCenterPageTransformer;
import com.caldador.yujianapp.ui.dialog.VipCenterBuyVipDialog;
import com.caldador.yujianapp.ui.view.ClickTabTextView;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.wghcwc.eventpool2.EventPool;

import java.util.List;

/**
 * @Describe VIP中心页
 */
public class VipCenterActivity_back2 extends BaseActivity {

    @BindView(R.id.mtb_vip)
    MyToolBar mtbVip;
    @BindView(R.id.user_photo_info)
    SimpleDraweeView userPhotoInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_state)
    TextView tvVipState;
    @BindView(R.id.ct_quarter)
    ClickTabTextView ctQuarter;
    @BindView(R.id.ct_month)
    ClickTabTextView ctMonth;
    @BindView(R.id.ct_year)
    ClickTabTextView ctYear;
    @BindView(R.id.vip_center_banner)
    XBanner vipCenterBanner;
    @BindView(R.id.iv_buy_vip)
    ImageView ivBuyVip;
    @BindView(R.id.cl_parent)
    ConstraintLayout parent;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private VipCenterViewModel vipCenterViewModel;
    /**
     * Tab currently marked selected; changeState toggles it off before selecting the new one.
     */
    private ClickTabTextView lastSelect;
    /**
     * Benefit lists for all three tabs; it is read on every tab switch.
     */
    private VipPowerBean.DataBean attachDataBean;

    @Override
    public void setRes() {
        res = R.layout.activity_vip_center;
    }

    @Override
    public void initView() {
        // Views must be bound before initListener, which dereferences the bound fields.
        bind();
        initListener();
    }

    private void initListener() {
        ctQuarter.setOnClickListener(view -> changeState(ctQuarter));
        ctMonth.setOnClickListener(view -> changeState(ctMonth));
        ctYear.setOnClickListener(view -> {
            changeState(ctYear);
        });
        ivBuyVip.setOnClickListener(view -> {
            // The dialog reports its result through the callback: success refreshes the user data,
            // and failure shows the returned message.
            new VipCenterBuyVipDialog.Builder(this, 0).setCallBack((isSuccess, msg) -> {
                if (isSuccess) {
                    paySuccess();
                } else {
                    showToastMsg(msg);
                }
            }).show();
        });
    }

    @Override
    public void initData() {
        vipCenterViewModel = ViewModelProviders.of(this).get(VipCenterViewModel.class);
        attachDataBean = SelectBean.getInstance().getVipPower();
        // Month is the starting tab. With cached data, changeState(ctMonth) calls changeState on
        // ctMonth twice because lastSelect is already ctMonth, and the call after the if adds a
        // third.
        lastSelect = ctMonth;
        if (attachDataBean == null) {
            // With no cache, the banner is not filled here; only the month tab's state call after
            // this branch runs.
            vipCenterViewModel.getVipData();
        } else {
            changeState(lastSelect);
        }
        ctMonth.changeState();
        addDataObserver();
    }

    /**
     * 数据监听
     */
    private void addDataObserver() {
        // Every value posted to the MINE_INFO pool refreshes the header through setData.
        EventPool.of(MineDataBean.DataBean.class, LiveDataTag.MINE_INFO).observe(this, dataBean -> setData(dataBean));
    }

    private void setBannerData(VipPowerBean.DataBean dataBean) {
        // Writes the new data back to the shared cache so a later visit can skip the request.
        SelectBean.getInstance().setVipPower(dataBean);
        attachDataBean = dataBean;
        changeState(ctMonth);
    }

    private void setData(MineDataBean.DataBean dataBean) {
        userPhotoInfo.setImageURI(dataBean.getAvatar());
        tvName.setText(dataBean.getUsername());
        String vip = "";
        // 1, 2 and 3 map to the month, quarter and year labels; any other value, such as 0, takes
        // the default branch, which hides the expiry time and greys the status text.
        switch (dataBean.getVip()) {
            case 1:
                vip = "月会员";
                break;
            case 2:
                vip = "季度会员";
                break;
            case 3:
                vip = "年会员";
                break;
            default:
                vip = "暂未开通会员";
                tvTime.setVisibility(View.INVISIBLE);
                tvVipState.setTextColor(0xffaaaaaa);
                break;
        }
        if (dataBean.getVip() >= 1) {
            ivBuyVip.setImageResource(R.mipmap.btn_xufei);
        } else {
            ivBuyVip.setImageResource(R.mipmap.vipcenter_open_vip);
        }
        // Stores the level in the default MMKV store under user_isvip.
        MMKV.defaultMMKV().encode("user_isvip", dataBean.getVip());
        tvVipState.setText(vip);
        tvTime.setText(dataBean.getVip_expire_date());
    }

    /**
     * 处理选中框的移动
     */
    private void changeState(ClickTabTextView view) {
        // Toggling the old tab first and then the new one keeps a single tab marked; when both are
        // the same view, it is toggled twice.
        lastSelect.changeState();
        view.changeState();
        lastSelect = view;
        // The month tab shows vip1 and the quarter tab shows vip2; any other view, here the year
        // tab, shows vip3.
        if (lastSelect == ctMonth) {
            initViewPager(attachDataBean.getVip1());
        } else if (lastSelect == ctQuarter) {
            initViewPager(attachDataBean.getVip2());
        } else {
            initViewPager(attachDataBean.getVip3());
        }
    }

    private void initViewPager(List<VipPowerBean.DataBean.VipBean> data) {
        vipCenterBanner.setBannerData(R.layout.vip_center_item_page, data);
        vipCenterBanner.getViewPager().setPageTransformer(true, new VipCenterPageTransformer());
        // Each page is filled by its position in the same list passed to setBannerData, so the
        // list and the pages must stay in step.
        vipCenterBanner.loadImage((banner, model, view, position) -> {
            SimpleDraweeView simpleDraweeView = view.findViewById(R.id.icon_back);
            simpleDraweeView.setImageURI(data.get(position).getIcon());
            TextView tv_question = view.findViewById(R.id.tv_title);
            tv_question.setText(data.get(position).getTitle());
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(data.get(position).getDes());
        });
        // The toolbar's right-text listener is set again on every tab switch and always opens
        // PayBillActivity.
        mtbVip.setRightTextListener(view -> {
            SkipActivity(PayBillActivity.class);
        });
    }


    private void paySuccess() {
        vipCenterViewModel.getMineInfo();
        // Posts an empty string as the value on the "buy vip success" channel.
        EventPool.of(Object.class,"buy vip success").setValue("");
    }
}
