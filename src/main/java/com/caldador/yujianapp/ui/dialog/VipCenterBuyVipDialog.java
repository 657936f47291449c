/*
 * Builds a dialog fragment in which the user picks a VIP duration from three PriceView options and
 * a payment method, then starts payment through PayUtils on confirm. The constructor inflates the
 * layout, routes every clickable view to the single onClick, and preselects the tier given by pp.
 * lastView tracks the selected tier, and month and price are updated in step with it. setCallBack
 * and setDesc return the builder so they can be chained.
 */
package com.caldador.yujianapp.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.interfaces.PayCallBack;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;
import com.caldador.yujianapp.ui.view.PriceView;
import com.caldador.yujianapp.utils.PayUtils;
import com.caldador.yujianapp.utils.Utils;

public class VipCenterBuyVipDialog {


    /**
     * onClick dispatches on view id for all seven clickable views registered in the constructor.
     */
    public static final class Builder
            extends MyDialogFragment.Builder<MessageDialog.Builder>
            implements View.OnClickListener {

        private FragmentActivity mActivity;
        private PayCallBack callBack;

        private ImageView ivCancel;
        private PriceView pvMonth, pvQuarter, pvYear;
        private TextView tvLabel1;
        private ImageView ivConfirm;
        private View aliPay, wechatPay;
        private ImageButton ali;
        private ImageButton wechat;

        /**
         * The selected PriceView. Each tier switch calls changeState on it and then on the newly
         * tapped view.
         */
        private PriceView lastView;
        private int month;
        /**
         * Read from the selected PriceView; confirm passes only type and month to PayUtils.
         */
        private int price;
        // 支付方式：1 支付宝，0 微信
        private int type;

        /**
         * pp must be 0, 1 or 2 (month, quarter, year); any other value leaves lastView null when
         * changeState is called on it.
         */
        public Builder(FragmentActivity activity, int pp) {
            super(activity);
            this.mActivity = activity;
            setContentView(R.layout.vip_center_buy_vip_dialog);
            ivCancel = findViewById(R.id.iv_cancel);
            pvMonth = findViewById(R.id.pv_month);
            pvQuarter = findViewById(R.id.pv_quarter);
            pvYear = findViewById(R.id.pv_year);
            ivConfirm = findViewById(R.id.iv_confirm);
            ali = findViewById(R.id.ib_ali_pay);
            wechat = findViewById(R.id.ib_wechat_pay);
            aliPay = findViewById(R.id.ali_pay);
            wechatPay = findViewById(R.id.wechat_pay);
            tvLabel1 = findViewById(R.id.tv_label1);
            // Alipay starts selected, matching type 1.
            ali.setSelected(true);
            type = 1;

            aliPay.setOnClickListener(this);
            wechatPay.setOnClickListener(this);
            pvMonth.setOnClickListener(this);
            pvQuarter.setOnClickListener(this);
            pvYear.setOnClickListener(this);
            ivCancel.setOnClickListener(this);
            ivConfirm.setOnClickListener(this);
            switch (pp) {
                case 0:
                    lastView = pvMonth;
                    month = 1;
                    break;
                case 1:
                    lastView = pvQuarter;
                    month = 3;
                    break;
                case 2:
                    lastView = pvYear;
                    month = 12;
                    break;
            }
            lastView.changeState();
            // Read after changeState, from the preselected view.
            price = lastView.getPrice();

        }

        public Builder setCallBack(PayCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setDesc(String desc) {
            // If Utils.checkEmpty reports the text as empty, the label keeps its layout text.
            if (!Utils.checkEmpty(desc)) {
                tvLabel1.setText(desc);
            }
            return this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cancel:
                    dismiss();
                    break;
                case R.id.pv_month:
                    // Old selection first, then the new one. Tapping the tier that is already
                    // selected calls changeState twice on the same view.
                    lastView.changeState();
                    pvMonth.changeState();
                    lastView = pvMonth;
                    price = lastView.getPrice();
                    month = 1;
                    break;
                case R.id.pv_quarter:
                    lastView.changeState();
                    pvQuarter.changeState();
                    lastView = pvQuarter;
                    price = lastView.getPrice();
                    month = 3;
                    break;
                case R.id.pv_year:
                    lastView.changeState();
                    pvYear.changeState();
                    lastView = pvYear;
                    price = lastView.getPrice();
                    month = 12;
                    break;
                case R.id.iv_confirm:
                    // The dialog is dismissed right after PayUtils is created, without waiting for
                    // the payment result delivered to callBack.
                    new PayUtils(mActivity,type,month).setCallBac(callBack);
                    dismiss();
                    break;
                case R.id.ali_pay:
                    // type and the two buttons' selected states are always switched together, so
                    // exactly one method shows as selected.
                    type = 1;
                    ali.setSelected(true);
                    wechat.setSelected(false);
                    break;
                case R.id.wechat_pay:
                    type = 0;
                    ali.setSelected(false);
                    wechat.setSelected(true);
                    break;
            }
        }
    }
}
