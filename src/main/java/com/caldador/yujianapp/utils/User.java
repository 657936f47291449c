/*
 * Caches the logged-in user's id from MMKV key "user_id" in three forms: as a string, as an int,
 * and with a "u" prefix. init() must be called after the stored id changes to refresh the copies.
 * connectSuccess is set by RongHelper.
 */
package com.caldador.yujianapp.utils;

import com.tencent.mmkv.MMKV;

public class User {
    public static String uid = MMKV.defaultMMKV().decodeString("user_id");
    /**
     * A missing user_id reads as 0, here at class load or later in init.
     */
    public static int iUid = Integer.parseInt(MMKV.defaultMMKV().decodeString("user_id", "0"));
    /**
     * If user_id is missing, string concatenation turns the null into the text "unull".
     */
    public static String rUid = "u" + MMKV.defaultMMKV().decodeString("user_id");
    public static boolean connectSuccess = false;

    public static void init() {
        uid = MMKV.defaultMMKV().decodeString("user_id");
        iUid = Integer.parseInt(MMKV.defaultMMKV().decodeString("user_id", "0"));
        rUid = "u" + MMKV.defaultMMKV().decodeString("user_id");
    }

    public static boolean isUser(String id) {
        return uid != null && uid.equals(id);
    }
    public static boolean isUser(int id) {
        // Id 0 never matches, so a missing stored id, which reads as 0, matches no one.
        return id==0?false:iUid == id;
    }
}
