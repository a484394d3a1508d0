// Stand-in for the Umeng common SDK (a service that can't be had here): only the members this app calls.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    // Like the real SDK, init keeps the application context where UMSLEnvelopeBuild.mContext exposes it.
    public static void init(Context context, int deviceType, String pushSecret) {
        UMSLEnvelopeBuild.mContext = context.getApplicationContext();
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
