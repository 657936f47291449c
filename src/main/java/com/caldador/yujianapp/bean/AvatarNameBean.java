package com.caldador.yujianapp.bean;

/**
 * Name and avatar of a user, v1/r-user-infos/{uid}.
 */
public class AvatarNameBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String username;
        private String avatar;
        private int is_has_header;
        /** 1 when the caller has marked this user unfit (不合适). */
        private int is_unfit;

        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public int getIs_has_header() { return is_has_header; }
        public int getIs_unfit() { return is_unfit; }
    }
}
