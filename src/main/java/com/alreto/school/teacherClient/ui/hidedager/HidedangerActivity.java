/*
 * Translucent menu screen with two entries: one opens the hazard entry flow, the other opens
 * HideDangerList. Tapping the container view closes it.
 */
package com.alreto.school.teacherClient.ui.hidedager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger.HiddenDangerUploadFirstActivity;

public class HidedangerActivity extends BaseUiActivity implements View.OnClickListener {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Slightly translucent window so the screen beneath shows through.
        lp.alpha = 0.95f;
        w.setAttributes(lp);
        setContentView(R.layout.activity_hidedanger);
        initView();
        // Hides the base activity's toolbar so only the menu layout is visible.
        setmToolbarVisible(View.GONE);
    }

    private void initView() {
        mYhsb = findViewById(R.id.yhsb);
        mYhsb.setOnClickListener(this);
        mYhxh = findViewById(R.id.yhxh);
        mYhxh.setOnClickListener(this);
        mLinear = findViewById(R.id.Linear);
        mLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yhsb:
                Intent intent = new Intent(mContext, HiddenDangerUploadFirstActivity.class);
                startActivity(intent);
                break;
            case R.id.yhxh:
                Intent intent1 = new Intent(mContext, HideDangerList.class);
                startActivity(intent1);
                break;
            // Tapping the container closes the menu without opening anything.
            case R.id.Linear:
                finish();
                break;
        }
    }

    private LinearLayout mYhsb;
    private LinearLayout mYhxh;
    private LinearLayout mLinear;
}
