/*
 * Holds the caller's four verification states, one int for each kind: identity, education, car and
 * house. All of them use the codes listed on DataBean.
 */
package com.caldador.yujianapp.bean;

/**
 * Verification states of v2/user-auths.
 */
public class AuthCenterBean {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * 0|3 not verified, 1 reviewing, 2 passed.
     */
    public static class DataBean {
        private int id_auth;
        private int edu_auth;
        private int car_auth;
        private int house_auth;

        public int getId_auth() { return id_auth; }
        public int getEdu_auth() { return edu_auth; }
        public int getCar_auth() { return car_auth; }
        public int getHouse_auth() { return house_auth; }
    }
}
