/*
 * Deletes the app's cache folders depth-first, internal first and then external when storage is
 * mounted. The folders themselves are removed along with their contents.
 */
package com.alreto.school.teacherClient.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleanUtil {

    /** empties the internal cache and, when storage is mounted, the external cache */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        // getExternalCacheDir can return null, which counts as nothing to delete.
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // The first child that cannot be deleted stops the walk and returns false,
                    // leaving later siblings in place.
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }
}
