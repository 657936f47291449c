package com.caldador.yujianapp.base;

/**
 * The caller's identity details from the id-verification record (v2/id-auth-records), used to
 * prefill the verification form.
 */
public class PayAuthInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String id_num;

        public String getUsername() {
            return username;
        }

        public String getId_num() {
            return id_num;
        }
    }
}
