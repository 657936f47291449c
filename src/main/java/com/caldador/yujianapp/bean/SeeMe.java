/*
 * Returns one page of users who viewed or liked the caller, with paging data. Each DataBean pairs
 * a user summary with a count and two like flags. MetaBean reports the page count and the current
 * page, from which a caller can tell whether more pages remain. i_like is the only settable field
 * in these classes, so a screen can flip it locally after a like without reloading the page.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * Views and likes lists, v2/user-likes/{type}.
 */
public class SeeMe {
    private List<DataBean> data;
    private MetaBean _meta;

    public List<DataBean> getData() { return data; }
    public MetaBean get_meta() { return _meta; }

    /**
     * like_i / i_like 1 = liked.
     */
    public static class DataBean {
        private UserInfoBean userInfo;
        /**
         * count is an int and stays 0 when the entry lacks it.
         */
        private int count;
        private int like_i;
        private int i_like;

        public UserInfoBean getUserInfo() { return userInfo; }
        public int getCount() { return count; }
        public int getLike_i() { return like_i; }
        public int getI_like() { return i_like; }
        public void setI_like(int i_like) { this.i_like = i_like; }

        public static class UserInfoBean {
            private String user_id;
            private String username;
            private String avatar;
            /**
             * vip is a string here, unlike RegInfo's int.
             */
            private String vip;
            private String birthday;
            private String yearly_salary;
            private String height;
            private String address;

            public String getUser_id() { return user_id; }
            public String getUsername() { return username; }
            public String getAvatar() { return avatar; }
            public String getVip() { return vip; }
            public String getBirthday() { return birthday; }
            public String getYearly_salary() { return yearly_salary; }
            public String getHeight() { return height; }
            public String getAddress() { return address; }
        }
    }

    public static class MetaBean {
        /**
         * Both values stay 0 when the page data lacks them, and get_meta returns null when _meta
         * itself is missing.
         */
        private int pageCount;
        private int currentPage;

        public int getPageCount() { return pageCount; }
        public int getCurrentPage() { return currentPage; }
    }
}
