package com.alreto.school.teacherClient.ui.wifi;

import com.alreto.school.teacherClient.utils.LogUtils;

/**
 * Log output of the Wi-Fi auto-login code (debug builds only, through LogUtils).
 */
public class LogHelper {

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }
}
