/*
 * Shows a statistics menu of four tappable rows and, on a tap, opens WebViewActivity on the
 * matching server page. onCreate builds the views and registers this activity as the click
 * listener for each row, and onClick then picks the page by the tapped view's id. Each page
 * address is the value of sharedHelper.getSthInfo for the saved account, then a fixed path, then
 * the saved token as a query parameter. Every page opens with a title and a landscape orientation
 * extra.
 */
package com.alreto.school.teacherClient.ui.rank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.SharedHelper;

public class DataCountActivity extends BaseUiActivity implements View.OnClickListener {

    private SharedHelper sharedHelper;
    private LinearLayout control_count;//管控统计
    private LinearLayout grid_count;//网格统计
    private LinearLayout patrol_count;//巡查统计
    private LinearLayout risk_count;//隐患统计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datacount);
        initView();
        setCenterText("数据统计");
        initBackToolBar();
    }

    private void initView() {
        // Created before any listener is set because onClick reads the account, base address and
        // token from it at tap time, so later changes to them apply on the next tap.
        sharedHelper = new SharedHelper(getApplicationContext());
        control_count = ( LinearLayout) findViewById(R.id.control_count);
        grid_count = ( LinearLayout) findViewById(R.id.grid_count);
        patrol_count = ( LinearLayout) findViewById(R.id.patrol_count);
        risk_count = ( LinearLayout) findViewById(R.id.risk_count);
        // All four rows share this one listener. A row not registered here ignores taps, and any
        // id added here needs a matching case in onClick.
        control_count.setOnClickListener(this);
        grid_count.setOnClickListener(this);
        patrol_count.setOnClickListener(this);
        risk_count.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A tap on any view without a case here falls through the switch with no action.
        switch (v.getId()) {
            case R.id.control_count:
                // When AppTools.isFastClick() returns true the tap is dropped and no activity
                // starts. Each branch repeats this check before it builds its Intent.
                if (AppTools.isFastClick()) {
                    return;
                }
                Intent intent_control = new Intent(DataCountActivity.this, WebViewActivity.class);
                // Example: if getSthInfo returns base address B and the token is T, the extra
                // becomes B + "/safety/android/appManagerDatas?token=" + T.
                intent_control.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/safety/android/appManagerDatas?token=" + sharedHelper.getToken());
                intent_control.putExtra("title", "管理统计");
                // Every branch passes the same three extras (url, title and orientation), and only
                // the path and title differ.
                intent_control.putExtra("orientation", "land");
                startActivity(intent_control);
                break;
            case R.id.grid_count:
                if (AppTools.isFastClick()) {
                    return;
                }
                Intent intent_grid = new Intent(DataCountActivity.this, WebViewActivity.class);
                intent_grid.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/safety/android/appGridDatas?token=" + sharedHelper.getToken());
                intent_grid.putExtra("title", "网格统计");
                intent_grid.putExtra("orientation", "land");
                startActivity(intent_grid);
                break;
            case R.id.patrol_count:
                if (AppTools.isFastClick()) {
                    return;
                }
                Intent intent_patrol = new Intent(DataCountActivity.this, WebViewActivity.class);
                intent_patrol.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/safety/android/appPatrolDatas?token=" + sharedHelper.getToken());
                intent_patrol.putExtra("title", "巡查统计");
                intent_patrol.putExtra("orientation", "land");
                startActivity(intent_patrol);
                break;
            case R.id.risk_count:
                if (AppTools.isFastClick()) {
                    return;
                }
                Intent intent_risk = new Intent(DataCountActivity.this, WebViewActivity.class);
                intent_risk.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/safety/android/appRiskDatas?token=" + sharedHelper.getToken());
                intent_risk.putExtra("title", "隐患统计");
                intent_risk.putExtra("orientation", "land");
                startActivity(intent_risk);
                break;
        }
    }
}
