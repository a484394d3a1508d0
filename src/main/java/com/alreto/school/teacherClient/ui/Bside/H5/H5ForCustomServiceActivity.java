package com.alreto.school.teacherClient.ui.Bside.H5;

/**
 * Customer-service chat (third-party page): extras url, title, top; no native bridge.
 */
public class H5ForCustomServiceActivity extends WebViewActivity {

    @Override
    protected void initWebView() {
        setUpPage();
    }
}
