/*
 * Holds a response with an int code, a message and a nested DataBean of profile fields, counters,
 * VIP status, verification values and share details. Every class here is a plain mutable holder
 * whose fields are written through setters and read through getters, with no validation or derived
 * values. Two nested types hang off DataBean: AuthInfoBean holds four verification ints and
 * ShareInfo holds four share strings. Unset ints read as 0 and unset strings and objects as null,
 * so callers must null-check data, authInfo and shareInfo before using them.
 */
package com.caldador.yujianapp.bean;

public class MineDataBean {

    /**
     * No value is interpreted in this class, so any meaning of particular codes lives with the
     * callers.
     */
    private int code;
    private String message;
    /**
     * Null until set, so a caller must check it before reading profile fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The fields keep snake_case names and their getters and setters follow them, so renaming a
     * field means renaming its accessor pair as well.
     */
    public static class DataBean {

        private String user_id;
        private String username;
        private String avatar;
        /**
         * Stored separately from avatar; nothing here links the two, so setting one never changes
         * the other.
         */
        private String c_avatar;
        /**
         * Held as a string rather than a number, so any check against it must compare strings.
         */
        private String avatar_status;
        private String completion;
        private ShareInfo shareInfo;
        private String love_standard_content;
        /**
         * The four counters are plain ints with no bounds check; a negative value passes through
         * unchanged.
         */
        private int see_other_num;
        private int see_me_num;
        private int like_num;
        private int like_me_num;
        /**
         * An int with no interpretation in this class; an unset value reads as 0.
         */
        private int vip;
        /**
         * Kept as a raw string; no parsing or format check happens here.
         */
        private String vip_expire_date;
        private AuthInfoBean authInfo;
        /**
         * The unread counts are separate from see_me_num and like_me_num; setting a total never
         * updates its unread counterpart, so both must be set.
         */
        private int see_me_num_unread;
        private int like_me_num_unread;

        public String getC_avatar() {
            return c_avatar;
        }

        public void setC_avatar(String c_avatar) {
            this.c_avatar = c_avatar;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public int getLike_me_num_unread() {
            return like_me_num_unread;
        }

        public void setLike_me_num_unread(int like_me_num_unread) {
            this.like_me_num_unread = like_me_num_unread;
        }

        public int getSee_me_num_unread() {
            return see_me_num_unread;
        }

        public void setSee_me_num_unread(int see_me_num_unread) {
            this.see_me_num_unread = see_me_num_unread;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public String getVip_expire_date() {
            return vip_expire_date;
        }

        public void setVip_expire_date(String vip_expire_date) {
            this.vip_expire_date = vip_expire_date;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar_status() {
            return avatar_status;
        }

        public void setAvatar_status(String avatar_status) {
            this.avatar_status = avatar_status;
        }

        public String getCompletion() {
            return completion;
        }

        public void setCompletion(String completion) {
            this.completion = completion;
        }

        public String getLove_standard_content() {
            return love_standard_content;
        }

        public void setLove_standard_content(String love_standard_content) {
            this.love_standard_content = love_standard_content;
        }

        public int getSee_other_num() {
            return see_other_num;
        }

        public void setSee_other_num(int see_other_num) {
            this.see_other_num = see_other_num;
        }

        public int getSee_me_num() {
            return see_me_num;
        }

        public void setSee_me_num(int see_me_num) {
            this.see_me_num = see_me_num;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getLike_me_num() {
            return like_me_num;
        }

        public void setLike_me_num(int like_me_num) {
            this.like_me_num = like_me_num;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public AuthInfoBean getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(AuthInfoBean authInfo) {
            this.authInfo = authInfo;
        }

        /**
         * Four int verification fields, one per kind; each defaults to 0 when it is never set, and
         * no value-to-meaning mapping is defined here.
         */
        public static class AuthInfoBean {

            private int id_auth;
            private int edu_auth;
            private int house_auth;
            private int car_auth;

            public int getId_auth() {
                return id_auth;
            }

            public void setId_auth(int id_auth) {
                this.id_auth = id_auth;
            }

            public int getEdu_auth() {
                return edu_auth;
            }

            public void setEdu_auth(int edu_auth) {
                this.edu_auth = edu_auth;
            }

            public int getHouse_auth() {
                return house_auth;
            }

            public void setHouse_auth(int house_auth) {
                this.house_auth = house_auth;
            }

            public int getCar_auth() {
                return car_auth;
            }

            public void setCar_auth(int car_auth) {
                this.car_auth = car_auth;
            }
        }
        /**
         * Groups the title, description, icon and url strings that are set together; any of them
         * may be null.
         */
        public static class ShareInfo {

            private String title;
            private String desc;
            private String icon;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
