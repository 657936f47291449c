/*
 * Builds the payment dialog. The constructor shows the price and preselects a method. setMonth,
 * setMap and setCallBack store the order data until confirm. onClick switches the check marks,
 * cancels, or on confirm creates a PayUtils from the stored data and then closes the dialog.
 */
package com.caldador.yujianapp.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.interfaces.PayCallBack;
import com.caldador.yujianapp.ui.dialog.base.MyDialogFragment;
import com.caldador.yujianapp.utils.PayUtils;

import java.util.Map;

/**
 * Pay dialog: shows the price, lets the user pick WeChat or Alipay, then starts PayUtils with the
 * month count or, when set, the order map (r_type, sort_id).
 */
public class PayDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        /**
         * The rows that take the taps. The check views beside them only show which method is
         * selected.
         */
        private final View wechatPay, aliPay;
        private final View wechatCheck, aliCheck;
        private PayCallBack callBack;
        /**
         * When set, the order is paid by this map and month is ignored.
         */
        private Map<String, String> map;
        /**
         * Stays 0 unless setMonth is called.
         */
        private int month;
        // 支付方式：1 支付宝，0 微信
        private int type;

        /**
         * The price is shown without formatting, so 30 becomes "¥30".
         */
        public Builder(FragmentActivity activity, int price) {
            super(activity);

            setContentView(R.layout.dialog_pay);
            setAnimStyle(R.style.IOSAnimStyle);
            TextView tvPrice = findViewById(R.id.tv_pay_price);
            tvPrice.setText("¥" + price);
            wechatPay = findViewById(R.id.ll_pay_wechat);
            aliPay = findViewById(R.id.ll_pay_ali);
            wechatCheck = findViewById(R.id.v_pay_wechat_check);
            aliCheck = findViewById(R.id.v_pay_ali_check);
            wechatPay.setOnClickListener(this);
            aliPay.setOnClickListener(this);
            findViewById(R.id.tv_pay_cancel).setOnClickListener(this);
            findViewById(R.id.tv_pay_confirm).setOnClickListener(this);
            // Alipay is preselected to match type 1.
            setType(PayUtils.ALI_PAY);
        }

        /**
         * A raw Map is accepted and stored as Map<String, String>. The values are read as given
         * when confirm is tapped.
         */
        public Builder setMap(Map map) {
            this.map = map;
            return this;
        }

        public Builder setMonth(int month) {
            this.month = month;
            return this;
        }

        public Builder setCallBack(PayCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * Keeps type and the two check marks in step. Only a value equal to WX_PAY or ALI_PAY
         * selects a mark.
         */
        private void setType(int type) {
            this.type = type;
            wechatCheck.setSelected(type == PayUtils.WX_PAY);
            aliCheck.setSelected(type == PayUtils.ALI_PAY);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_pay_wechat:
                    setType(PayUtils.WX_PAY);
                    break;
                case R.id.ll_pay_ali:
                    setType(PayUtils.ALI_PAY);
                    break;
                case R.id.tv_pay_cancel:
                    dismiss();
                    break;
                case R.id.tv_pay_confirm:
                    // The map takes precedence: with both a map and a month set, only the map
                    // reaches PayUtils.
                    if (map != null) {
                        // The callback is handed over right after construction, as given, and may
                        // still be null if setCallBack was never called.
                        new PayUtils(getActivity(), type, map).setCallBac(callBack);
                    } else {
                        new PayUtils(getActivity(), type, month).setCallBac(callBack);
                    }
                    // The dialog closes after PayUtils has been created, not after the payment
                    // result.
                    dismiss();
                    break;
            }
        }
    }
}
