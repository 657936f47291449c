/*
 * Fills one row of payment history with the bill's VIP type, price, creation time and expiry time,
 * each shown as given.
 */
package com.caldador.yujianapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.PayBillBean;

public class PayBillAdapter extends BaseQuickAdapter<PayBillBean.DataBean, BaseViewHolder> {
    public PayBillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBillBean.DataBean item) {
        helper.setText(R.id.tvType, item.getVip());
        helper.setText(R.id.tvPayMoney, item.getPrice());
        helper.setText(R.id.tvStartDate, item.getCreated_at());
        helper.setText(R.id.overDate, item.getExpire_time());
    }
}
