/*
 * Runs the second step of a hazard report form. It reads the first step's values from Intent
 * extras, fills the people fields with the current user and asks the presenter for a leader name.
 * It then collects a description, a deadline, a deal choice and optional method data, and submits
 * everything through ImpHiddenDangerNext. Results from PeopleListActivity and
 * HiddenDangerDealMethodsActivity replace the chosen beans or method strings. The presenter
 * answers through onSuccess, onSuccessSave and onFailedSave, which fill zgld or close the progress
 * dialog. Images come from the static AlbumHelper.tempSelectBitmap list.
 */
package com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.PeopleBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpHiddenDangerNext;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.ZhiPaiActivity;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateUtils;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.utils.XunFeiVoice;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import java.util.ArrayList;
import java.util.Calendar;

public class HiddenDangerUploadSecondActivity extends BaseUiActivity implements Init, IAPI.HiddenDangerNext {
    @BindView(R.id.frame_zgr) FrameLayout frame_zgr;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.voice) LinearLayout voice;
    @BindView(R.id.content) EditText content;
    @BindView(R.id.frame_important) FrameLayout frame_important;
    @BindView(R.id.important_tips) TextView important_tips;
    @BindView(R.id.imp_tip) TextView imp_tip;
    @BindView(R.id.rg_deal) RadioGroup rg_deal;
    @BindView(R.id.rg_yes) RadioButton rg_yes;
    @BindView(R.id.rg_no) RadioButton rg_no;
    @BindView(R.id.frame_deal_time) FrameLayout frame_deal_time;
    @BindView(R.id.deal_time) TextView deal_time;
    @BindView(R.id.num) TextView num;
    @BindView(R.id.upload) Button upload;
    @BindView(R.id.zgld) EditText zgld;
    @BindView(R.id.xcr) TextView xcr;
    @BindView(R.id.aqy) TextView aqy;
    @BindView(R.id.zgr) TextView zgr;
    @BindView(R.id.frame_xc) FrameLayout frame_xc;
    @BindView(R.id.frame_zgld) FrameLayout frame_zgld;
    @BindView(R.id.zdyh_line) View zdyh_line;
    /**
     * Set once from the Intent; the value "3" shows the frame_important section and makes
     * methodJson and methodContent required before upload.
     */
    private String first_LVindex;
    private String first_typeFirstID;
    private String first_typeSecondID;
    private String first_title;
    private String first_content;
    private String baseUrl;
    private String typeFirstName;
    private String typeSecondName;
    private String picture;
    private String patrolId;

    /**
     * Starts at 1, so a form submitted without touching rg_deal sends "1".
     */
    int dealIndex = 1;
    private SharedHelper helper;
    private ProgressDialog dialog;
    private ImpHiddenDangerNext presenter;
    /**
     * Prefilled in initData when a nickname exists, then replaced by PeopleListActivity results;
     * upload refuses to run while either is null.
     */
    private PeopleBean xcrBean, zgzrrBean;
    /**
     * The request code alone decides which field a returned PeopleBean replaces in
     * onActivityResult.
     */
    private static int REQUESTCODE_XCR = 0X00D5;
    public static int REQUESTCODE_ZZYH = 0X00F3;

    /**
     * Both stay null until HiddenDangerDealMethodsActivity returns. They are passed back to it
     * when it reopens and are sent with either upload path.
     */
    private String methodContent = null;
    private String methodJson = null;
    /**
     * Rebuilt on every upload click, so it never carries paths over from an earlier attempt.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_danger_upload_second);
        ButterKnife.bind(this);
        // The base toolbar is hidden; the back view closes the screen instead.
        mToolbar.setVisibility(View.GONE);
        // initData must run before initListener, because the listeners read first_LVindex, the
        // beans and the presenter that it sets.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The dialog cannot be cancelled, so it stays up until onSuccessSave or onFailedSave
        // dismisses it.
        dialog = new ProgressDialog(this);
        presenter = new ImpHiddenDangerNext(this);
        helper = new SharedHelper(this);
        dialog.setMessage("提交中,请您耐心等待...");
        dialog.setCancelable(false);
        // The leader result arrives later through onSuccess, which writes its name into zgld.
        presenter.getLeader(helper.getUser().getOrgid(), this);

        first_title = getIntent().getStringExtra("title");
        first_typeFirstID = getIntent().getStringExtra("typeFirstID");
        first_typeSecondID = getIntent().getStringExtra("typeSecondID");
        first_content = getIntent().getStringExtra("content");
        first_LVindex = getIntent().getStringExtra("lvIndex");
        typeFirstName = getIntent().getStringExtra("typeFirstName");
        typeSecondName = getIntent().getStringExtra("typeSecondName");
        picture = getIntent().getStringExtra("picture");
        baseUrl = getIntent().getStringExtra("baseUrl");
        patrolId = getIntent().getStringExtra("patrolId");
        // xcrBean also gets the user id because upload sends xcrBean.getUuid(); only the real name
        // of zgzrrBean is ever sent.
        aqy.setText(helper.getUserNickName());
        if (helper.getUserNickName() != null) {
            zgzrrBean = new PeopleBean("" + helper.getUserNickName());
            zgr.setText(helper.getUserNickName());
            xcrBean = new PeopleBean("" + helper.getUserNickName());
            xcrBean.setUuid(helper.getUserId());
            xcr.setText(xcrBean.getRealname());
        }

        if (first_LVindex.equals("3")) {
            frame_important.setVisibility(View.VISIBLE);
            important_tips.setVisibility(View.VISIBLE);
            zdyh_line.setVisibility(View.VISIBLE);
        } else {
            frame_important.setVisibility(View.GONE);
            important_tips.setVisibility(View.GONE);
            zdyh_line.setVisibility(View.GONE);
        }
        // Html.fromHtml renders the asterisk in red after the label text.
        imp_tip.setText(Html.fromHtml("重大隐患" + "<font color='#FF0000'>" + "*" + "</font>" + ""));
    }


    @Override
    public void initListener() {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 100. For example, 37 characters gives "37/100".
                // The limit is only displayed here, not enforced.
                num.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        frame_deal_time.setOnClickListener(v -> {
            // The keyboard is hidden first. DateUtils writes the chosen date into deal_time, which
            // upload requires to be non-empty.
            AppTools.hideInputWindow(this);
            DateUtils.showDatePickerDialog(this, deal_time, Calendar.getInstance());
        });

        back.setOnClickListener(v -> finish());

        voice.setOnClickListener(v -> {
            // RxPermissions emits a single boolean that is true only when all three permissions
            // are granted. Only then does voice input start, writing into content.
            new RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            XunFeiVoice xunFeiVoice = new XunFeiVoice(this, content);
                            xunFeiVoice.openVoice();
                        } else {
                            ToastHelper.showShortToast(this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    });
        });

        // Both frames open the same list. The request code decides whether the result replaces
        // xcrBean or zgzrrBean.
        frame_xc.setOnClickListener(v -> startActivityForResult(new Intent(mContext, PeopleListActivity.class), REQUESTCODE_XCR));
        frame_zgr.setOnClickListener(v -> startActivityForResult(new Intent(mContext, PeopleListActivity.class), ZhiPaiActivity.REQUESTCODE));

        rg_deal.setOnCheckedChangeListener((group, checkedId) -> {
            // "是" (self-handle) maps to 1, "否" to 2. The value is sent as the string "1" or "2".
            if (checkedId == R.id.rg_yes) {
                dealIndex = 1;
            } else {
                dealIndex = 2;
            }
        });

        frame_important.setOnClickListener(v -> {
            // Earlier method values are passed back only when they are non-null and non-empty, so
            // the screen can reopen with them.
            Intent intent = new Intent(this, HiddenDangerDealMethodsActivity.class);
            if (methodContent != null && !methodContent.equals("")) {
                intent.putExtra("content", methodContent);
            }
            if (methodJson != null && !methodJson.equals("")) {
                intent.putExtra("json", methodJson);
            }
            startActivityForResult(intent, REQUESTCODE_ZZYH);
        });

        //上传
        upload.setOnClickListener(v -> {
            // Checks run in order. The first one that fails shows a toast and returns before the
            // dialog is shown.
            if (TextUtils.isEmpty(content.getText().toString())) {
                ToastHelper.showShortToast(mContext, "请您输入处理说明及要求内容");
                return;
            }

            if (APPUtil.containsEmoji(content.getText().toString())) {
                Toast.makeText(mContext, "您所输入的处理说明及要求内容中不能包含表情", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(deal_time.getText().toString())) {
                ToastHelper.showShortToast(mContext, "请您选择处理时限");
                return;
            }

            if (xcrBean == null) {
                ToastHelper.showShortToast(mContext, "请您选择巡查人！");
                return;
            }

            if (zgzrrBean == null) {
                ToastHelper.showShortToast(mContext, "请您选择整改人！");
                return;
            }

            if (TextUtils.isEmpty(zgld.getText().toString())) {
                ToastHelper.showShortToast(mContext, "请您完善主管领导信息！");
                return;
            }

            // When first_LVindex is "3", a REQUESTCODE_ZZYH result must have set both strings.
            // Other levels skip this check.
            if (first_LVindex.equals("3") && (methodJson == null || methodContent == null)) {
                ToastHelper.showShortToast(mContext, "请您点击重大隐患进行信息完善");
                return;
            }

            dialog.show();
            filesListPath.clear();
            // Paths starting with "http" are already remote and are skipped. Given one such path
            // and one local file path, the list holds one entry, and uploadPics is called.
            for (ImageItem path : AlbumHelper.tempSelectBitmap) {
                if (path.getImagePath().startsWith("http")) {

                } else {
                    filesListPath.add(path.getImagePath());
                }

            }

            // With no local images, the record is saved directly with an empty picture string, and
            // the result goes through getSaveRiskResult.
            if (filesListPath.size() > 0) {
                //上传多个图片地址
                presenter.uploadPics(this, filesListPath,
                        first_typeFirstID, typeFirstName, first_typeSecondID, typeSecondName,
                        first_LVindex, first_title, first_content, zgzrrBean.getRealname(), zgld.getText().toString(),
                        deal_time.getText().toString(), dealIndex + "", content.getText().toString(), xcrBean.getUuid(),xcrBean.getRealname(), patrolId, methodJson, methodContent);

            } else {
                //不上传图片
                presenter.getSaveOberservable("",
                        first_typeFirstID, typeFirstName, first_typeSecondID, typeSecondName,
                        first_LVindex, first_title, first_content, zgzrrBean.getRealname(), zgld.getText().toString(),
                        deal_time.getText().toString(), dealIndex + "", content.getText().toString(), xcrBean.getUuid(), xcrBean.getRealname(), patrolId, this, methodJson, methodContent)
                        .subscribe(presenter.getSaveRiskResult(this));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The keyboard is hidden after returning from any child screen.
        AppTools.hideInputWindow(this);

        // Each branch accepts only PeopleListActivity.ResultOk. A cancelled pick keeps the
        // previous bean and text.
        if (requestCode == ZhiPaiActivity.REQUESTCODE && PeopleListActivity.ResultOk == resultCode) {
            PeopleBean people = (PeopleBean) data.getSerializableExtra("people");
            zgzrrBean = people;
            zgr.setText(people.getRealname());
        }
        if (requestCode == REQUESTCODE_XCR && PeopleListActivity.ResultOk == resultCode) {
            PeopleBean people = (PeopleBean) data.getSerializableExtra("people");
            xcrBean = people;
            xcr.setText(people.getRealname());
        }

        // The method screen reports success with the same ResultOk code. After it returns, the
        // label changes and both strings are kept for the upload.
        if (requestCode == REQUESTCODE_ZZYH && PeopleListActivity.ResultOk == resultCode) {
            methodJson = data.getStringExtra("methodJson");
            methodContent = data.getStringExtra("methodContent");
            important_tips.setText("已选");
            LogUtils.e("重大隐患已选--》", "methodJson-->" + methodJson + "\n" + "methodContent-->" + methodContent);
        }
    }


    @Override
    public void onSuccess(PeopleBean tips) {
        if (tips != null) {
            zgld.setText(tips.getRealname());
        }
    }

    @Override
    public void onSuccessSave(String tips) {
        dialog.dismiss();
        ToastHelper.showLongToast(this, tips);
        MobclickAgent.onEvent(mContext, "riskReport");
        // Closes the first step too, through its static instance, so the user is not returned to a
        // finished form. The instance is null once that screen has been destroyed.
        setResult(PeopleListActivity.ResultOk);
        if (HiddenDangerUploadFirstActivity.instance != null) HiddenDangerUploadFirstActivity.instance.finish();
        finish();
    }

    @Override
    public void onFailedSave(String tips) {
        dialog.dismiss();
        ToastHelper.showLongToast(this, tips);
    }
}
