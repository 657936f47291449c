/*
 * Four completion flags of the caller's profile: is_has_photos, is_completion, is_love_standard
 * and is_tag. Each is a primitive int, so it is never null and starts at 0.
 */
package com.caldador.yujianapp.bean;

/**
 * Profile completeness, v2/user-centers/10.
 */
public class CompleteInfoBean {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * 1 = done.
     */
    public static class DataBean {
        private int is_has_photos;
        private int is_completion;
        private int is_love_standard;
        private int is_tag;

        public int getIs_has_photos() { return is_has_photos; }
        public int getIs_completion() { return is_completion; }
        public int getIs_love_standard() { return is_love_standard; }
        public int getIs_tag() { return is_tag; }
    }
}
