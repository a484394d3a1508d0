package com.alreto.school.teacherClient.ui.Bside.H5;

import android.content.Intent;
import android.os.Bundle;

import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;

/**
 * The splash ad's page. Opened from the splash (from="splash"), closing it goes on to the screen
 * named by "jump": "main" or "login".
 */
public class WebView4AdActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a swipe would close the page without going on
        setSwipeBackEnable(false);
    }

    @Override
    public void finish() {
        if ("splash".equals(getIntent().getStringExtra("from"))) {
            String jump = getIntent().getStringExtra("jump");
            if ("main".equals(jump)) {
                startActivity(new Intent(this, MainActivity.class));
            } else if ("login".equals(jump)) {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
        super.finish();
    }
}
