// Stand-in for the XiaoE shop SDK's web core (the shop SDK can't be had here): only the members this app calls. It loads the shop page in a platform WebView put into the given parent; the login token is set as a cookie.
package com.xiaoe.shop.webcore.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class XiaoEWeb {

    // Page and cookie name of the last synced token, so that userLogout can expire it.
    private static String syncedUrl;
    private static String syncedKey;

    private final WebView webView;
    private String url;
    private JsBridgeListener jsBridgeListener;

    public interface JsBridgeListener {
        void onJsInteract(int actionType, String response);
    }

    private XiaoEWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public XiaoEWeb loadUrl(String url) {
        this.url = url;
        webView.loadUrl(url);
        return this;
    }

    /**
     * Only stored. This stub adds no JavaScript interface to the WebView, so onJsInteract is never
     * called, whereas the SDK calls it when the shop page asks the app to act.
     */
    public void setJsBridgeListener(JsBridgeListener listener) {
        this.jsBridgeListener = listener;
    }

    public void sync(XEToken token) {
        CookieManager.getInstance().setCookie(url, token.getTokenKey() + "=" + token.getTokenValue());
        syncedUrl = url;
        syncedKey = token.getTokenKey();
        webView.reload();
    }

    public static void userLogout(Context context) {
        if (syncedUrl != null) {
            CookieManager.getInstance().setCookie(syncedUrl, syncedKey + "=; Max-Age=0");
            syncedUrl = null;
            syncedKey = null;
        }
    }

    public boolean handlerKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }

    public static class Builder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private Integer indicatorColor;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        // The SDK's own loading/error pages are the only UI it has; the platform WebView's are used here.
        public Builder useDefaultUI() {
            return this;
        }

        public Builder useDefaultTopIndicator(int color) {
            this.indicatorColor = color;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public XiaoEWeb buildWeb() {
            FrameLayout frame = new FrameLayout(activity);
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            if (indicatorColor != null) {
                final ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                indicator.setProgressTintList(ColorStateList.valueOf(indicatorColor));
                indicator.setMax(100);
                frame.addView(indicator, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        indicator.setProgress(newProgress);
                        indicator.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
                    }
                });
            }
            parent.addView(frame, layoutParams);
            return new XiaoEWeb(webView);
        }
    }
}
