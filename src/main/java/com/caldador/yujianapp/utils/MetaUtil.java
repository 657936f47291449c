/*
 * Reads one string value from the app's manifest meta-data by key, using the package info of the
 * AppContext singleton.
 */
package com.caldador.yujianapp.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.caldador.yujianapp.base.AppContext;

public class MetaUtil {

    public static String getValue(String key){

        ApplicationInfo appInfo = null;
        try {
            appInfo = AppContext.getInstance().getPackageManager()
                    .getApplicationInfo(AppContext.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
           // A failed package lookup yields null, the same result a missing key gives below.
           return null;
        }
        // Bundle.getString returns null when the key is absent or maps to a non-string value.
        return  appInfo.metaData.getString(key);
    }
}
