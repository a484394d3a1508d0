package com.alreto.school.teacherClient.ui.Bside.H5;

/**
 * Plain page shown before the privacy agreement is accepted (privacy statement): extras url,
 * title, top; no native bridge and no downloads.
 */
public class WebView1Activity extends WebViewActivity {

    @Override
    protected void initWebView() {
        setUpPage();
    }
}
