/*
 * Lists the caller's VIP purchases, one DataBean per purchase with the level, price, purchase time
 * and expiry, all kept as unparsed strings.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * VIP purchases, v2/user-vip-stocks.
 */
public class PayBillBean {
    /**
     * getData returns null, not an empty list, when the reply carried no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String vip;
        private String price;
        private String created_at;
        private String expire_time;

        public String getVip() { return vip; }
        public String getPrice() { return price; }
        public String getCreated_at() { return created_at; }
        public String getExpire_time() { return expire_time; }
    }
}
