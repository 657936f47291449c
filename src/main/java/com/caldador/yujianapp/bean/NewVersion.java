/*
 * Carries an update-check result as strings: the update mode, the new version, a download url and
 * the update notes.
 */
package com.caldador.yujianapp.bean;

/**
 * Update check reply.
 */
public class NewVersion {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * is_force_update "1" forced, "2" optional, "4" none.
     */
    public static class DataBean {
        /**
         * When absent this is null rather than "4", so callers must handle null apart from the
         * three codes.
         */
        private String is_force_update;
        private String version;
        private String url;
        private String update_info;

        public String getIs_force_update() { return is_force_update; }
        public String getVersion() { return version; }
        public String getUrl() { return url; }
        public String getUpdate_info() { return update_info; }
    }
}
