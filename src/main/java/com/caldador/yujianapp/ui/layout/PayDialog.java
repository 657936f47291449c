/*
 * A plain BaseDialog for payment, shown directly rather than through a fragment. The constructor
 * wires the method rows and buttons and selects 支付宝. setData shows the price and setListener
 * stores the callback. On confirm the dialog closes and then hands the selected method to the
 * listener.
 */
package com.caldador.yujianapp.ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.ui.dialog.base.BaseDialog;

import java.text.DecimalFormat;

/**
 * Pay dialog that shows a price and hands the chosen way to the caller: 0 微信, 1 支付宝.
 */
public class PayDialog extends BaseDialog implements View.OnClickListener {

    public interface OnPayClickListener {
        void onPayClick(int payWay);
    }

    private final TextView tvPrice;
    private final View wechatCheck, aliCheck;
    private OnPayClickListener listener;
    /**
     * 0 for 微信 and 1 for 支付宝, and only changed through setPayWay.
     */
    private int payWay;

    public PayDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_pay);
        tvPrice = findViewById(R.id.tv_pay_price);
        wechatCheck = findViewById(R.id.v_pay_wechat_check);
        aliCheck = findViewById(R.id.v_pay_ali_check);
        findViewById(R.id.ll_pay_wechat).setOnClickListener(this);
        findViewById(R.id.ll_pay_ali).setOnClickListener(this);
        findViewById(R.id.tv_pay_cancel).setOnClickListener(this);
        findViewById(R.id.tv_pay_confirm).setOnClickListener(this);
        // Starts with 支付宝 selected, so confirming without a tap reports 1.
        setPayWay(1);
    }

    /**
     * The second amount (0 at every caller) is not shown.
     */
    public PayDialog setData(double price, double second) {
        // Always two decimals: 9.9 shows as "¥9.90" and 12 as "¥12.00".
        tvPrice.setText("¥" + new DecimalFormat("0.00").format(price));
        return this;
    }

    public PayDialog setListener(OnPayClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Keeps payWay and the two check marks in step.
     */
    private void setPayWay(int payWay) {
        this.payWay = payWay;
        wechatCheck.setSelected(payWay == 0);
        aliCheck.setSelected(payWay == 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pay_wechat:
                setPayWay(0);
                break;
            case R.id.ll_pay_ali:
                setPayWay(1);
                break;
            case R.id.tv_pay_cancel:
                dismiss();
                break;
            case R.id.tv_pay_confirm:
                // The dialog closes before the listener runs. A null listener leaves a tap on
                // confirm as a plain close.
                dismiss();
                if (listener != null) {
                    listener.onPayClick(payWay);
                }
                break;
        }
    }
}
