package com.caldador.yujianapp.utils.StorageUtils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * 存储读取: the app keeps its stored values in MMKV, so reads go to the same store the writers use.
 */
public class PreferencesUtils {

    public static String getString(Context context, String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }
}
