// Stand-in for RongCloud IMKit's PermissionCheckUtil (io.rong.imkit.utilities): permission checks for the chat plugins.
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtil {
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** "需要以下权限: CAMERA、…" naming the permissions that were not granted. */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                    : ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(permissions[i].substring(permissions[i].lastIndexOf('.') + 1));
            }
        }
        return "需要以下权限: " + names;
    }
}
