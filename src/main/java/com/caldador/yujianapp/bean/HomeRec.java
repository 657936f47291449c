/*
 * One page of users for the home lists, together with the banners shown above them. data holds
 * each user's card fields and verification states, attachData the banner entries read through
 * getXBannerUrl, and _meta the paging position. is_like is the only field of a user that has a
 * setter.
 */
package com.caldador.yujianapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import java.util.List;

/**
 * Users of the home lists, v2/home-view-lists.
 */
public class HomeRec {
    private List<DataBean> data;
    private List<AttachDataBean> attachData;
    private MetaBean _meta;

    public List<DataBean> getData() { return data; }
    public List<AttachDataBean> getAttachData() { return attachData; }
    public MetaBean get_meta() { return _meta; }

    /**
     * is_like 1 = liked; vip 0 = none.
     */
    public static class DataBean {
        /**
         * user_id is an int here, while the other replies carry user ids as strings, so matching
         * across them needs a conversion.
         */
        private int user_id;
        private String nickname;
        private String avatar;
        private String age;
        private String height;
        private String zodiac;
        private String yearly_salary;
        private String address;
        private String introduce;
        /**
         * An int here, unlike the string flags of forum posts. setIs_like changes only this
         * object.
         */
        private int is_like;
        private int vip;
        private AuthInfoBean authInfo;

        public int getUser_id() { return user_id; }
        public String getNickname() { return nickname; }
        public String getAvatar() { return avatar; }
        public String getAge() { return age; }
        public String getHeight() { return height; }
        public String getZodiac() { return zodiac; }
        public String getYearly_salary() { return yearly_salary; }
        public String getAddress() { return address; }
        public String getIntroduce() { return introduce; }
        public int getIs_like() { return is_like; }
        public void setIs_like(int is_like) { this.is_like = is_like; }
        public int getVip() { return vip; }
        public AuthInfoBean getAuthInfo() { return authInfo; }

        /**
         * Verification states arrive as strings here, while the caller's own states in
         * AuthCenterBean and MineInfo are ints, so these codes are compared as text.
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

    /**
     * Banner entry in the same shape as the post list's banners; getXBannerUrl hands banner_img to
     * the banner.
     */
    public static class AttachDataBean extends SimpleBannerInfo {
        private String banner_img;
        private String redirect_url;

        public String getBanner_img() { return banner_img; }
        public String getRedirect_url() { return redirect_url; }

        @Override
        public Object getXBannerUrl() { return banner_img; }
    }

    public static class MetaBean {
        private int pageCount;
        private int currentPage;

        public int getPageCount() { return pageCount; }
        public int getCurrentPage() { return currentPage; }
    }
}
