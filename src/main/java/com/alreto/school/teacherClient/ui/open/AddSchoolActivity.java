/*
 * Collects an area, a school and a real name, then sends them with an application id to the
 * server. onCreate starts two independent requests, the id lookup when no id was passed and the
 * area list; both fill fields later, so the screen can be used before they return. Choosing a
 * school needs an area, because SchoolListActivity is opened with that area's uuid and returns the
 * pick as a serializable extra. submit checks the school, the name and the id in that order before
 * sending, and the screen closes only when the server reports success.
 */
package com.alreto.school.teacherClient.ui.open;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.Arealist;
import com.alreto.school.teacherClient.bean.SchoolList;
import com.alreto.school.teacherClient.bean.UserApplyInfo;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies to join a school: pick the area, then the school in it (SchoolListActivity), enter the
 * real name and send. The application is the one given as "applyId" (after registering), or the
 * logged-in account's own.
 */
public class AddSchoolActivity extends BaseUiActivity implements View.OnClickListener {

    /**
     * Request code used to recognise SchoolListActivity's reply in onActivityResult.
     */
    private static final int REQUEST_SCHOOL = 1;

    /**
     * Empty until set from the intent or from getApplyId's reply; submit refuses to send while it
     * is empty.
     */
    private String applyId;
    /**
     * Refilled by each successful getAreas reply; chooseArea reads it by index.
     */
    private List<Arealist.UnitListBean> areaList = new ArrayList<>();
    private Arealist.UnitListBean area;
    private SchoolList.UserApplyListBean school;
    private TextView areaTv, schoolTv;
    private EditText realNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_school);
        initBackToolBar();
        setCenterText("加入学校");
        areaTv = findViewById(R.id.area);
        schoolTv = findViewById(R.id.school);
        realNameEt = findViewById(R.id.realname_et);
        areaTv.setOnClickListener(this);
        schoolTv.setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);

        applyId = getIntent().getStringExtra("applyId");
        // The lookup by the stored account runs only when no id came with the intent.
        if (TextUtils.isEmpty(applyId)) getApplyId();
        getAreas();
    }

    private void getApplyId() {
        ServerApi.getUserApplyInfo(sharedHelper.getAccount(), this).subscribe(new BaseSubscriber<UserApplyInfo>() {
            @Override
            public void onNext(UserApplyInfo value) {
                // A reply without success leaves applyId empty, with no message shown.
                if (value.isResult()) applyId = value.getApplyId();
            }
        });
    }

    private void getAreas() {
        ServerApi.getAreaList(this).subscribe(new BaseSubscriber<Arealist>() {
            @Override
            public void onNext(Arealist value) {
                if (value.isResult() && value.getUnitList() != null) {
                    // Cleared before adding so a repeated load does not duplicate areas.
                    areaList.clear();
                    areaList.addAll(value.getUnitList());
                } else {
                    // Any other reply, including a success with no list, shows the server's
                    // message.
                    ToastHelper.showShortToast(mContext, value.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area:
                chooseArea();
                break;
            case R.id.school:
                // Checked here because SchoolListActivity needs the area's uuid.
                if (area == null) {
                    ToastHelper.showShortToast(mContext, "请先选择区域");
                    break;
                }
                Intent intent = new Intent(this, SchoolListActivity.class);
                intent.putExtra("unitId", area.getUuid());
                startActivityForResult(intent, REQUEST_SCHOOL);
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    private void chooseArea() {
        if (areaList.isEmpty()) {
            ToastHelper.showShortToast(mContext, "暂无区域信息");
            return;
        }
        // Dialog row i shows areaList entry i, so which indexes the list directly.
        String[] names = new String[areaList.size()];
        for (int i = 0; i < names.length; i++) names[i] = areaList.get(i).getUnitName();
        new AlertDialog.Builder(this).setTitle("选择区域").setItems(names, (dialog, which) -> {
            // A school belongs to one area, so a new area clears the chosen school.
            if (area != areaList.get(which)) {
                school = null;
                schoolTv.setText("");
            }
            // The check above compares references, so picking the current entry again keeps the
            // chosen school, while a different entry clears it first.
            area = areaList.get(which);
            areaTv.setText(area.getUnitName());
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply to REQUEST_SCHOOL with code 100 and data replaces the school; a cancel or
        // any other result keeps the current choice.
        super.onActivityResult(requestCode, resultCode, data);
        // SchoolListActivity answers with result code 100.
        if (requestCode == REQUEST_SCHOOL && resultCode == 100 && data != null) {
            school = (SchoolList.UserApplyListBean) data.getSerializableExtra("school");
            schoolTv.setText(school.getUnitName());
        }
    }

    private void submit() {
        // Trimmed so a name of only spaces counts as empty; e.g. "  " becomes "" and is rejected.
        String realName = realNameEt.getText().toString().trim();
        if (school == null) {
            ToastHelper.showShortToast(mContext, "请选择学校");
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastHelper.showShortToast(mContext, "请输入真实姓名");
            return;
        }
        // The id request from onCreate may not have returned yet, or may have failed; either way
        // nothing is sent.
        if (TextUtils.isEmpty(applyId)) {
            ToastHelper.showShortToast(mContext, "未获取到您的申请信息");
            return;
        }
        // The progress dialog is closed on both the reply path and the error path.
        showProgressDialog("正在提交");
        ServerApi.addSchool(applyId, realName, school.getUuid(), school.getUnitName(), this).subscribe(new BaseSubscriber<SchoolList>() {
            @Override
            public void onNext(SchoolList value) {
                dismissProgressDialog();
                ToastHelper.showShortToast(mContext, value.getMsg());
                // On failure the screen stays open with the server's message so the user can try
                // again.
                if (value.isResult()) finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }
}
