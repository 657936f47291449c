/*
 * Carries the fields of a WeChat Pay prepay order (app id, merchant id, prepay id and nonce) as
 * unparsed strings, readable only through getters.
 */
package com.caldador.yujianapp.bean;

/**
 * WeChat pay order.
 */
public class WeiPay {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;

        public String getAppid() { return appid; }
        public String getMch_id() { return mch_id; }
        public String getPrepay_id() { return prepay_id; }
        public String getNonce_str() { return nonce_str; }
    }
}
