/*
 * Wraps the user's three privacy switches in one DataBean. Each switch is an int that stays 0 when
 * absent, and 0 reads as off under the 1 = on rule.
 */
package com.caldador.yujianapp.bean;

/**
 * Privacy flags, v2/user-configs.
 */
public class MySettingBean {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * 1 = on.
     */
    public static class DataBean {
        private int is_display_income;
        private int is_change_auth;
        private int is_display_marray;

        public int getIs_display_income() { return is_display_income; }
        public int getIs_change_auth() { return is_change_auth; }
        public int getIs_display_marray() { return is_display_marray; }
    }
}
