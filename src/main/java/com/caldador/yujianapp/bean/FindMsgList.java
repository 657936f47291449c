/*
 * One page of notices about the caller's posts. Each entry tells who acted, what kind of notice it
 * is, which post it belongs to and what target it refers to. _meta gives the paging position.
 * Entries have getters only, so the list is read-only here.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * Likes and comments on my posts, v1/forum-post-notice-msgs.
 */
public class FindMsgList {
    private List<DataBean> data;
    private MetaBean _meta;

    public List<DataBean> getData() { return data; }
    public MetaBean get_meta() { return _meta; }

    /**
     * msg_type 1 a comment on my post, 2 a like, 3 a reply to my comment; is_read 0 unread.
     */
    public static class DataBean {
        /**
         * id identifies the notice itself; post_id identifies the post it concerns.
         */
        private int id;
        private int post_id;
        private int msg_type;
        private String content;
        private String created_at;
        /**
         * An int, so 0, the unread value, is also what a fresh object holds before any value is
         * set.
         */
        private int is_read;
        private UserInfoBean userInfo;
        private TargetBean target;

        public int getId() { return id; }
        public int getPost_id() { return post_id; }
        public int getMsg_type() { return msg_type; }
        public String getContent() { return content; }
        public String getCreated_at() { return created_at; }
        public int getIs_read() { return is_read; }
        public UserInfoBean getUserInfo() { return userInfo; }
        public TargetBean getTarget() { return target; }

        /**
         * The user who commented, liked or replied. user_id is a string here.
         */
        public static class UserInfoBean {
            private String avatar;
            private String user_id;
            private String username;

            public String getAvatar() { return avatar; }
            public String getUser_id() { return user_id; }
            public String getUsername() { return username; }
        }

        /**
         * target_type "1" = text.
         */
        public static class TargetBean {
            /**
             * target_type is a string, so it is compared with "1" as text, not as a number.
             */
            private String target_type;
            private String target_content;

            public String getTarget_type() { return target_type; }
            public String getTarget_content() { return target_content; }
        }
    }

    public static class MetaBean {
        private int pageCount;
        private int currentPage;

        public int getPageCount() { return pageCount; }
        public int getCurrentPage() { return currentPage; }
    }
}
