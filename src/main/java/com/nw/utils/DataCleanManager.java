/*
 * Measures and empties the app's internal and external cache directories, walking each tree
 * recursively. getSize and deleteChildren both treat a null, missing or unlistable directory as
 * empty, so an absent external cache adds 0 bytes and is skipped.
 */
package com.nw.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache: its internal and external cache directories.
 */
public class DataCleanManager {

    /** Size of the cache, formatted, e.g. "0.0B", "12.5KB", "3.2MB". */
    public static String getTotalCacheSize(Context context) {
        double size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches GB. For example,
        // 1536000 bytes becomes 1500 KB, then about 1.46 MB, shown as "1.5MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    /** Deletes everything in the cache directories (the directories stay). */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first, because File.delete fails on a directory that is not
            // empty.
            deleteChildren(child);
            child.delete();
        }
    }
}
