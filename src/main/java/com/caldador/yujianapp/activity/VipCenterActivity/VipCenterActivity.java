/*
 * Shows the VIP center: the user's avatar, name and membership state, three plan tabs, and a
 * banner of benefits for the selected plan. Plan benefits come from a VipPowerBean cached in
 * SelectBean or, when none is cached, from VipCenterViewModel, whose result is cached back and
 * shown. Tapping a tab swaps the selection and rebuilds the banner; the buy button opens
 * VipCenterBuyVipDialog with the current position and description, and a successful purchase
 * reloads user info, which redraws the header through setData. setData also runs for MINE_INFO
 * events from EventPool.
 */
package com.caldador.yujianapp.activity.VipCenterActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.LiveDataTag;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.base.BaseActivity;
import com.caldador.yujianapp.bean.MineDataBean;
import com.caldador.yujianapp.bean.SelectBean;
import com.caldador.yujianapp.bean.VipPowerBean;
import com.caldador.yujianapp.ui.VipCenterPageTransformer;
import com.caldador.yujianapp.ui.dialog.VipCenterBuyVipDialog;
import com.caldador.yujianapp.ui.view.ClickTabTextView;
import com.caldador.yujianapp.ui.view.MyToolBar;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.toast.MyToast;

import java.util.List;

public class VipCenterActivity extends BaseActivity {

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
    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Tabs are toggled, not set: changeState toggles lastSelect and then the new tab, so choosing
     * the tab that is already selected toggles it twice and leaves it as it was.
     */
    private ClickTabTextView lastSelect;
    private VipCenterViewModel VipCenterViewModel;
    private VipPowerBean.DataBean attachDataBean;
    private String desc;
    /**
     * Plan index handed to the purchase dialog: 0 for month, 1 for quarter, 2 for year; it stays 0
     * until changeState first runs.
     */
    private int position;

    @Override
    public void setRes() {
        res = R.layout.activity_vip_center;
    }

    @Override
    public void initView() {
        bind();
        position = 0;
    }

    private void initListener() {
        ctQuarter.setOnClickListener(view -> {
            changeState(ctQuarter);
        });
        ctMonth.setOnClickListener(view -> {
            changeState(ctMonth);
        });
        ctYear.setOnClickListener(view -> {
            changeState(ctYear);
        });
        ivBuyVip.setOnClickListener(view -> {
            // The dialog reports back through the callback: success reloads user data, failure
            // shows msg.
            new VipCenterBuyVipDialog.Builder(VipCenterActivity.this, position).setDesc(desc).setCallBack((isSucceed, msg) -> {
                if (isSucceed) {
                    paySuccess();

                } else {
                    showToastMsg(msg);
                }
            }).show();
        });

    }

    @Override
    public void initData() {
        VipCenterViewModel = ViewModelProviders.of(this).get(VipCenterViewModel.class);
        // A cached plan description skips the request and builds the banner at once.
        attachDataBean = SelectBean.getInstance().getVipPower();
        lastSelect = ctQuarter;
        if (attachDataBean == null) {
            VipCenterViewModel.getVipData();
        } else {
            // Called on the tab that is already selected, so its two toggles cancel and only the
            // banner is built.
            changeState(lastSelect);
            desc = attachDataBean.getVip_desc();
        }
        // Runs in both branches and turns the quarter tab on; in the fetch branch setBannerData
        // later calls changeState on the same tab, whose two toggles again keep it selected.
        lastSelect.changeState();
        addDataObserver();
        initListener();
    }

    private void addDataObserver() {
        // The EventPool MINE_INFO event and mineData both feed setData, so the header redraws
        // whether user info comes from elsewhere in the app or from this screen's own reload.
        EventPool.of(MineDataBean.DataBean.class, LiveDataTag.MINE_INFO).observe(this, this::setData);
        VipCenterViewModel.getVipPowerData().observe(this, this::setBannerData);

        VipCenterViewModel.mineData.observe(this, this::setData);
        VipCenterViewModel.mineErr.observe(this, this::showToastMsg);


    }


    private void setBannerData(VipPowerBean.DataBean dataBean) {
        // Caches the fetched benefits in SelectBean so a later visit takes the cached branch in
        // initData.
        SelectBean.getInstance().setVipPower(dataBean);
        this.attachDataBean = dataBean;
        desc = dataBean.getVip_desc();
        changeState(lastSelect);

    }

