/*
 * Empties the app's internal and external cache folders while keeping the two folders themselves.
 * It recurses depth-first, so each subfolder's files are deleted before the subfolder.
 */
package com.priveno.jv.app.util;

import android.content.Context;

import java.io.File;

/**
 * App cache maintenance.
 */
public class CacheUtils {

    /** Deletes everything in the app's internal and external cache folders. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // getExternalCacheDir can return null when external storage is not available, so that
        // folder is skipped.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null when a folder cannot be read, and such a folder is skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
