/*
 * Shows a fixed result screen whose detail button leads to CheckMainActivity, and is marked
 * deprecated. initView sets the texts, hides one tip, shows another and loads a drawable into the
 * image through Glide. initData copies the classId, className and recoderID extras into fields.
 * Both back controls simply close the screen, while the detail button opens CheckMainActivity and
 * then closes this one.
 */
package com.alreto.school.teacherClient.ui.Bside.home.workAttendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;

@Deprecated
public class WorkAttendceWithoutDeviceActivity extends BaseUiActivity implements Init {
    private TextView tips1;
    private TextView tips;
    private ImageView back;
    private TextView back2Main;
    private TextView detail;
    private ImageView img;
    private TextView tips2;
    private TextView title;

    private String recoderID;
    private String currentClass;
    private String currentClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_recoder_result);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // The base toolbar is hidden; the layout's own title view, set at the end of this method,
        // takes its place.
        mToolbar.setVisibility(View.GONE);
        tips1 = (TextView) findViewById(R.id.tips1);
        tips = (TextView) findViewById(R.id.tips);
        back = (ImageView) findViewById(R.id.back);
        back2Main = (TextView) findViewById(R.id.back2Main);
        detail = (TextView) findViewById(R.id.detail);
        img = (ImageView) findViewById(R.id.pay_result_img);
        tips2 = (TextView) findViewById(R.id.pay_result_text);
        title = (TextView) findViewById(R.id.title);
        tips2.setText("您可到晨午检模块对孩子进行检查");
        tips.setVisibility(View.GONE);
        tips1.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.workattence_bg).into(img);
        title.setText("晨检午检");
        detail.setText("手动晨午检");
    }

    @Override
    public void initData() {
        currentClass = getIntent().getStringExtra("classId");
        currentClassName = getIntent().getStringExtra("className");
        recoderID = getIntent().getStringExtra("recoderID");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(v -> finish());
        back2Main.setOnClickListener(v -> finish());
        // Calling finish() after startActivity removes this screen from the back stack, so
        // returning from CheckMainActivity does not come back here.
        detail.setOnClickListener(v -> {
            Intent intent = new Intent(this, CheckMainActivity.class);
            startActivity(intent);
            finish();
        });
    }

}
