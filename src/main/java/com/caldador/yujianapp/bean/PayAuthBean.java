package com.caldador.yujianapp.bean;

/**
 * Payment page of the ID check, v2/id-auth-records.
 */
public class PayAuthBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String url;

        public String getUrl() { return url; }
    }
}
