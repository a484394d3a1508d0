/*
 * Passes debug, info, warning and error messages to android.util.Log, but only while
 * MyApplication.APP_DEBUG is true; otherwise each call does nothing.
 */
package com.alreto.school.teacherClient.utils;

import android.util.Log;

import com.alreto.school.teacherClient.app.MyApplication;

/**
 * Log output, only while MyApplication.APP_DEBUG is on.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        // String.valueOf passes a null message on as the text "null" instead of handing Log a
        // null.
        if (MyApplication.APP_DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (MyApplication.APP_DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (MyApplication.APP_DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (MyApplication.APP_DEBUG) Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        if (MyApplication.APP_DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
