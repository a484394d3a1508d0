// Stand-in for the Umeng common SDK's envelope builder: only the application context that UMConfigure.init stores.
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {

    public static Context mContext;
}
