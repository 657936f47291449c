/*
 * Carries two ints from the reply: system_user_max and the caller's identity-verification state
 * id_auth.
 */
package com.caldador.yujianapp.bean;

/**
 * Chat permission of v2/user-auths/1.
 */
public class ChatBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int system_user_max;
        private int id_auth;

        public int getSystem_user_max() { return system_user_max; }
        public int getId_auth() { return id_auth; }
    }
}
