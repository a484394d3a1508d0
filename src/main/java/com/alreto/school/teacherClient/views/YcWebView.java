/*
 * Web view whose two constructors both switch on JavaScript and DOM storage and install a client
 * that opens every followed link in the same view.
 */
package com.alreto.school.teacherClient.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web view for the notice dialog: runs the page's scripts and keeps every link inside the view.
 */
public class YcWebView extends WebView {

    public YcWebView(Context context) {
        super(context);
        init();
    }

    public YcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation in this view instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
