/*
 * Holds the account returned after registering or logging in: ids, the IM token, basic profile
 * text, VIP state, contact fields and verification states. The outer object wraps one DataBean.
 * Nothing here assigns the fields, so any field the reply lacks stays null, or 0 for the ints.
 */
package com.caldador.yujianapp.bean;

/**
 * The user after registering or logging in, v1/register-logins.
 */
public class RegInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * user_id is a string (stored in MMKV as one); auth_key is the IM token.
     */
    public static class DataBean {
        private String user_id;
        private String auth_key;
        private String avatar;
        private String username;
        private String city;
        private String birthday;
        private String height;
        /**
         * vip is an int here, while SeeMe and TargetUserInfo carry vip as a string, so the same
         * check is written differently for each class.
         */
        private int vip;
        private String vip_expire_at;
        private String wechat;
        private String cellphone;
        private AuthInfoBean authInfo;
        private int is_auth_servive_open;

        public String getUser_id() { return user_id; }
        public String getAuth_key() { return auth_key; }
        public String getAvatar() { return avatar; }
        public String getUsername() { return username; }
        public String getCity() { return city; }
        public String getBirthday() { return birthday; }
        public String getHeight() { return height; }
        public int getVip() { return vip; }
        public String getVip_expire_at() { return vip_expire_at; }
        public String getWechat() { return wechat; }
        public String getCellphone() { return cellphone; }
        public AuthInfoBean getAuthInfo() { return authInfo; }
        public int getIs_auth_servive_open() { return is_auth_servive_open; }

        /**
         * The verification states are strings here, unlike the int states in MyDataInfoBean. They
         * must be compared with string equality, and a missing state is null rather than 0.
         */
        public static class AuthInfoBean {
            private String id_auth;
            private String edu_auth;
            private String car_auth;
            private String house_auth;

            public String getId_auth() { return id_auth; }
            public String getEdu_auth() { return edu_auth; }
            public String getCar_auth() { return car_auth; }
            public String getHouse_auth() { return house_auth; }
        }
    }
}
