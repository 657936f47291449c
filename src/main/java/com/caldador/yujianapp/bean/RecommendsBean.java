/*
 * Carries the recommendation screen's data: banner slides, featured users, a payment link for
 * getting featured, and whether the caller is featured. BannerBean extends XBanner's
 * SimpleBannerInfo, so the banner list can be handed straight to an XBanner view. That view asks
 * each item for its image through getXBannerUrl.
 */
package com.caldador.yujianapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import java.util.List;

/**
 * Featured users and banners, v2/recommends.
 */
public class RecommendsBean {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * is_recommend 0 = caller not featured.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        private List<RecommendListBean> recommend_list;
        private String recommend_pay_url;
        /**
         * is_recommend is an int, so a missing value reads 0, the same as not featured.
         */
        private int is_recommend;

        public List<BannerBean> getBanner() { return banner; }
        public List<RecommendListBean> getRecommend_list() { return recommend_list; }
        public String getRecommend_pay_url() { return recommend_pay_url; }
        public int getIs_recommend() { return is_recommend; }

        public static class BannerBean extends SimpleBannerInfo {
            private String banner_img;
            private String redirect_url;

            public String getBanner_img() { return banner_img; }
            public String getRedirect_url() { return redirect_url; }

            /**
             * XBanner reads each slide's image through this override. redirect_url is exposed only
             * through its own getter and must be read separately.
             */
            @Override
            public Object getXBannerUrl() { return banner_img; }
        }

        public static class RecommendListBean {
            private String user_id;
            private String username;
            private String age;
            private String height;
            private String avatar;
            private String city;

            public String getUser_id() { return user_id; }
            public String getUsername() { return username; }
            public String getAge() { return age; }
            public String getHeight() { return height; }
            public String getAvatar() { return avatar; }
            public String getCity() { return city; }
        }
    }
}
