/*
 * The caller's own profile as one object. It covers identity and contact details, VIP state, the
 * unread count, location, body and life details stored as codes, photos, verification states and
 * loveStandard. Every field is read through a getter and none has a setter. Most values are
 * strings, even number-like ones such as height, while avatar_status, vip, total_unread and the
 * auth states are ints.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * The caller's own profile, v1|v2/user-infos.
 */
public class MineInfo {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * Codes as strings; vip and avatar_status as ints.
     */
    public static class DataBean {
        private String user_id;
        private String username;
        private String gender;
        private String avatar;
        /**
         * Primitive, so it reads 0 rather than null when never set; the same holds for vip and
         * total_unread.
         */
        private int avatar_status;
        private int vip;
        /**
         * vip_expire_at stays the raw string from the reply; nothing here parses it or compares it
         * with the clock.
         */
        private String vip_expire_at;
        /**
         * total_unread is a single count for the caller; no per-conversation split is kept here.
         */
        private int total_unread;
        private String cellphone;
        private String wechat;
        /**
         * city and province are separate strings, and census_register below is a third location
         * field kept apart from them.
         */
        private String city;
        private String province;
        private String birthday;
        private String height;
        private String census_register;
        private String industry;
        private String introduce;
        private String yearly_salary;
        /**
         * marital_status, edu_status, house_status and car_status are codes held as strings;
         * nothing here maps them to display text.
         */
        private String marital_status;
        private String edu_status;
        private String house_status;
        private String car_status;
        /**
         * Each photo carries its own id besides photo_path.
         */
        private List<photosBean> photos;
        private AuthInfoBean authInfo;
        private LoveStandardBean loveStandard;

        public String getUser_id() { return user_id; }
        public String getUsername() { return username; }
        public String getGender() { return gender; }
        public String getAvatar() { return avatar; }
        public int getAvatar_status() { return avatar_status; }
        public int getVip() { return vip; }
        public String getVip_expire_at() { return vip_expire_at; }
        public int getTotal_unread() { return total_unread; }
        public String getCellphone() { return cellphone; }
        public String getWechat() { return wechat; }
        public String getCity() { return city; }
        public String getProvince() { return province; }
        public String getBirthday() { return birthday; }
        public String getHeight() { return height; }
        public String getCensus_register() { return census_register; }
        public String getIndustry() { return industry; }
        public String getIntroduce() { return introduce; }
        public String getYearly_salary() { return yearly_salary; }
        public String getMarital_status() { return marital_status; }
        public String getEdu_status() { return edu_status; }
        public String getHouse_status() { return house_status; }
        public String getCar_status() { return car_status; }
        public List<photosBean> getPhotos() { return photos; }
        public AuthInfoBean getAuthInfo() { return authInfo; }
        public LoveStandardBean getLoveStandard() { return loveStandard; }

        public static class photosBean {
            private String id;
            private String photo_path;

            public String getId() { return id; }
            public String getPhoto_path() { return photo_path; }
        }

        /**
         * The caller's verification states as ints, matching AuthCenterBean's fields and codes,
         * unlike the string states of the home list.
         */
        public static class AuthInfoBean {
            private int id_auth;
            private int edu_auth;
            private int car_auth;
            private int house_auth;

            public int getId_auth() { return id_auth; }
            public int getEdu_auth() { return edu_auth; }
            public int getCar_auth() { return car_auth; }
            public int getHouse_auth() { return house_auth; }
        }

        /**
         * Ranges such as age_range, height_range and yearly_salary_range are single strings, so
         * any bounds are packed into the text and whoever reads them has to split them.
         */
        public static class LoveStandardBean {
            private String yearly_salary_range;
            private String marital_status;
            private String hope_marry_time;
            private String edu_status;
            private String house_status;
            private String car_status;
            private String age_range;
            private String height_range;
            /**
             * province, city and census_register match the caller's own location fields in name
             * only; these belong to loveStandard.
             */
            private String province;
            private String city;
            private String census_register;

            public String getYearly_salary_range() { return yearly_salary_range; }
            public String getMarital_status() { return marital_status; }
            public String getHope_marry_time() { return hope_marry_time; }
            public String getEdu_status() { return edu_status; }
            public String getHouse_status() { return house_status; }
            public String getCar_status() { return car_status; }
            public String getAge_range() { return age_range; }
            public String getHeight_range() { return height_range; }
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public String getCensus_register() { return census_register; }
        }
    }
}
