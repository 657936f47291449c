/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize walks both
 * trees recursively, adding file lengths, and formats the sum. clearAllCache deletes depth-first,
 * so each folder is emptied before its own delete. A null folder, which getExternalCacheDir can
 * return, counts as zero and is skipped.
 */
package com.caldador.yujianapp.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataCleanManager {

    /**
     * Total size of both cache folders, written like "0K", "3.25M" or "1.02G".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder can't be listed; that subtree then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete removes a folder only when it is empty.
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String getFormatSize(long size) {
        // Example: 3,407,872 bytes is 3328 K, not under 1024, so it becomes 3.25 M.
        double kb = size / 1024.0;
        if (kb < 1024) {
            // Under 1 MB the size rounds to whole kilobytes, so 500 bytes (0.49 K) shows "0K".
            return new BigDecimal(kb).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(mb / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
