/*
 * Tells which once-only profile fields have been used up: height, census_register and marital
 * status each get an int flag. Being primitives, the flags read 0 rather than null when never set.
 */
package com.caldador.yujianapp.bean;

/**
 * Once-only profile fields already changed, v2/update-infos.
 */
public class BaseInfoEditBean {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * 1 = already changed once.
     */
    public static class DataBean {
        private int height_is_updated;
        private int census_register_is_updated;
        private int marital_status_is_updated;

        public int getHeight_is_updated() { return height_is_updated; }
        public int getCensus_register_is_updated() { return census_register_is_updated; }
        public int getMarital_status_is_updated() { return marital_status_is_updated; }
    }
}
