/*
 * Wraps the viewed user's WeChat id in one DataBean. The id is null if the reply carried none.
 */
package com.caldador.yujianapp.bean;

/**
 * The target's WeChat, v2/judge-wms/{uid}.
 */
public class WechatBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String wechat;

        public String getWechat() { return wechat; }
    }
}
