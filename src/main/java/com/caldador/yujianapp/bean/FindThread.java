/*
 * One page of forum posts plus the banners shown above them. data holds the posts, each with its
 * author, like and comment counts and attached images. attachData holds banner entries that
 * XBanner reads through getXBannerUrl, and _meta is the paging position. is_like, like_count and
 * comment_count are the only settable fields of a post.
 */
package com.caldador.yujianapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import java.util.List;

/**
 * Forum posts, v1/forum-posts.
 */
public class FindThread {
    private List<DataBean> data;
    private List<AttachDataBean> attachData;
    private MetaBean _meta;

    public List<DataBean> getData() { return data; }
    public List<AttachDataBean> getAttachData() { return attachData; }
    public MetaBean get_meta() { return _meta; }

    /**
     * is_like "1"/"0".
     */
    public static class DataBean {
        private int id;
        /**
         * A string flag, not a boolean, so callers compare it with "1" or "0" as text.
         */
        private String is_like;
        private int like_count;
        private int comment_count;
        private int is_top;
        /**
         * created_at is kept as the raw string from the reply; nothing here parses it.
         */
        private String created_at;
        private String content;
        private UserInfoBean userInfo;
        private List<AttachInfoBean> attachInfo;

        public int getId() { return id; }
        public String getIs_like() { return is_like; }
        public void setIs_like(String is_like) { this.is_like = is_like; }
        public int getLike_count() { return like_count; }
        public void setLike_count(int like_count) { this.like_count = like_count; }
        public int getComment_count() { return comment_count; }
        public void setComment_count(int comment_count) { this.comment_count = comment_count; }
        public int getIs_top() { return is_top; }
        public String getCreated_at() { return created_at; }
        public String getContent() { return content; }
        public UserInfoBean getUserInfo() { return userInfo; }
        public List<AttachInfoBean> getAttachInfo() { return attachInfo; }

        /**
         * Author fields are all strings, including number-like ones such as height and vip, so
         * showing them needs no conversion but arithmetic does.
         */
        public static class UserInfoBean {
            private String user_id;
            private String username;
            private String avatar;
            private String vip;
            private String birthday;
            private String height;
            private String address;

            public String getUser_id() { return user_id; }
            public String getUsername() { return username; }
            public String getAvatar() { return avatar; }
            public String getVip() { return vip; }
            public String getBirthday() { return birthday; }
            public String getHeight() { return height; }
            public String getAddress() { return address; }
        }

        /**
         * One attached image: attach_path plus a thumbnail. The thumbnail's width and height
         * arrive as strings and must be parsed before a view is sized from them.
         */
        public static class AttachInfoBean {
            private ThumbAttachBean thumb_attach;
            private String attach_path;

            public ThumbAttachBean getThumb_attach() { return thumb_attach; }
            public String getAttach_path() { return attach_path; }

            public static class ThumbAttachBean {
                private String url;
                private String width;
                private String height;

                public String getUrl() { return url; }
                public String getWidth() { return width; }
                public String getHeight() { return height; }
            }
        }
    }

    /**
     * Banner over the post list.
     */
    public static class AttachDataBean extends SimpleBannerInfo {
        /**
         * banner_img is what the banner shows, through getXBannerUrl below; redirect_url is only
         * carried along for the caller to read.
         */
        private String banner_img;
        private String redirect_url;

        public String getBanner_img() { return banner_img; }
        public String getRedirect_url() { return redirect_url; }

        @Override
        public Object getXBannerUrl() { return banner_img; }
    }

    /**
     * Paging position of the post list.
     */
    public static class MetaBean {
        private int pageCount;
        private int currentPage;

        public int getPageCount() { return pageCount; }
        public int getCurrentPage() { return currentPage; }
    }
}
