/*
 * Builds the JSON text that callers pass as the system header.
 */
package com.caldador.yujianapp.http;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.base.AppContext;
import com.caldador.yujianapp.utils.CommonUtils;

/**
 * @Desc : header配置类
 */
public class HeaderConfig {
    /**
     * Computed once when the class loads, so later changes to user_id or imei in MMKV are not
     * reflected. With nothing stored, it starts {"uid":"","platform":"4",...}.
     */
    public static String system = "{\"uid\":\"" + MMKV.defaultMMKV().decodeString( "user_id", "") + "\",\"platform\":\"" + "4" + "\",\"version\":\"" + CommonUtils.getAppVersionName(AppContext.getInstance().getApplicationContext()) + "\",\"model\":\"" + Build.BRAND + "\",\"imei\":\"" + MMKV.defaultMMKV().decodeString("imei", "") + "\"}";

}
