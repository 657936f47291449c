package com.caldador.yujianapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caldador.yujianapp.base.AppContext;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Input checks, the device id, the copy of bundled data files and the notification settings page.
 */
public class Utils {

    /**
     * Request code of the phone-state permission; the screens that ask answer it in
     * onRequestPermissionsResult by calling getIMEI.
     */
    private static final int REQUEST_PHONE_STATE = 153;

    /**
     * True for null, "" or blanks only.
     */
    public static boolean checkEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean checkEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A real name: Chinese characters, parts optionally joined by "·".
     */
    public static boolean checkWords(String name) {
        return name.trim().matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    /**
     * An identity card number: 15 digits, or 17 digits followed by a digit or X.
     */
    public static boolean checkIdFormat(String id) {
        return id.trim().matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /**
     * Reads the device id at once when the phone-state permission is held, else asks for it.
     */
    public static void requestImei(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            getIMEI(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }

    /**
     * Stores the device id in MMKV "imei" (sent in the request header). Systems that keep the id
     * from apps store "".
     */
    public static void getIMEI(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        MMKV.defaultMMKV().encode("imei", imei == null ? "" : imei);
    }

    /**
     * Copies each file of the assets folder assetDir into the folder destDir.
     */
    public static void copyAssets(String assetDir, String destDir) {
        AssetManager assets = AppContext.getInstance().getAssets();
        try {
            String[] names = assets.list(assetDir);
            if (names == null || names.length == 0) {
                return;
            }
            File dir = new File(destDir);
            dir.mkdirs();
            byte[] buffer = new byte[8192];
            for (String name : names) {
                try (InputStream in = assets.open(assetDir + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void skipToNoticeSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }
}
