package com.alreto.school.teacherClient.ui.Bside.H5;

/**
 * Points shop (third-party pages reached through the server's auto-login): extras url,
 * showBackBar; titled by the page; no native bridge.
 */
public class H5ForShopActivity extends WebViewActivity {

    @Override
    protected void initWebView() {
        setUpPage();
    }
}
