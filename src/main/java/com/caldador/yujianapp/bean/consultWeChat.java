/*
 * Wraps the customer-service WeChat id in one DataBean; wx is null when absent.
 */
package com.caldador.yujianapp.bean;

/**
 * Customer-service WeChat id.
 */
public class consultWeChat {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String wx;

        public String getWx() { return wx; }
    }
}
