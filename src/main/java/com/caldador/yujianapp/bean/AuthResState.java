package com.caldador.yujianapp.bean;

/**
 * The caller's verification record of one type, v1/user-auths/{type}.
 */
public class AuthResState {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * status "1" reviewing, "2" approved, other rejected.
     */
    public static class DataBean {
        private String status;
        private String auth_file;
        private String username;
        private String id_num;

        public String getStatus() { return status; }
        public String getAuth_file() { return auth_file; }
        public String getUsername() { return username; }
        public String getId_num() { return id_num; }
    }
}
