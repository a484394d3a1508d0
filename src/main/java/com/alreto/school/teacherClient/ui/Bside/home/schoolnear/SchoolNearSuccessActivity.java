/*
 * Confirmation screen with three buttons. Back and publish-again simply close it, while back-home
 * also finishes SchoolNearTypeActivity and SchoolNearListActivity through their static instance
 * fields, so the user returns past both of those screens.
 */
package com.alreto.school.teacherClient.ui.Bside.home.schoolnear;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;

public class SchoolNearSuccessActivity extends BaseUiActivity {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.backhome)
    TextView mBackhome;
    @BindView(R.id.publishagain)
    TextView mPublishagain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolnear_success);
        setmToolbarVisible(View.GONE);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.back, R.id.backhome, R.id.publishagain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.backhome:
                // Each instance field is null if that screen was never opened or has already been
                // destroyed, hence the checks.
                if (SchoolNearTypeActivity.instance != null) {
                    SchoolNearTypeActivity.instance.finish();
                }
                if (SchoolNearListActivity.instance != null) {
                    SchoolNearListActivity.instance.finish();
                }
                finish();
                break;
            case R.id.publishagain:
                finish();
                break;
        }
    }
}
