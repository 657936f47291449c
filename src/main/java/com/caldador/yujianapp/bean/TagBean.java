/*
 * Lists one user's tag groups. Each DataBean is a group with a key, a label, an image and its
 * options, and each option records its title and whether the user picked it.
 */
package com.caldador.yujianapp.bean;

import java.util.List;

/**
 * Tag groups with the user's choices, v2/user-tags/{uid}.
 */
public class TagBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String key;
        private String label;
        private String image;
        private List<ListBean> list;

        public String getKey() { return key; }
        public String getLabel() { return label; }
        public String getImage() { return image; }
        public List<ListBean> getList() { return list; }

        /**
         * is_select != 0 = chosen.
         */
        public static class ListBean {
            private String title;
            /**
             * A missing is_select reads 0, so that option counts as not chosen.
             */
            private int is_select;

            public String getTitle() { return title; }
            public int getIs_select() { return is_select; }
        }
    }
}
