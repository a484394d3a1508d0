/*
 * Menu screen titled 每日一报 with five rows. Four of them open WebViewActivity on a page of the
 * safety server, passing the stored login token as a query parameter. The fifth opens the native
 * SafeDutyActivity. Every row ignores a click that AppTools.isFastClick reports, so a quick double
 * tap does not open two screens.
 */
package com.alreto.school.teacherClient.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;

/**
 * Description: 安全档案
 **/
public class SafeFileActivity extends BaseUiActivity implements View.OnClickListener {

    /**
     * Each row registers this activity as its click listener in initView, and onClick tells them
     * apart by view id.
     */
    private LinearLayout aqgwLL, aqzdLL,ayyaLL,yjxzLL,aqzrsLL;
    private SharedHelper sharedHelper;
    private View aqzd_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safefile);
        initBackToolBar();
        setTitle("每日一报");
        setCenterText("每日一报");
        // The token is read from sharedHelper at each click, so the URL carries the token stored
        // at that moment.
        sharedHelper = new SharedHelper(getApplicationContext());
        initView();
    }

    private void initView() {
        aqgwLL = (LinearLayout) findViewById(R.id.aqgwLL);
        aqgwLL.setOnClickListener(this);
        aqzdLL = (LinearLayout) findViewById(R.id.aqzdLL);
        aqzdLL.setOnClickListener(this);
        ayyaLL = (LinearLayout) findViewById(R.id.ayyaLL);
        ayyaLL.setOnClickListener(this);
        yjxzLL = (LinearLayout) findViewById(R.id.yjxzLL);
        yjxzLL.setOnClickListener(this);
        aqzrsLL = (LinearLayout) findViewById(R.id.aqzrsLL);
        aqzrsLL.setOnClickListener(this);
        aqzd_view = findViewById(R.id.aqzd_view);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The four web rows differ only in the page path and in the "title" extra; WebViewActivity
        // receives both under the keys "url" and "title".
        switch (v.getId()) {
            case R.id.aqgwLL:
                // The fast-click check returns before any intent is built, so a rejected click has
                // no effect.
                if (AppTools.isFastClick()) {
                    return;
                }
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Urls.UPLOAD_SERVER_SAFETY + "safety/profile/setSaftyPosition?token=" + sharedHelper.getToken());
                intent.putExtra("title", "安全岗位");
                startActivity(intent);
                break;
            case R.id.aqzdLL:
                if (AppTools.isFastClick()) {
                    return;
                }
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Urls.UPLOAD_SERVER_SAFETY + "safety/profile/aqzdFrame?token=" + sharedHelper.getToken());
                intent.putExtra("title", "安全制度");
                startActivity(intent);
                break;
            case R.id.ayyaLL:
                if (AppTools.isFastClick()) {
                    return;
                }
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Urls.UPLOAD_SERVER_SAFETY + "safety/profile/yjyaFrame?token=" + sharedHelper.getToken());
                intent.putExtra("title", "应急预案");
                startActivity(intent);
                break;
            case R.id.yjxzLL:
                if (AppTools.isFastClick()) {
                    return;
                }
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", Urls.UPLOAD_SERVER_SAFETY + "safety/profile/yjzzFrame?token=" + sharedHelper.getToken());
                intent.putExtra("title", "应急小组");
                startActivity(intent);
                break;
            case R.id.aqzrsLL:
                if (AppTools.isFastClick()) {
                    return;
                }
                //安全责任书
                startActivity(new Intent(this,SafeDutyActivity.class));
                break;
        }
    }
}
