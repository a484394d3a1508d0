package com.alreto.school.teacherClient.ui.Bside.H5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebViewClient;
import com.alreto.school.teacherClient.utils.NativeMethod;
import com.alreto.school.teacherClient.views.WebView;

/**
 * Sets up the app's web views: scripts and DOM storage on, links kept inside the view, a progress
 * bar, and the NativeMethod bridge that the pages call.
 */
public class InitWebViewAndCallBack {

    /** name under which the pages reach NativeMethod */
    public static final String JS_NAME = "NativeMethod";

    public static void initWebView(WebView webView, ProgressBar pb, Activity activity) {
        initWebView(webView, pb, activity, null);
    }

    /** listener hears the content size the page reports through NativeMethod.setHeight */
    @SuppressLint("JavascriptInterface")
    public static void initWebView(WebView webView, ProgressBar pb, Activity activity, NativeMethod.WebviewContentSizeListener listener) {
        initWebView(webView, new ProgressChromeClient(pb));
        NativeMethod nativeMethod = new NativeMethod(activity);
        nativeMethod.setWebviewContentSizeListener(listener);
        webView.addJavascriptInterface(nativeMethod, JS_NAME);
    }

    /** settings and clients only, without the bridge */
    @SuppressLint("SetJavaScriptEnabled")
    static void initWebView(WebView webView, WebChromeClient chromeClient) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(chromeClient);
    }

    /** shows the loading progress, hidden once the page is complete */
    static class ProgressChromeClient extends WebChromeClient {
        private final ProgressBar pb;

        ProgressChromeClient(ProgressBar pb) {
            this.pb = pb;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            pb.setProgress(newProgress);
            pb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
