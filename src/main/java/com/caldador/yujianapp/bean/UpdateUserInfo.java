/*
 * Wraps the reply to a profile change and exposes only the username it returns.
 */
package com.caldador.yujianapp.bean;

/**
 * Reply of v1/change-users.
 */
public class UpdateUserInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String username;

        public String getUsername() { return username; }
    }
}
