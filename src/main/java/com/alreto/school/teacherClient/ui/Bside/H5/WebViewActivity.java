/*
 * Hosts one web page. onCreate applies the orientation extra, builds the title bar, sets up the
 * view, registers for EventBus and then loads pageUrl(). Subclasses change the page through three
 * hooks: pageUrl, initTitleBar and initWebView. Only the base initWebView adds the NativeMethod
 * bridge and a download listener. Location requests arrive as EventBus events, and locationClient
 * holds at most one client at a time. A success or failure event is answered to the page only
 * while that client is set; the client is then stopped and cleared.
 */
package com.alreto.school.teacherClient.ui.Bside.H5;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.ext.DownloaderListener;
import com.alreto.school.teacherClient.ui.Bside.H5.ext.H5BDLocation;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alreto.school.teacherClient.utils.NativeMethod;
import com.alreto.school.teacherClient.views.WebView;

/**
 * Full-screen web page. Extras: url, title, top ("none" hides the title bar unless showBackBar is
 * true), orientation ("land" for landscape). A page that asks for the location
 * (NativeMethod.getLocationAddress, event 51) gets it through its function
 * setLocationAddress(latitude, longitude, address), or setLocationAddress() when there is no fix.
 */
public class WebViewActivity extends BaseUiActivity {

    protected WebView webView;
    protected ProgressBar pb;
    /** the title bar follows the page's own title when no "title" extra was given */
    private boolean webTitle;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before the layout is set, so the screen can start out in landscape.
        if ("land".equals(getIntent().getStringExtra("orientation"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        pb = findViewById(R.id.pb);
        // Must run before any load, because the title callback installed in setUpPage reads the
        // webTitle flag set here.
        initTitleBar();
        initWebView();
        // Registered before the page loads, so a location request the page makes right away still
        // reaches onEvent.
        EventBus.getDefault().register(this);
        String url = pageUrl();
        // A missing or empty url leaves the view blank instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    protected void initTitleBar() {
        // Both conditions must hold to hide the bar: top "none" together with showBackBar true
        // still shows it.
        if ("none".equals(getIntent().getStringExtra("top")) && !getIntent().getBooleanExtra("showBackBar", false)) {
            setmToolbarVisible(View.GONE);
            return;
        }
        showBackBar();
        String title = getIntent().getStringExtra("title");
        // With no title extra the bar starts blank and is filled later from the page's own title.
        webTitle = TextUtils.isEmpty(title);
        setCenterText(webTitle ? "" : title);
    }

    /** title bar whose back icon steps back through the page history first */
    protected void showBackBar() {
        initBackToolBar();
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @SuppressLint("JavascriptInterface")
    protected void initWebView() {
        setUpPage();
        // A subclass that overrides initWebView and calls only setUpPage gets no bridge and no
        // downloads.
        webView.addJavascriptInterface(new NativeMethod(this), InitWebViewAndCallBack.JS_NAME);
        webView.setDownloadListener(new DownloaderListener(this));
    }

    /** settings, in-view navigation, progress and title, without the bridge */
    protected void setUpPage() {
        InitWebViewAndCallBack.initWebView(webView, new InitWebViewAndCallBack.ProgressChromeClient(pb) {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (webTitle && title != null) {
                    setCenterText(title);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBus_Event event) {
        switch (event.getWhat()) {
            case EventBus_Event.ACTION_LOCATION:
                // each request asks for the permission again, with a client of its own
                if (locationClient != null) {
                    locationClient.stop();
                }
                locationClient = new LocationClient(getApplicationContext());
                new H5BDLocation().location(locationClient, this);
                break;
            case EventBus_Event.ACTION_LOCATION_SUCCESS:
                if (locationClient == null) {
                    break; // another page asked
                }
                // one answer per request: the client keeps locating until stopped
                locationClient.stop();
                locationClient = null;
                BDLocation l = (BDLocation) event.getObj();
                // Backslashes are doubled before quotes are escaped, so the escapes added for
                // quotes are not doubled again. For example, a'b\c becomes a\'b\\c inside the
                // single-quoted JavaScript string.
                String address = l.getAddrStr() == null ? "" : l.getAddrStr().replace("\\", "\\\\").replace("'", "\\'");
                // Coordinates go in as plain numbers and the address as a quoted string argument.
                webView.loadUrl("javascript:setLocationAddress(" + l.getLatitude() + "," + l.getLongitude() + ",'" + address + "')");
                break;
            case EventBus_Event.ACTION_LOCATION_FAILED:
                if (locationClient == null) {
                    break;
                }
                locationClient.stop();
                locationClient = null;
                // A call with no arguments tells the page that no fix was found.
                webView.loadUrl("javascript:setLocationAddress()");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page's own history before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no location event can reach a view that is being destroyed.
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
        }
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
