/*
 * Lists the users the caller marked unfit. Each entry carries the record id, the other user's id
 * in dislike_id and that user's summary fields.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * Users marked unfit, v2/user-inappropriates.
 */
public class UnfitBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * id is the record id.
     */
    public static class DataBean {
        /**
         * id is an int record id, while dislike_id is a string user id. A missing id reads 0.
         */
        private int id;
        private String dislike_id;
        private String nickname;
        private String age;
        private String address;
        private String height;
        private String avatar;

        public int getId() { return id; }
        public String getDislike_id() { return dislike_id; }
        public String getNickname() { return nickname; }
        public String getAge() { return age; }
        public String getAddress() { return address; }
        public String getHeight() { return height; }
        public String getAvatar() { return avatar; }
    }
}
