package com.alreto.school.teacherClient.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's X5 web view used in layouts (home/my/home-school ad pages); set up by InitWebViewAndCallBack.
 */
public class WebView extends com.tencent.smtt.sdk.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
