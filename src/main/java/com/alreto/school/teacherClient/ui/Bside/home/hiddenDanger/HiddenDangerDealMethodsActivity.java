/*
 * Lets the user pick hazard-handling measures from a list loaded by the presenter, plus a
 * free-text note, and returns both to the calling screen. onCreate binds the views, then initData
 * builds the adapter over the shared tipsList/listCheck, requests the list and reads the caller's
 * earlier note and selection. onSuccess fills the list with a leading "全选" (select all) entry and
 * restores earlier ticks. onAllCheck and onCkeck keep that entry in step with the others. The ok
 * button turns the ticked real entries into a JSON array and returns it with the note through
 * setResult.
 */
package com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.HiddenDangerItemAdapter;
import com.alreto.school.teacherClient.bean.HiddenDangerDealMethodsBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpHiddenDangerDealMethod;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.utils.XunFeiVoice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HiddenDangerDealMethodsActivity extends BaseUiActivity implements Init, IAPI.HiddenDangerDealMethod, HiddenDangerItemAdapter.onItemClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.voice)
    LinearLayout voice;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.rg)
    RecyclerView rg;
    @BindView(R.id.ok)
    Button finish;

    /**
     * Rows shown by the adapter; once loaded, index 0 is the "全选" entry (code "-1"), so real item
     * j sits at index j + 1.
     */
    private List<HiddenDangerDealMethodsBean.DataBean> tipsList = new ArrayList<>();
    /**
     * Flags parallel to tipsList, handed to the adapter; the tick handlers below only change each
     * DataBean's checked flag, not this list.
     */
    private List<Boolean> listCheck = new ArrayList<>();
    private ImpHiddenDangerDealMethod presenter;
    private HiddenDangerItemAdapter adapter;
    /**
     * JSON array of objects with an "id" key from the caller's "json" extra; onSuccess matches
     * these ids against item codes to restore ticks.
     */
    private String contentJson;
    private String contentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_danger_deal_methods);

        // Must run before initView, initData and initListener, since they all use the bound views.
        ButterKnife.bind(this);

        initView();
        initData();
        initListener();
    }

    @Override
    public void initData() {
        // The layout has its own back button, so the base class toolbar is hidden.
        mToolbar.setVisibility(View.GONE);
        presenter = new ImpHiddenDangerDealMethod(this);
        // The activity is passed in as the adapter's onItemClickListener, so row taps come back as
        // onAllCheck and onCkeck.
        adapter = new HiddenDangerItemAdapter(tipsList, this, listCheck, this);
        rg.setLayoutManager(new LinearLayoutManager(this));
        rg.setAdapter(adapter);

        // The list arrives through onSuccess; until then tipsList is empty and the ok button only
        // shows the prompt.
        presenter.getHiddenDangerDealMethod(this);

        // Prefills the note with what the caller sent back, so editing resumes rather than
        // starting blank.
        if (getIntent().getStringExtra("content") != null) {
            contentFrom = getIntent().getStringExtra("content");
            content.setText(contentFrom);
        }
        if (getIntent().getStringExtra("json") != null) {
            contentJson = getIntent().getStringExtra("json");
        }
    }

    @Override
    public void initListener() {
        //语音打开
        voice.setOnClickListener(view -> {
            //获取录音权限
            RxPermissions rxPermissions = new RxPermissions(HiddenDangerDealMethodsActivity.this);
            // RxPermissions emits a single true only when all three permissions are granted; any
            // denial shows the toast instead.
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            // 已经获取权限
                            XunFeiVoice xunFeiVoice = new XunFeiVoice(HiddenDangerDealMethodsActivity.this, content);
                            xunFeiVoice.openVoice();
                        } else {
                            // 未获取权限
                            ToastHelper.showShortToast(HiddenDangerDealMethodsActivity.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    });
        });

        //返回
        back.setOnClickListener(view -> {
            finish();
        });

        //显示字数
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live length against 100; the limit itself is not checked here.
                num.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //按钮
        finish.setOnClickListener(view -> {
            // An empty list means nothing was loaded, so there is nothing to choose.
            if (tipsList.size() > 0) {
                //通过checked判断用户有没有选中值
                int num = 0;
                for (int i = 0; i < tipsList.size(); i++) {
                    if (tipsList.get(i).isChecked()) {
                        num++;
                    }
                }

                if (num == 0) {
                    Toast.makeText(HiddenDangerDealMethodsActivity.this, "请您选择处理措施", Toast.LENGTH_SHORT).show();
                } else {
                    /*
                    * 排除全选
                    * */
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (int i = 0; i < tipsList.size(); i++) {
                            // The "全选" entry is skipped by name, so its "-1" code never reaches
                            // the caller; for [全选, A, B] all ticked, the array holds only A and B.
                            if (tipsList.get(i).isChecked() && !tipsList.get(i).getName().equals("全选")) {
                                JSONObject json = new JSONObject();
                                json.put("id", tipsList.get(i).getCode());
                                json.put("name", tipsList.get(i).getName());
                                jsonArray.put(json);
                            }
                        }
                        // A blank note is returned as an empty string.
                        String s = "";
                        if (!TextUtils.isEmpty(content.getText().toString())) {
                            s = content.getText().toString();
                        }
                        //回传数据
                        Intent intent = new Intent();
                        intent.putExtra("methodJson", jsonArray.toString());
                        intent.putExtra("methodContent", s);
                        // The caller receives the PeopleListActivity.ResultOk code with
                        // "methodJson" and "methodContent".
                        setResult(PeopleListActivity.ResultOk, intent);
                        finish();
                    } catch (JSONException e) {
                        // If JSON building fails, no result is set and the screen stays open.
                        e.printStackTrace();
                    }

                }
            } else {
                Toast.makeText(HiddenDangerDealMethodsActivity.this, "请您选择处理措施", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSuccess(List<HiddenDangerDealMethodsBean.DataBean> tips) {
        // A null or empty response leaves the list unchanged and the adapter is not refreshed.
        if (tips != null && tips.size() > 0) {
            // With no earlier selection, the "全选" entry and every item start unticked.
            if (contentJson == null || contentJson.equals("")) {
                //添加全选
                HiddenDangerDealMethodsBean.DataBean dataBean1 = new HiddenDangerDealMethodsBean.DataBean();
                dataBean1.setCode("-1");
                dataBean1.setName("全选");
                listCheck.add(0, false);
                tipsList.add(dataBean1);
                for (int i = 0; i < tips.size(); i++) {
                    listCheck.add(i + 1, false);
                }
                tipsList.addAll(tips);
            } else {
                //添加全选
                HiddenDangerDealMethodsBean.DataBean dataBean1 = new HiddenDangerDealMethodsBean.DataBean();
                dataBean1.setCode("-1");
                dataBean1.setName("全选");
                listCheck.add(0, false);
                tipsList.add(dataBean1);

                try {
                    // 按已选的 id 回显勾选状态
                    int result = 0;
                    JSONArray resultJson = new JSONArray(contentJson);

                    for (int i = 0; i < tips.size(); i++) {
                        listCheck.add(i + 1, false);
                    }
                    tipsList.addAll(tips);
                    for (int i = 0; i < resultJson.length(); i++) {
                        for (int j = 0; j < tips.size(); j++) {
                            HiddenDangerDealMethodsBean.DataBean dataBean = tips.get(j);
                            if (resultJson.getJSONObject(i).getString("id").equals(tips.get(j).getCode())) {
                                // Offset by one because index 0 of listCheck and tipsList is "全选".
                                listCheck.set(j + 1, true);
                                dataBean.setChecked(true);
                                result++;
                            }
                            tipsList.set(j + 1, dataBean);
                        }
                    }
                    HiddenDangerDealMethodsBean.DataBean dataBeans = tipsList.get(0);
                    // Example: with tips A(code "1"), B(code "2") and contentJson [{"id":"2"}],
                    // only B is ticked, result is 1 and tipsList.size() - 1 is 2, so "全选" stays
                    // unticked; with both ids present, result is 2 and it is ticked.
                    if (result == tipsList.size() - 1) {
                        listCheck.set(0, true);
                        dataBeans.setChecked(true);
                        tipsList.set(0, dataBeans);
                    } else {
                        listCheck.set(0, false);
                        dataBeans.setChecked(false);
                        tipsList.set(0, dataBeans);
                    }
                } catch (Exception e) {
                    // If contentJson cannot be parsed, the exception is thrown before tips are
                    // added to tipsList, so only the "全选" row is shown while unticked flags are
                    // appended here.
                    for (int i = 0; i < tips.size(); i++) {
                        listCheck.add(i + 1, false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    //全选
    @Override
    public void onAllCheck() {
        // This count includes the "全选" entry itself, so every row must be ticked for a tap to
        // clear all.
        int result = 0;

        for (int i = 0; i < tipsList.size(); i++) {
            if (tipsList.get(i).isChecked()) {
                result++;
            }
        }

        // Example: three rows with two ticked gives 2 ≠ 3, so every row, "全选" included, becomes
        // ticked; a second tap then finds 3 of 3 and clears them all.
        if (result == tipsList.size()) {
            for (int i = 0; i < tipsList.size(); i++) {
                tipsList.get(i).setChecked(false);
            }
        } else {
            for (int i = 0; i < tipsList.size(); i++) {
                tipsList.get(i).setChecked(true);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCkeck(int position) {
        // Flips the tapped row; if that row is "全选", the recount below overrides the flip.
        tipsList.get(position).setChecked(!tipsList.get(position).isChecked());

        // Number of real items, since one row is "全选".
        int num = tipsList.size() - 1;
        int result = 0;

        for (int i = 0; i < tipsList.size(); i++) {
            if (tipsList.get(i).isChecked() && !tipsList.get(i).getName().equals("全选")) {
                result++;
            }
        }

        // Example: [全选, A, B] with A ticked; tapping B makes result 2 equal to num 2, so "全选" is
        // ticked too; unticking any item then drops result below num and unticks "全选".
        if (num == result) {
            for (int i = 0; i < tipsList.size(); i++) {
                tipsList.get(i).setChecked(true);
            }
        } else {
            for (int i = 0; i < tipsList.size(); i++) {
                if (tipsList.get(i).getName().equals("全选")) {
                    tipsList.get(i).setChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Views are bound by ButterKnife in onCreate, so nothing else needs setting up here.
     */
    @Override
    public void initView() {}

}
