/*
 * Holds the caller's own profile as nested read-only holders. The outer object wraps one DataBean,
 * which carries the profile strings, a photo list, the verification states and the partner
 * criteria. No field is assigned anywhere in these classes and there are no setters, so every
 * value must be filled reflectively. Any field the source lacks keeps its Java default: null for
 * strings, lists and nested objects, 0 for ints.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * The caller's profile as display text, v2/user-infos.
 */
public class MyDataInfoBean {
    /**
     * getData returns null when the reply had no data member, so chaining getData().getX() would
     * then throw NullPointerException.
     */
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * Display text, "未填写" when empty.
     */
    public static class DataBean {
        private String avatar;
        private String username;
        private String birthday;
        private String census_register;
        private String industry;
        private String yearly_salary;
        private String wechat;
        private String edu_status;
        private String house_status;
        private String car_status;
        private String marital_status;
        private String has_child;
        /**
         * height is text, not a number, so it must be parsed before any comparison or arithmetic.
         */
        private String height;
        private String address;
        private String introduce;
        /**
         * photos holds wrapper objects, each with one path, while TargetUserInfo keeps photos as a
         * plain list of strings.
         */
        private List<PhotosBean> photos;
        /**
         * The four states are ints here, while RegInfo and TargetUserInfo carry them as strings,
         * so values cannot be compared across these classes without conversion.
         */
        private AuthInfoBean authInfo;
        /**
         * Unlike TargetUserInfo's partner criteria, this one has a single address instead of a
         * province and a city.
         */
        private LoveStandardBean loveStandard;

        public String getAvatar() { return avatar; }
        public String getUsername() { return username; }
        public String getBirthday() { return birthday; }
        public String getCensus_register() { return census_register; }
        public String getIndustry() { return industry; }
        public String getYearly_salary() { return yearly_salary; }
        public String getWechat() { return wechat; }
        public String getEdu_status() { return edu_status; }
        public String getHouse_status() { return house_status; }
        public String getCar_status() { return car_status; }
        public String getMarital_status() { return marital_status; }
        public String getHas_child() { return has_child; }
        public String getHeight() { return height; }
        public String getAddress() { return address; }
        public String getIntroduce() { return introduce; }
        /**
         * Returns the held list itself, so a change made through it is seen by every later caller.
         */
        public List<PhotosBean> getPhotos() { return photos; }
        public AuthInfoBean getAuthInfo() { return authInfo; }
        public LoveStandardBean getLoveStandard() { return loveStandard; }

        public static class PhotosBean {
            private String photo_path;

            public String getPhoto_path() { return photo_path; }
        }

        /**
         * 0|3 none, 1 reviewing, 2 done.
         */
        public static class AuthInfoBean {
            /**
             * When no value is supplied, each state reads 0, which the class comment puts under
             * none.
             */
            private int id_auth;
            private int edu_auth;
            private int car_auth;
            private int house_auth;

            public int getId_auth() { return id_auth; }
            public int getEdu_auth() { return edu_auth; }
            public int getCar_auth() { return car_auth; }
            public int getHouse_auth() { return house_auth; }
        }

        public static class LoveStandardBean {
            private String age_range;
            private String height_range;
            private String yearly_salary_range;
            private String address;
            private String census_register;
            private String marital_status;
            private String has_child;
            private String edu_status;
            private String house_status;
            private String car_status;
            private String hope_marry_time;

            public String getAge_range() { return age_range; }
            public String getHeight_range() { return height_range; }
            public String getYearly_salary_range() { return yearly_salary_range; }
            public String getAddress() { return address; }
            public String getCensus_register() { return census_register; }
            public String getMarital_status() { return marital_status; }
            public String getHas_child() { return has_child; }
            public String getEdu_status() { return edu_status; }
            public String getHouse_status() { return house_status; }
            public String getCar_status() { return car_status; }
            public String getHope_marry_time() { return hope_marry_time; }
        }
    }
}
