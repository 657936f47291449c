/*
 * One post with one page of its comments. attachData is the post, with its author, counts, text
 * and images. data is the list of comments, each with its author and, for answers, the user
 * answered. _meta is the paging position of the comments. Unlike the post-list bean, this post has
 * no setters, and its author carries city where the list's author carries address.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * One post (attachData) and its comments (data), v1/forum-posts/{id}.
 */
public class Findetail {
    private List<DataBean> data;
    private AttachDataBean attachData;
    private MetaBean _meta;

    public List<DataBean> getData() { return data; }
    public AttachDataBean getAttachData() { return attachData; }
    public MetaBean get_meta() { return _meta; }

    /**
     * A comment; replyUserInfo is null unless it answers someone.
     */
    public static class DataBean {
        private int id;
        private String content;
        private String created_at;
        private UserInfoBean userInfo;
        private ReplyUserInfoBean replyUserInfo;

        public int getId() { return id; }
        public String getContent() { return content; }
        public String getCreated_at() { return created_at; }
        public UserInfoBean getUserInfo() { return userInfo; }
        public ReplyUserInfoBean getReplyUserInfo() { return replyUserInfo; }

        /**
         * Comment author. city, birthday and height are strings as sent.
         */
        public static class UserInfoBean {
            private String user_id;
            private String username;
            private String avatar;
            private String birthday;
            private String height;
            private String city;

            public String getUser_id() { return user_id; }
            public String getUsername() { return username; }
            public String getAvatar() { return avatar; }
            public String getBirthday() { return birthday; }
            public String getHeight() { return height; }
            public String getCity() { return city; }
        }

        /**
         * Only the answered user's name is carried, with no user id.
         */
        public static class ReplyUserInfoBean {
            private String reply_username;

            public String getReply_username() { return reply_username; }
        }
    }

    /**
     * The post itself.
     */
    public static class AttachDataBean {
        private UserInfoBean userInfo;
        /**
         * is_like is a string flag, as in the post list, while like_count and comment_count are
         * ints.
         */
        private String is_like;
        private int like_count;
        private int comment_count;
        private int is_top;
        private String created_at;
        private String content;
        /**
         * Attached images of the post. Each has attach_path and a thumbnail whose width and height
         * are strings.
         */
        private List<AttachInfoBean> attachInfo;

        public UserInfoBean getUserInfo() { return userInfo; }
        public String getIs_like() { return is_like; }
        public int getLike_count() { return like_count; }
        public int getComment_count() { return comment_count; }
        public int getIs_top() { return is_top; }
        public String getCreated_at() { return created_at; }
        public String getContent() { return content; }
        public List<AttachInfoBean> getAttachInfo() { return attachInfo; }

        /**
         * Post author: the same fields as a comment author plus vip, all strings.
         */
        public static class UserInfoBean {
            private String user_id;
            private String avatar;
            private String username;
            private String vip;
            private String birthday;
            private String height;
            private String city;

            public String getUser_id() { return user_id; }
            public String getAvatar() { return avatar; }
            public String getUsername() { return username; }
            public String getVip() { return vip; }
            public String getBirthday() { return birthday; }
            public String getHeight() { return height; }
            public String getCity() { return city; }
        }

        public static class AttachInfoBean {
            private ThumbAttachBean thumb_attach;
            private String attach_path;

            public ThumbAttachBean getThumb_attach() { return thumb_attach; }
            public String getAttach_path() { return attach_path; }

            /**
             * Width and height arrive as strings, so sizing a view from them needs
             * Integer.parseInt or a similar call, which throws on empty or non-numeric text.
             */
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
     * Paging position of the comment list, not of posts.
     */
    public static class MetaBean {
        private int pageCount;
        private int currentPage;

        public int getPageCount() { return pageCount; }
        public int getCurrentPage() { return currentPage; }
    }
}
