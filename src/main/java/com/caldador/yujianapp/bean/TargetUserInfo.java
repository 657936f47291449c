/*
 * Holds another user's profile as the caller sees it, wrapped in one DataBean. It covers the
 * relation to the caller (blocked, liked), display fields, photos, verification states and partner
 * criteria. Nothing in these classes assigns a field, so values come only from reflective filling,
 * and missing ones stay null, false or 0.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * Another user's profile, v2/user-infos/{uid}.
 */
public class TargetUserInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * is_black is a boolean while is_like is a string, so the two relation flags are tested
         * differently. A missing is_black reads false.
         */
        private boolean is_black;
        private String avatar;
        /**
         * photos is a plain list of strings here, not the wrapper objects used by MyDataInfoBean.
         */
        private List<String> photos;
        private String is_like;
        private String username;
        /**
         * vip is a string here, unlike the int in RegInfo.
         */
        private String vip;
        private String user_id;
        private String birthday;
        private String height;
        /**
         * The location is split into province and city, unlike MyDataInfoBean's single address,
         * and both are kept as the raw text received.
         */
        private String province;
        private String city;
        private String industry;
        private String census_register;
        private String marital_status;
        private String edu_status;
        private String house_status;
        private String car_status;
        private String yearly_salary;
        private String introduce;
        private AuthInfoBean authInfo;
        private LoveStandardBean loveStandard;

        public boolean isIs_black() { return is_black; }
        public String getAvatar() { return avatar; }
        public List<String> getPhotos() { return photos; }
        public String getIs_like() { return is_like; }
        public String getUsername() { return username; }
        public String getVip() { return vip; }
        public String getUser_id() { return user_id; }
        public String getBirthday() { return birthday; }
        public String getHeight() { return height; }
        public String getProvince() { return province; }
        public String getCity() { return city; }
        public String getIndustry() { return industry; }
        public String getCensus_register() { return census_register; }
        public String getMarital_status() { return marital_status; }
        public String getEdu_status() { return edu_status; }
        public String getHouse_status() { return house_status; }
        public String getCar_status() { return car_status; }
        public String getYearly_salary() { return yearly_salary; }
        public String getIntroduce() { return introduce; }
        public AuthInfoBean getAuthInfo() { return authInfo; }
        public LoveStandardBean getLoveStandard() { return loveStandard; }

        /**
         * The states are strings, as in RegInfo, while MyDataInfoBean uses ints for the same four,
         * so values from the two shapes need conversion before comparison.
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

        /**
         * The viewed user's partner criteria. Ranges such as age_range are kept as raw strings,
         * and the location is again split into province and city.
         */
        public static class LoveStandardBean {
            private String age_range;
            private String height_range;
            private String yearly_salary_range;
            private String province;
            private String city;
            private String marital_status;
            private String hope_marry_time;
            private String census_register;
            private String edu_status;
            private String house_status;
            private String car_status;

            public String getAge_range() { return age_range; }
            public String getHeight_range() { return height_range; }
            public String getYearly_salary_range() { return yearly_salary_range; }
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public String getMarital_status() { return marital_status; }
            public String getHope_marry_time() { return hope_marry_time; }
            public String getCensus_register() { return census_register; }
            public String getEdu_status() { return edu_status; }
            public String getHouse_status() { return house_status; }
            public String getCar_status() { return car_status; }
        }
    }
}
