/*
 * Deprecated form for recording a hazard: the user picks a parent type and a child type through
 * two picker screens, a level of 1, 2 or 3, and enters a title and description, optionally by
 * voice. The parent types are fetched on create; the chosen parent's child list feeds the second
 * picker. When every field passes checkParams, the data goes to UpLoadNext, and this screen
 * finishes when that one returns ResultOk. Patrol data passed in as "dataBean" prefills the
 * description and forwards its picture, base URL and patrol id.
 */
package com.alreto.school.teacherClient.ui.hidedager;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.bean.RiskList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.utils.XunFeiVoice;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class HideDangerUpLoadActivity extends BaseUiActivity implements View.OnClickListener {

    /**
     * Request codes telling the two picker results apart in onActivityResult.
     */
    private static int TYPERISKREQUESTCODE = 100;
    private static int CHILDRISKREQUESTCODE = 200;
    private TextView mDate;
    private TextView mOrz;
    private TextView mYhtype;
    private TextView mYhtype2;
    private TextView mComon;
    private TextView mSeriou;
    private TextView mDanger;
    private EditText mYhtitle;
    private EditText mEdittext;
    private TextView mBtn;
    private TextView voiceTv;

    SharedHelper sharedHelper;
    List<RiskList.DataListBean> parentRiskList = new ArrayList<>();
    /**
     * -1 means no parent type chosen yet; the child picker is blocked until it changes.
     */
    int selectParentRiskPositonn = -1;

    RiskList.DataListBean selecteParentRiskBean;
    List<RiskList.DataListBean.ChildBean> childRiskList = new ArrayList<>();
    int selectchildRiskPositonn = -1;
    RiskList.DataListBean.ChildBean childBean;

    private String level = "";//风险等级

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_danger_up_load);
        // Must exist before initView, which reads the user's organisation name through it.
        sharedHelper = new SharedHelper(mContext);
        initView();
        // Read after initView because the prefill writes into mEdittext.
        patroData = (PatrolList.DataBean) getIntent().getSerializableExtra("dataBean");
        if (patroData != null && patroData.getLableName() != null) {
            mEdittext.setText(patroData.getLableName());
        }
        setTitle("录入隐患");
        setCenterText("录入隐患");
        initBackToolBar();
        getRisk();
    }

    /**
     * Replaces parentRiskList when the response arrives; a picker opened before then receives the
     * empty initial list.
     */
    private void getRisk() {
        ServerApi.getRiskType(this).subscribe(new BaseSubscriber<RiskList>() {
            @Override
            public void onNext(RiskList receiveResponseData) {
                parentRiskList = receiveResponseData.getDataList();
            }
        });
    }

    private void initView() {
        mDate = findViewById(R.id.date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mDate.setText(sdf.format(new Date()));
        mOrz = findViewById(R.id.orz);
        mOrz.setText(sharedHelper.getUser().getOrgName());
        mYhtype = findViewById(R.id.yhtype);
        mYhtype2 = findViewById(R.id.yhtype2);
        mComon = findViewById(R.id.comon);
        mSeriou = findViewById(R.id.seriou);
        mDanger = findViewById(R.id.danger);
        mYhtitle = findViewById(R.id.yhtitle);
        mEdittext = findViewById(R.id.edittext);
        mBtn = findViewById(R.id.btn);
        voiceTv = findViewById(R.id.voiceTv);
        voiceTv.setOnClickListener(this);
        mYhtype.setOnClickListener(this);
        mYhtype2.setOnClickListener(this);
        mComon.setOnClickListener(this);
        mSeriou.setOnClickListener(this);
        mDanger.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        // Level 1 is preselected so the form always starts with a level chosen.
        level = "1";
        setTextSelect(R.id.comon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yhtype:
                Intent intent_riskTypeList = new Intent(mContext, YHLXActivity.class);
                // The picker returns only a position, which onActivityResult resolves against this
                // same parentRiskList.
                intent_riskTypeList.putExtra("list", (Serializable) parentRiskList);
                startActivityForResult(intent_riskTypeList, TYPERISKREQUESTCODE);
                break;
            case R.id.yhtype2:
                if (selectParentRiskPositonn != -1) {
                    Intent intent = new Intent(mContext, ChildRiskActivity.class);
                    intent.putExtra("list", (Serializable) childRiskList);
                    startActivityForResult(intent, CHILDRISKREQUESTCODE);
                } else {
                    ToastHelper.showShortToast(mContext, "先选择隐患类型");
                }
                break;
            case R.id.comon:
                level = "1";
                setTextSelect(R.id.comon);
                break;
            case R.id.seriou:
                level = "2";
                setTextSelect(R.id.seriou);
                break;
            case R.id.danger:
                level = "3";
                setTextSelect(R.id.danger);
                break;
            case R.id.voiceTv:
                if (mEdittext != null) {
                    // Voice input needs audio and storage permissions; on grant the recognised
                    // text is written into the description field, on denial a toast explains it.
                    new RxPermissions(this)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    new XunFeiVoice(HideDangerUpLoadActivity.this, mEdittext).openVoice();
                                } else {
                                    ToastHelper.showShortToast(HideDangerUpLoadActivity.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                                }
                            });
                }
                break;
            case R.id.btn:
                Intent intent = new Intent(mContext, UpLoadNext.class);
                // The intent is built first, but nothing is started when a check fails and shows
                // its toast.
                if (checkParams()) return;
                intent.putExtra("yhtype", selecteParentRiskBean);
                intent.putExtra("chiledyh", childBean);
                intent.putExtra("level", level);
                intent.putExtra("title", mYhtitle.getText().toString());
                intent.putExtra("miaoshu", mEdittext.getText().toString());
                if (patroData != null) {
                    intent.putExtra("picture", patroData.getPicUrl());
                    intent.putExtra("baseUrl", patroData.getBaserUrl());
                    intent.putExtra("patrolId", patroData.getPatrolId());
                }
                startActivityForResult(intent, STARTACT);
                break;
        }
    }

    /**
     * Returns true when input is missing, after a toast naming the first missing field in order:
     * parent type, child type, level, title, description.
     */
    private boolean checkParams() {
        if (selecteParentRiskBean == null) {
            ToastHelper.showShortToast(mContext, "请选择隐患类型");
            return true;
        }
        if (childBean == null) {
            ToastHelper.showShortToast(mContext, "请选择二级隐患筛选");
            return true;
        }
        if (level.equals("")) {
            ToastHelper.showShortToast(mContext, "请选择隐患级别");
            return true;
        }
        if (mYhtitle.getText().toString().equals("")) {
            ToastHelper.showShortToast(mContext, "请填写隐患标题");
            return true;
        }
        if (mEdittext.getText().toString().equals("")) {
            ToastHelper.showShortToast(mContext, "请填写隐患描述");
            return true;
        }
        return false;
    }

    /**
     * Radio-like selection: clears all three level views, then marks only the given one.
     */
    private void setTextSelect(int comon) {
        findViewById(R.id.danger).setSelected(false);
        findViewById(R.id.seriou).setSelected(false);
        findViewById(R.id.comon).setSelected(false);
        findViewById(comon).setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TYPERISKREQUESTCODE && PeopleListActivity.ResultOk == resultCode) {
            // Both pickers return their choice under YHLXActivity.RISKTYPEPOSITON, and success is
            // signalled by PeopleListActivity.ResultOk.
            selectParentRiskPositonn = data.getIntExtra(YHLXActivity.RISKTYPEPOSITON, -1);
            selecteParentRiskBean = parentRiskList.get(selectParentRiskPositonn);
            mYhtype.setText(selecteParentRiskBean.getText());
            // A new parent replaces the child list, so the previous child choice is cleared.
            // Example: picking parent 2 loads parentRiskList.get(2).getChild() and empties the
            // child label.
            childRiskList = selecteParentRiskBean.getChild();
            selectchildRiskPositonn = -1;
            childBean = null;
            mYhtype2.setText("");
        }
        if (requestCode == CHILDRISKREQUESTCODE && PeopleListActivity.ResultOk == resultCode) {
            selectchildRiskPositonn = data.getIntExtra(YHLXActivity.RISKTYPEPOSITON, -1);
            childBean = childRiskList.get(selectchildRiskPositonn);
            mYhtype2.setText(childBean.getText());
        }
        // A successful upload in UpLoadNext also closes this form.
        if (requestCode == STARTACT && PeopleListActivity.ResultOk == resultCode) {
            finish();
        }
    }

    public int STARTACT = 1024;

    private PatrolList.DataBean patroData;
}