    private void setData(MineDataBean.DataBean dataBean) {
        userPhotoInfo.setImageURI(dataBean.getAvatar());
        tvName.setText(dataBean.getUsername());

        // Starts from member styling; the default case below switches to grey text and hides the
        // time and icon.
        tvVipState.setTextColor(0xffe7b86d);
        tvTime.setVisibility(View.VISIBLE);
        ivVipIcon.setVisibility(View.VISIBLE);

        String vipType = null;
        // Levels 1, 2 and 3 map to month, quarter and year labels; any other value, such as 0,
        // counts as not a member.
        switch (dataBean.getVip()) {
            case 1:
                vipType = "月会员";
                break;
            case 2:
                vipType = "季度会员";
                break;
            case 3:
                vipType = "年会员";
                break;
            default:
                tvTime.setVisibility(View.INVISIBLE);
                tvVipState.setTextColor(0xffaaaaaa);
                ivVipIcon.setVisibility(View.INVISIBLE);
                vipType = "暂未开通会员";
        }
        // Any positive level gets the renew image, including values outside 1 to 3, which show the
        // non-member label.
        if (dataBean.getVip() >= 1) {
            ivBuyVip.setImageResource(R.mipmap.btn_xufei);
        } else {
            ivBuyVip.setImageResource(R.mipmap.vipcenter_open_vip);
        }

        // Persists the level in the default MMKV store under user_isvip each time the header is
        // drawn.
        MMKV.defaultMMKV().encode("user_isvip", dataBean.getVip());

        final String finalVipType = vipType;
        tvVipState.setText(finalVipType);
        String expireTime = dataBean.getVip_expire_date();
        // The expiry value must split on hyphens into exactly three parts; for example "a-b-c"
        // becomes "a年b月c日到期", while an empty value or any other shape hides tvTime.
        if (!Utils.checkEmpty(expireTime)) {
            String[] data = expireTime.split("-");
            if (data.length == 3) {
                expireTime = data[0] + "年" + data[1] + "月" + data[2] + "日到期";
                tvTime.setText(expireTime);
            } else {
                tvTime.setVisibility(View.INVISIBLE);
            }
        } else {
            tvTime.setVisibility(View.INVISIBLE);
        }


    }

    private void changeState(ClickTabTextView clickTabTextView) {
        // Without loaded plan data the tab cannot switch; a toast is shown and lastSelect stays
        // unchanged.
        if (attachDataBean == null) {
            MyToast.show("内容未加载,请退出重试");
            return;
        }
        lastSelect.changeState();
        clickTabTextView.changeState();
        lastSelect = clickTabTextView;
        // Tab to plan mapping: month uses getVip1 and position 0, quarter getVip2 and 1, and any
        // other tab, the year one, getVip3 and 2.
        if (clickTabTextView == ctMonth) {
            position = 0;
            initViewPager(attachDataBean.getVip1());
        } else if (clickTabTextView == ctQuarter) {
            position = 1;
            initViewPager(attachDataBean.getVip2());
        } else {
            position = 2;
            initViewPager(attachDataBean.getVip3());
        }
    }

    private void initViewPager(List<VipPowerBean.DataBean.VipBean> vipBean) {
        vipCenterBanner.setBannerData(R.layout.vip_center_item_page, vipBean);

        vipCenterBanner.getViewPager().setPageTransformer(true, new VipCenterPageTransformer());

        // The loader reads the captured vipBean list by index, so the banner's pages and that list
        // must stay in step; its position parameter shadows the field of the same name.
        vipCenterBanner.loadImage((banner, model, view, position) -> {
            SimpleDraweeView sd_icon = view.findViewById(R.id.icon_back);
            sd_icon.setImageURI(vipBean.get(position).getIcon());
            TextView tv_tit = view.findViewById(R.id.tv_title);
            tv_tit.setText(vipBean.get(position).getTitle());
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(vipBean.get(position).getDes());
        });
        // The toolbar's right text opens the payment records screen; the listener is set again
        // each time the banner is rebuilt.
        mtbVip.setRightTextListener(view -> {
            SkipActivity(PayBillActivity.class);
        });

    }

    /**
     * Reloads user info, whose mineData result redraws the header, and raises an EventPool tag so
     * its observers can update.
     */
    private void paySuccess() {
        VipCenterViewModel.getMineInfo();
        EventPool.callTag("我的页面查看过-我喜欢的数字更新");

    }
}
