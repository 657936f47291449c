/*
 * One page of blocked users. data holds each entry's user details, and _meta tells which page this
 * is out of how many.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * Blocked users, v1/user-blacklists.
 */
public class BlackListUser {
    private List<DataBean> data;
    private MetaBean _meta;

    public List<DataBean> getData() { return data; }
    public MetaBean get_meta() { return _meta; }

    public static class DataBean {
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() { return userInfo; }

        /**
         * Each list entry wraps its user in userInfo. user_id, avatar, nickname and created_at are
         * all strings.
         */
        public static class UserInfoBean {
            private String user_id;
            private String avatar;
            private String nickname;
            private String created_at;

            public String getUser_id() { return user_id; }
            public String getAvatar() { return avatar; }
            public String getNickname() { return nickname; }
            public String getCreated_at() { return created_at; }
        }
    }

    /**
     * Paging position of this reply: currentPage out of pageCount.
     */
    public static class MetaBean {
        private int pageCount;
        private int currentPage;

        public int getPageCount() { return pageCount; }
        public int getCurrentPage() { return currentPage; }
    }
}
