/*
 * Holds two custom Android permission names as string constants in a nested permission class.
 */
package com.caldador.yujianapp;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE="com.caldador.yujianapp.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG="com.caldador.yujianapp.permission.PROCESS_PUSH_MSG";
    }
}
