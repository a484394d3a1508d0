/*
 * Collects the first half of a hazard report. It shows today's date and the user's organisation,
 * and loads the hazard categories from the server. The user picks a category and then a
 * sub-category on separate picker screens, chooses one of three severity levels, and types a title
 * and description, optionally by voice. On submit, checkParams decides whether the collected
 * values are passed on to UpLoadNext, and this screen closes once that screen returns the ok
 * result. The pickers return only a position, which onActivityResult uses to index parentRiskList
 * or childRiskList.
 */
package com.alreto.school.teacherClient.ui.hidedager;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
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

public class HideDangerUpLoadFirstActivity extends BaseUiActivity implements View.OnClickListener {

    /**
     * Request codes let onActivityResult tell which picker a result came from; STARTACT is the
     * third code, for the next step of the report.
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

    /**
     * Both selections are sent to UpLoadNext as extras, and checkParams requires both to be
     * non-null.
     */
    RiskList.DataListBean selecteParentRiskBean;//选中的父层级风险
    RiskList.DataListBean.ChildBean childBean;//选中的子层级风险

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_danger_up_load);
        // Must be created before initView, which reads the user's organisation name from it.
        sharedHelper = new SharedHelper(mContext);
        initView();
        setCenterText("录入隐患");
        initBackToolBar();
        // The request runs asynchronously, so parentRiskList stays empty until onNext runs;
        // opening the category picker earlier passes an empty list.
        getRisk();
    }

    List<RiskList.DataListBean> parentRiskList = new ArrayList<>();//隐患类型

    private void getRisk() {
        ServerApi.getRiskType(this).subscribe(new BaseSubscriber<RiskList>() {
            @Override
            public void onNext(RiskList value) {
                // Replaces the list reference that the category picker and its returned position
                // both use.
                parentRiskList = value.getDataList();
            }
        });
    }

    /**
     * A value of -1 means no category has been chosen yet; the sub-category click checks this
     * before opening its picker.
     */
    int selectParentRiskPositonn = -1;//选中的隐患一级风险的position
    List<RiskList.DataListBean.ChildBean> childRiskList = new ArrayList<>();//二级隐患风险
    int selectchildRiskPositonn = -1;//子层级的位置

    SharedHelper sharedHelper;

    private TextView voiceTv;

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initView() {
        //获取本地的时间
        mDate = (TextView) findViewById(R.id.date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mDate.setText(sdf.format(new Date()));

        mOrz = (TextView) findViewById(R.id.orz);
        mOrz.setText(sharedHelper.getUser().getOrgName());

        mYhtype = (TextView) findViewById(R.id.yhtype);
        mYhtype2 = (TextView) findViewById(R.id.yhtype2);


        mComon = (TextView) findViewById(R.id.comon);
        mSeriou = (TextView) findViewById(R.id.seriou);
        mDanger = (TextView) findViewById(R.id.danger);
        mYhtitle = (EditText) findViewById(R.id.yhtitle);
        mEdittext = (EditText) findViewById(R.id.edittext);
        mBtn = (TextView) findViewById(R.id.btn);
        voiceTv =  (TextView) findViewById(R.id.voiceTv);

        voiceTv.setOnClickListener(this);
        mYhtype.setOnClickListener(this);
        mYhtype2.setOnClickListener(this);

        mComon.setOnClickListener(this);
        mSeriou.setOnClickListener(this);
        mDanger.setOnClickListener(this);
        mBtn.setOnClickListener(this);

        // Starts at the common level with its button highlighted, so a level is always set before
        // submit.
        level = "1";
        setTextSelect(R.id.comon);
    }

    /**
     * Holds "1", "2" or "3", matching the comon, seriou and danger buttons.
     */
    private String level = "";//隐患的等级

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The intent is built before validation but only started when checkParams reports
            // nothing missing.
            case R.id.btn:
                Intent intent = new Intent(mContext, UpLoadNext.class);
                if (!checkParams()) {
                    intent.putExtra("yhtype", selecteParentRiskBean);
                    intent.putExtra("chiledyh", childBean);
                    intent.putExtra("level", level);
                    intent.putExtra("title", mYhtitle.getText().toString());
                    intent.putExtra("miaoshu", mEdittext.getText().toString());
                    startActivityForResult(intent, STARTACT);
                }
                break;
            case R.id.yhtype:
                Intent ylexing = new Intent(mContext, YHLXActivity.class);
                // The picker receives the whole list and sends back the chosen position rather
                // than the bean.
                ylexing.putExtra("list", (Serializable) parentRiskList);
                startActivityForResult(ylexing, TYPERISKREQUESTCODE);
                break;
            case R.id.yhtype2:
                // The sub-category list comes from the chosen category, so it cannot be shown
                // until a category has been picked.
                if (selectParentRiskPositonn != -1) {
                    Intent ylexing2 = new Intent(mContext, ChildRiskActivity.class);
                    ylexing2.putExtra("list", (Serializable) childRiskList);
                    startActivityForResult(ylexing2, CHILDRISKREQUESTCODE);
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
                // Recognised speech is written into the description field.
                XunFeiVoice voice = new XunFeiVoice(this,mEdittext);
                voice.openVoice();
                break;
            default:
                break;
        }
    }

    public int STARTACT = 1024;

    /**
     * Returns true when something is missing, which is the reverse of what the name suggests.
     * Checks run in order and show only the first failure: with no category and an empty title,
     * only the category toast appears.
     */
    private boolean checkParams() {
        Boolean boolen = false;
        if (selecteParentRiskBean == null) {
            ToastHelper.showShortToast(mContext, "请选择隐患类型");
            boolen = true;
        } else if (childBean == null) {
            ToastHelper.showShortToast(mContext, "请选择二级隐患筛选");
            boolen = true;
        } else if (level.equals("")) {
            ToastHelper.showShortToast(mContext, "请选择隐患级别");
            boolen = true;
        } else if (mYhtitle.getText().toString().equals("")) {
            ToastHelper.showShortToast(mContext, "请填写隐患标题");
            boolen = true;
        } else if (mEdittext.getText().toString().equals("")) {
            ToastHelper.showShortToast(mContext, "请填写隐患描述");
            boolen = true;
        }
        return boolen;
    }

    /**
     * Clears all three buttons before selecting one, so only the chosen level appears highlighted.
     */
    private void setTextSelect(int id) {

        findViewById(R.id.danger).setSelected(false);
        findViewById(R.id.seriou).setSelected(false);
        findViewById(R.id.comon).setSelected(false);

        findViewById(id).setSelected(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only when the result code equals PeopleListActivity.ResultOk, so a
        // cancelled picker leaves the earlier choice in place.
        if (requestCode == TYPERISKREQUESTCODE && PeopleListActivity.ResultOk == resultCode) {
            selectParentRiskPositonn = data.getIntExtra(YHLXActivity.RISKTYPEPOSITON, -1);
            selecteParentRiskBean = parentRiskList.get(selectParentRiskPositonn);
            mYhtype.setText(selecteParentRiskBean.getText());
            // Picking a type replaces the list the sub-type picker indexes into and clears any
            // earlier sub-type, which must be picked again.
            childRiskList = selecteParentRiskBean.getChild();
            childBean = null;
            selectchildRiskPositonn = -1;
            mYhtype2.setText("");
        }
        if (requestCode == CHILDRISKREQUESTCODE && PeopleListActivity.ResultOk == resultCode) {
            // The sub-category picker reports its position under the same extra key as the
            // category picker.
            selectchildRiskPositonn = data.getIntExtra(YHLXActivity.RISKTYPEPOSITON, -1);
            childBean = childRiskList.get(selectchildRiskPositonn);
            mYhtype2.setText(childBean.getText());
        }

        // Closing here after UpLoadNext succeeds keeps the user from navigating back to the form
        // they already submitted.
        if (requestCode == STARTACT && PeopleListActivity.ResultOk == resultCode) {
            finish();
        }
    }
}
