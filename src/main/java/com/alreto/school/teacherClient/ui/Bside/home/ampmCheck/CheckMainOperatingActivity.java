/*
 * Lets a teacher mark every student in one class with an attendance status code from 0 to 6 and
 * submit the result, in either the roll-call mode ("点名") or the other mode chosen by the "type"
 * extra. Loading runs as a chain: initData asks the presenter for the leave list, each leave
 * callback then requests the class roster, and onSuccessInfo merges the two into status-tagged
 * beans. Two lists share those same bean objects: recoderCACHEList holds the whole class and
 * recoderList holds only the entries whose status matches the selected tab, which is what the
 * adapter shows. Tapping a tab re-filters and restyles it, and tapping a row opens a popup whose
 * choice changes that student's status, re-applies the filter and recounts the tabs. Submit groups
 * the full list into seven JSON arrays by status and sends them through the presenter after a
 * confirmation dialog.
 */
package com.alreto.school.teacherClient.ui.Bside.home.ampmCheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.CheckMainItemAdapter;
import com.alreto.school.teacherClient.bean.CheckErrorBean;
import com.alreto.school.teacherClient.bean.CheckMainItemBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpCheckMain;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every presenter result through the IAPI.CheckMainItem callbacks, and receives row taps
 * from CheckMainItemAdapter through OnCheckMainListener.
 */
@SuppressLint("NonConstantResourceId")
public class CheckMainOperatingActivity extends BaseUiActivity implements IAPI.CheckMainItem, CheckMainItemAdapter.onCheckMainListener {
    /**
     * Overwritten in initData from the "time" extra; it is shown in the time view, and that view's
     * text is the date sent with the leave-list request.
     */
    private String currentTime="";
    /**
     * Fixed at "1" in the shown code and passed unchanged to both saveCheck and checkDevice.
     */
    private String timeState="1";
    /**
     * Class id taken from the "currentClass" extra; every presenter request and the error-detail
     * screen are keyed by it.
     */
    private String currentClass;
    private String currentClassName;
    /**
     * Mode string from the "type" extra. Equal to "点名" selects the roll-call tab row, default
     * status 0 and submit type "0"; any other value selects the second tab row, default status 5
     * and submit type "1".
     */
    private String type;
    private ImageView back;
    private TextView title;
    /**
     * Bound to recoderList in initData, so each in-place change to that list must be followed by
     * notifyDataSetChanged.
     */
    public CheckMainItemAdapter adapter;
    /**
     * Built in initView with this activity, so results come back to the callback methods below, on
     * whatever thread the presenter uses.
     */
    public ImpCheckMain pp;
    private RecyclerView recycle;
    /**
     * Full roster for this screen and the single source for the tab counts and for the submitted
     * JSON. It holds the same DataBean objects as recoderList, so a status set on a bean shows in
     * both lists.
     */
    public List<CheckMainItemBean.DataBean> recoderCACHEList = new ArrayList<>();
    /**
     * Filtered rows backing the adapter. It is always cleared and refilled, never reassigned,
     * because the adapter keeps this exact list reference.
     */
    public List<CheckMainItemBean.DataBean> recoderList = new ArrayList<>();
    /**
     * Leave records matched to roster students by comparing getStudentId with getUuid. A non-empty
     * response is appended, and an empty or null response clears the list.
     */
    public List<CheckMainItemBean.DataBean> holidayList = new ArrayList<>();
    private Button submit;
    private TextView recorder;
    private TextView time;
    private LinearLayout linear_yc;
    private TextView yc_num;
    /**
     * Counters that only seed the first tab labels in onSuccessInfo; updateStatus, which runs
     * straight after, rewrites those labels from a per-student recount of recoderCACHEList.
     */
    int normalSum = 0;
    int holidaySum = 0;
    int lateSum = 0;
    int outOfSchool = 0;
    int errorSum = 0;
    int late_home = 0;
    int normal_home = 0;
    private TextView type_tip;
    private TextView ontime;
    private TextView tips_normal;
    private TextView tips_holiday;
    private TextView tips_late;
    private TextView tips_outofschool;
    private TextView tips_unkonw;
    private TextView tips_normal_home;
    private TextView tips_late_home;
    private LinearLayout linear_dm;
    private LinearLayout linear_fx;
    private TextView tips_sum;
    private TextView tips_home_holiday,tips_home_error;
    /**
     * Status code of the tab currently selected, 0 to 6. select re-applies it as the filter so
     * that a student whose status changed leaves the visible list when it no longer matches.
     */
    int selectPos=0;
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which reads the views and the presenter. initListener
        // runs last, once those views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_main);
        // Paired with the unregister in onDestroy. Registering needs at least one @Subscribe
        // method, which onRefresh supplies.
        EventBus.getDefault().register(this);
        initBackToolBar();
        initView();
        initData();
        initListener();
    }
    @SuppressLint("SetTextI18n")
    public void initView(){
        // Created first because initData calls pp as soon as initView returns.
        pp=new ImpCheckMain(this);
        mToolbar.setVisibility(View.GONE);
        back=findViewById(R.id.back);
        recorder=findViewById(R.id.recorder);
        title=findViewById(R.id.title);
        recycle=findViewById(R.id.recycle);
        submit=findViewById(R.id.submit);
        time=findViewById(R.id.time);
        linear_yc=findViewById(R.id.linear_yc);
        yc_num=findViewById(R.id.yc_num);
        type_tip = findViewById(R.id.tip);
        ontime = findViewById(R.id.ontime);
        tips_normal = findViewById(R.id.tips_normal);
        tips_holiday = findViewById(R.id.tips_holiday);
        tips_late = findViewById(R.id.tips_late);
        tips_outofschool = findViewById(R.id.tips_outofschool);
        tips_unkonw = findViewById(R.id.tips_unkonw);
        tips_normal_home = findViewById(R.id.tips_normal_home);
        tips_late_home = findViewById(R.id.tips_late_home);
        linear_dm=findViewById(R.id.linear_dm);
        linear_fx=findViewById(R.id.linear_fx);
        // This second lookup replaces the R.id.tip result above, so type_tip, which initData fills
        // with the mode text, is the view with id type.
        type_tip = findViewById(R.id.type);
        tips_sum=findViewById(R.id.tips_sum);

        // The second mode's leave and exception tabs use the ids tips_late_holiday and
        // tips_late_error. They share status codes 1 and 4 with the roll-call tabs.
        tips_home_holiday=findViewById(R.id.tips_late_holiday);
        tips_home_error=findViewById(R.id.tips_late_error);
    }
    @SuppressLint("SetTextI18n")
    public void initData(){
        // Extras are read with no defaults, so the mode checks below rely on "type" being present.
        currentClass=getIntent().getStringExtra("currentClass");
        currentClassName=getIntent().getStringExtra("currentClassName");
        type=getIntent().getStringExtra("type");
        currentTime=getIntent().getStringExtra("time");
        title.setText(currentClassName+"学生点名");
        // The activity is passed as the row-click listener, so a tap on a row arrives in
        // OnCheckMainListener with that row's bean.
        adapter=new CheckMainItemAdapter(this,recoderList,this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        time.setText(currentTime);
        type_tip.setText(type);
        // Both branches stamp the current HH:mm as the registration time. They differ only in the
        // badge drawable and in which of the two tab rows, linear_dm or linear_fx, is visible.
        if(type.equals("点名")){
            ontime.setText("登记时间："+DateTimeUtil.getDateTime("HH:mm"));
            type_tip.setBackgroundResource(R.drawable.selector_button_green_dianming);
            linear_dm.setVisibility(View.VISIBLE);
            linear_fx.setVisibility(View.GONE);
        }else {
            ontime.setText("登记时间："+DateTimeUtil.getDateTime("HH:mm"));
            type_tip.setBackgroundResource(R.drawable.selector_button_orange_dianming);
            linear_dm.setVisibility(View.GONE);
            linear_fx.setVisibility(View.VISIBLE);
        }

        // Starts the load chain. Both leave callbacks then request the roster, so holidayList is
        // settled before onSuccessInfo merges against it.
        pp.getStudentHoliday(this,currentClass,time.getText().toString());
    }

    /**
     * 已选中状态，在条件页面进行赛选
     * @param con
     */
    private void getDataWithOutSelect(int con,List<CheckMainItemBean.DataBean> list){
        // Copies from the given list into recoderList only the entries whose studentStatus equals
        // con, and leaves the tab styling alone. For example, with con 2 and statuses [0,2,1,2],
        // two rows remain. An empty source list leaves recoderList untouched, and a con outside 0
        // to 6 matches no case, so the view is emptied.
        if(list.size()>0) {
            List<CheckMainItemBean.DataBean> arrayList = new ArrayList<>();
            switch (con) {
                case 0:
                    /**
                     * 恢复默认值
                     */
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStudentStatus() == 0) {
                            arrayList.add(list.get(i));
                        }
                    }
                    break;
                case 1:
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStudentStatus() == 1) {
                            arrayList.add(list.get(i));
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStudentStatus() == 2) {
                            arrayList.add(list.get(i));
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStudentStatus() == 3) {
                            arrayList.add(list.get(i));
                        }
                    }
                    break;
                case 4:
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStudentStatus() == 4) {
                            arrayList.add(list.get(i));
                        }
                    }
                    break;
                /**
                 * 家长端请假情况
                 */
                case 5:
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStudentStatus() == 5) {
                            arrayList.add(list.get(i));
                        }
                    }
                    break;
                /**
                 * 家长端推迟到校
                 */
                case 6:
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStudentStatus() == 6) {
                            arrayList.add(list.get(i));
                        }
                    }
                    break;
            }

            // The list is refilled in place so the adapter's reference stays valid.
            recoderList.clear();
            recoderList.addAll(arrayList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Filters recoderCACHEList by status code like getDataWithOutSelect, then highlights the
     * chosen tab with white text on the green drawable and sets every other tab in that row to
     * #FF333333 text on the gray drawable. Codes 0, 2 and 3 style only the roll-call row, and 5
     * and 6 only the second row. If the cache is empty, neither the list nor the styling changes.
     */
    private void getData(int con){
        if(recoderCACHEList.size()>0) {
            List<CheckMainItemBean.DataBean> arrayList = new ArrayList<>();
            switch (con) {
                case 0:
                    /**
                     * 恢复默认值
                     */
                    for (int i = 0; i < recoderCACHEList.size(); i++) {
                        if (recoderCACHEList.get(i).getStudentStatus() == 0) {
                            arrayList.add(recoderCACHEList.get(i));
                        }
                    }
                    recoderList.clear();
                    recoderList.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                    // For example, getData(0) on statuses [0,1,0] shows two rows and turns only
                    // the 正常 tab green.
                    tips_normal.setTextColor(Color.WHITE);
                    tips_holiday.setTextColor(Color.parseColor("#FF333333"));
                    tips_late.setTextColor(Color.parseColor("#FF333333"));
                    tips_outofschool.setTextColor(Color.parseColor("#FF333333"));
                    tips_unkonw.setTextColor(Color.parseColor("#FF333333"));

                    tips_normal.setBackgroundResource(R.drawable.selector_button_green_dianming2);
                    tips_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_outofschool.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_unkonw.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    break;
                case 1:
                    for (int i = 0; i < recoderCACHEList.size(); i++) {
                        if (recoderCACHEList.get(i).getStudentStatus() == 1) {
                            arrayList.add(recoderCACHEList.get(i));
                        }
                    }
                    recoderList.clear();
                    recoderList.addAll(arrayList);
                    adapter.notifyDataSetChanged();

                    // Both rows have a leave tab that uses code 1, so the mode decides which row
                    // is restyled.
                    if(type.equals("点名")) {
                        tips_normal.setTextColor(Color.parseColor("#FF333333"));
                        tips_holiday.setTextColor(Color.WHITE);
                        tips_late.setTextColor(Color.parseColor("#FF333333"));
                        tips_outofschool.setTextColor(Color.parseColor("#FF333333"));
                        tips_unkonw.setTextColor(Color.parseColor("#FF333333"));

                        tips_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_holiday.setBackgroundResource(R.drawable.selector_button_green_dianming2);
                        tips_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_outofschool.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_unkonw.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    }else {

                        tips_normal_home.setTextColor(Color.parseColor("#FF333333"));
                        tips_late_home.setTextColor(Color.parseColor("#FF333333"));
                        tips_home_holiday.setTextColor(Color.WHITE);
                        tips_home_error.setTextColor(Color.parseColor("#FF333333"));

                        tips_normal_home.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_late_home.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_home_holiday.setBackgroundResource(R.drawable.selector_button_green_dianming2);
                        tips_home_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    }
                    break;
                case 2:
                    for (int i = 0; i < recoderCACHEList.size(); i++) {
                        if (recoderCACHEList.get(i).getStudentStatus() == 2) {
                            arrayList.add(recoderCACHEList.get(i));
                        }
                    }
                    recoderList.clear();
                    recoderList.addAll(arrayList);
                    adapter.notifyDataSetChanged();

                    tips_normal.setTextColor(Color.parseColor("#FF333333"));
                    tips_holiday.setTextColor(Color.parseColor("#FF333333"));
                    tips_late.setTextColor(Color.WHITE);
                    tips_outofschool.setTextColor(Color.parseColor("#FF333333"));
                    tips_unkonw.setTextColor(Color.parseColor("#FF333333"));

                    tips_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_late.setBackgroundResource(R.drawable.selector_button_green_dianming2);
                    tips_outofschool.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_unkonw.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    break;
                case 3:
                    for (int i = 0; i < recoderCACHEList.size(); i++) {
                        if (recoderCACHEList.get(i).getStudentStatus() == 3) {
                            arrayList.add(recoderCACHEList.get(i));
                        }
                    }
                    recoderList.clear();
                    recoderList.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                    tips_normal.setTextColor(Color.parseColor("#FF333333"));
                    tips_holiday.setTextColor(Color.parseColor("#FF333333"));
                    tips_late.setTextColor(Color.parseColor("#FF333333"));
                    tips_outofschool.setTextColor(Color.WHITE);
                    tips_unkonw.setTextColor(Color.parseColor("#FF333333"));

                    tips_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_outofschool.setBackgroundResource(R.drawable.selector_button_green_dianming2);
                    tips_unkonw.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    break;
                case 4:
                    for (int i = 0; i < recoderCACHEList.size(); i++) {
                        if (recoderCACHEList.get(i).getStudentStatus() == 4) {
                            arrayList.add(recoderCACHEList.get(i));
                        }
                    }
                    recoderList.clear();
                    recoderList.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                    // Code 4 is shared the same way as code 1: the roll-call 异常 tab or the second
                    // row's exception tab is highlighted, depending on the mode.
                    if(type.equals("点名")){
                        tips_normal.setTextColor(Color.parseColor("#FF333333"));
                        tips_holiday.setTextColor(Color.parseColor("#FF333333"));
                        tips_late.setTextColor(Color.parseColor("#FF333333"));
                        tips_outofschool.setTextColor(Color.parseColor("#FF333333"));
                        tips_unkonw.setTextColor(Color.WHITE);

                        tips_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_outofschool.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_unkonw.setBackgroundResource(R.drawable.selector_button_green_dianming2);
                    }else {

                        tips_normal_home.setTextColor(Color.parseColor("#FF333333"));
                        tips_late_home.setTextColor(Color.parseColor("#FF333333"));
                        tips_home_holiday.setTextColor(Color.parseColor("#FF333333"));
                        tips_home_error.setTextColor(Color.WHITE);

                        tips_normal_home.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_late_home.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_home_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                        tips_home_error.setBackgroundResource(R.drawable.selector_button_green_dianming2);
                    }
                    break;

                /**
                 * 家长端请假情况，正常到校
                 */
                case 5:
                    // Codes 5 and 6 exist only in the second mode's row, so no mode check is
                    // needed here.
                    for (int i = 0; i < recoderCACHEList.size(); i++) {
                        if (recoderCACHEList.get(i).getStudentStatus() == 5) {
                            arrayList.add(recoderCACHEList.get(i));
                        }
                    }
                    recoderList.clear();
                    recoderList.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                    tips_normal_home.setTextColor(Color.WHITE);
                    tips_late_home.setTextColor(Color.parseColor("#FF333333"));
                    tips_home_holiday.setTextColor(Color.parseColor("#FF333333"));
                    tips_home_error.setTextColor(Color.parseColor("#FF333333"));

                    tips_late_home.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_normal_home.setBackgroundResource(R.drawable.selector_button_green_dianming2);
                    tips_home_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_home_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    break;
                /**
                 * 家长端请假情况，推迟到校
                 */
                case 6:
                    for (int i = 0; i < recoderCACHEList.size(); i++) {
                        if (recoderCACHEList.get(i).getStudentStatus() == 6) {
                            arrayList.add(recoderCACHEList.get(i));
                        }
                    }
                    recoderList.clear();
                    recoderList.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                    tips_late_home.setTextColor(Color.WHITE);
                    tips_normal_home.setTextColor(Color.parseColor("#FF333333"));
                    tips_home_holiday.setTextColor(Color.parseColor("#FF333333"));
                    tips_home_error.setTextColor(Color.parseColor("#FF333333"));

                    tips_late_home.setBackgroundResource(R.drawable.selector_button_green_dianming2);
                    tips_normal_home.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_home_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    tips_home_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
                    break;
            }
        }
    }
    public void initListener(){
        // The back arrow and the recorder view, below, both close the screen without submitting
        // anything.
        back.setOnClickListener(view -> finish());
        linear_yc.setOnClickListener(view -> {
            // Uses request code 100. onActivityResult re-queries the error count on any return
            // from the detail screen, whatever the result.
            Intent intent=new Intent(this, CheckDetailErrorActivity.class);
            intent.putExtra("classId",currentClass);
            startActivityForResult(intent,100);
        });
        recorder.setOnClickListener(view -> {
            finish();
        });
        submit.setOnClickListener(view -> {
            // Guards against submitting before the roster has loaded or when the class has no
            // students.
            if(recoderCACHEList == null || recoderCACHEList.size()==0){
                Toast.makeText(this,"未加载到学生信息",Toast.LENGTH_SHORT).show();
                return;
            }
            //提交
            JSONObject object = new JSONObject();
            // One array per status code, 0 to 6. The local holidayList shadows the field of the
            // same name inside this lambda.
            JSONArray normalList = new JSONArray();
            JSONArray holidayList = new JSONArray();
            JSONArray lateList = new JSONArray();
            JSONArray truancyList = new JSONArray();
            JSONArray exceptList = new JSONArray();
            JSONArray normalHomeList = new JSONArray();
            JSONArray lateHomeList = new JSONArray();
            try {
                // Each student lands in at most one array because the checks compare a single
                // status value, and a status outside 0 to 6 is left out of every array. Each entry
                // has the uuid as "studentid", leaveState as a string and the name. For example, a
                // student set to late by the popup whose leaveState is still 0 goes into lateList
                // with "leaveState":"0".
                for(int i=0;i<recoderCACHEList.size();i++) {
                    if (recoderCACHEList.get(i).getStudentStatus()==0) {
                        JSONObject array = new JSONObject();
                        array.put("studentid", recoderCACHEList.get(i).getUuid());
                        array.put("leaveState", recoderCACHEList.get(i).getLeaveState() + "");
                        array.put("studentName",recoderCACHEList.get(i).getStudentName());
                        normalList.put(array);
                    }

                    if(recoderCACHEList.get(i).getStudentStatus()==1){
                        JSONObject array = new JSONObject();
                        array.put("studentid", recoderCACHEList.get(i).getUuid());
                        array.put("leaveState", recoderCACHEList.get(i).getLeaveState() + "");
                        array.put("studentName",recoderCACHEList.get(i).getStudentName());
                        holidayList.put(array);
                    }

                    if(recoderCACHEList.get(i).getStudentStatus()==2){
                        JSONObject array = new JSONObject();
                        array.put("studentid", recoderCACHEList.get(i).getUuid());
                        array.put("leaveState", recoderCACHEList.get(i).getLeaveState() + "");
                        array.put("studentName",recoderCACHEList.get(i).getStudentName());
                        lateList.put(array);
                    }

                    if(recoderCACHEList.get(i).getStudentStatus()==3){
                        JSONObject array = new JSONObject();
                        array.put("studentid", recoderCACHEList.get(i).getUuid());
                        array.put("leaveState", recoderCACHEList.get(i).getLeaveState() + "");
                        array.put("studentName",recoderCACHEList.get(i).getStudentName());
                        truancyList.put(array);
                    }

                    if(recoderCACHEList.get(i).getStudentStatus()==4){
                        JSONObject array = new JSONObject();
                        array.put("studentid", recoderCACHEList.get(i).getUuid());
                        array.put("leaveState", recoderCACHEList.get(i).getLeaveState() + "");
                        array.put("studentName",recoderCACHEList.get(i).getStudentName());
                        exceptList.put(array);
                    }

                    if(recoderCACHEList.get(i).getStudentStatus()==5){
                        JSONObject array = new JSONObject();
                        array.put("studentid", recoderCACHEList.get(i).getUuid());
                        array.put("leaveState", recoderCACHEList.get(i).getLeaveState() + "");
                        array.put("studentName",recoderCACHEList.get(i).getStudentName());
                        normalHomeList.put(array);
                    }

                    if(recoderCACHEList.get(i).getStudentStatus()==6){
                        JSONObject array = new JSONObject();
                        array.put("studentid", recoderCACHEList.get(i).getUuid());
                        array.put("leaveState", recoderCACHEList.get(i).getLeaveState() + "");
                        array.put("studentName",recoderCACHEList.get(i).getStudentName());
                        lateHomeList.put(array);
                    }
                }

                // The array built from status 1 is sent under "leaveList". All seven keys are
                // always present, and an array may be empty.
                object.put("normalList", normalList);
                object.put("lateList", lateList);
                object.put("leaveList", holidayList);
                object.put("truancyList", truancyList);
                object.put("exceptList", exceptList);
                object.put("normalHomeList", normalHomeList);
                object.put("lateHomeList", lateHomeList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.e("x",object.toString());
            // The server flag is "0" for roll-call mode and "1" for the other mode, from the same
            // type comparison that initData uses.
            String type_="0";
            if(!type.equals("点名")){
                type_="1";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提交信息");
            builder.setMessage("您是否确认要提交信息吗？");
            builder.setIcon(R.mipmap.icon);
            // Effectively final copies let the dialog lambda capture these values.
            JSONObject finalObject = object;
            String finalType_ = type_;
            builder.setPositiveButton("提交",(dialogInterface, d) -> {
                // This progress dialog is dismissed by onSuccessPostInfo or onFailedPostInfo.
                // pp.saveCheck receives the class id, timeState, the JSON text and the mode flag.
                showProgressDialog("提交中...");
                pp.saveCheck(currentClass,timeState, finalObject.toString(), finalType_,this);
            });
            builder.setNegativeButton("取消",(dialogInterface, d) -> {
                // Cancelling the confirmation closes only the dialog, and nothing is submitted.
                dialogInterface.dismiss();
            });
            builder.create().show();
        });

        //正常
        tips_normal.setOnClickListener(view -> {
            // Each tab first filters and restyles through getData, then records its code so that
            // later status edits re-filter by the same tab.
            getData(0);
            selectPos=0;
        });
        //请假
        tips_holiday.setOnClickListener(view -> {
            getData(1);
            selectPos=1;
        });
        //迟到
        tips_late.setOnClickListener(view -> {
            getData(2);
            selectPos=2;
        });
        //旷课
        tips_outofschool.setOnClickListener(view -> {
            getData(3);
            selectPos=3;
        });
        //异常
        tips_unkonw.setOnClickListener(view -> {
            getData(4);
            selectPos=4;
        });
        /**
         * 家长端--正常到校
         */
        tips_normal_home.setOnClickListener(view -> {
            // Second-mode tabs use codes 5 and 6, which belong to that mode alone.
            getData(5);
            selectPos=5;
        });
        /**
         * 家长端--推迟到校
         */
        tips_late_home.setOnClickListener(view -> {
            getData(6);
            selectPos=6;
        });

        /**
         * 请假
         */
        tips_home_holiday.setOnClickListener(view -> {
            // The second row's leave tab reuses code 1, so both modes share one leave count, one
            // filter and the "leaveList" array.
            getData(1);
            selectPos=1;
        });

        /**
         * 异常
         */
        tips_home_error.setOnClickListener(view -> {
            // The second row's exception tab reuses code 4, sharing the count and "exceptList"
            // with the roll-call 异常 tab.
            getData(4);
            selectPos=4;
        });
    }

    @Override
    public void OnCheckMainListener(CheckMainItemBean.DataBean bean) {
        // Builds a fresh full-screen popup for each row tap. setFocusable(true) lets it take
        // touches and the back key, and the alpha-zero ColorDrawable background is required on
        // some platform versions for outside touches to dismiss it. linear1 or linear2 is chosen
        // by mode only when the "action" extra is "add"; otherwise both keep their layout
        // visibility.
        PopupWindow popupWindow = new PopupWindow();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_pop_checkstatus, null);
        popupWindow.setContentView(view);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        LinearLayout linear1=view.findViewById(R.id.linear1);
        LinearLayout linear2=view.findViewById(R.id.linear2);
        // The "action" extra is read here without a null check, the same way onSuccessInfo reads
        // it.
        if(getIntent().getStringExtra("action").equals("add")){
            if(type.equals("点名")){
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
            }else {
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.VISIBLE);
            }
        }
        //初始化
        TextView cancel = view.findViewById(R.id.cancel);
        TextView deal = view.findViewById(R.id.deal);

        TextView normal = view.findViewById(R.id.normal);
        TextView late = view.findViewById(R.id.late);
        TextView holiday = view.findViewById(R.id.holiday);
        TextView error = view.findViewById(R.id.error);
        TextView kk = view.findViewById(R.id.kk);


        TextView normal2home = view.findViewById(R.id.normal2home);
        TextView late2home = view.findViewById(R.id.late2home);
        TextView home2holiday = view.findViewById(R.id.home2holiday);
        TextView home2error = view.findViewById(R.id.home2error);

        //取消
        cancel.setOnClickListener(view1 -> popupWindow.dismiss());
        //处理
        deal.setOnClickListener(view1 -> {
            // Asks for CALL_PHONE at the moment of the tap. If granted, a non-empty parent number
            // is dialled directly; otherwise the presenter is asked to handle the call by student
            // uuid. A denial shows a toast and closes the whole activity, not just the popup.
            @SuppressLint("CheckResult") RxPermissions rxPermissions=new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(granted -> {
                        if (granted) {
                            if(bean.getParentPhone()!=null&&!bean.getParentPhone().equals("")){
                                AppTools.callPhone(this,bean.getParentPhone());
                            }else {
                                pp.callPhoneWhenWothoutPhoneNumber(this,bean.getUuid());
                            }
                        } else {
                            ToastHelper.showShortToast(this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                            finish();
                        }
                    });
        });
        //正常
        normal.setOnClickListener(view1 -> {
            // Popup codes: normal 0, leave 1, late 2, truancy 3, exception 4, arrived normally 5,
            // arrival delayed 6. They match the tab codes and the submit arrays.
            select(0,bean,popupWindow);
        });
        //迟到
        late.setOnClickListener(view1 -> {
            select(2,bean,popupWindow);
        });
        //请假
        holiday.setOnClickListener(view1 -> {
            select(1,bean,popupWindow);
        });

        //旷课
        kk.setOnClickListener(view1 -> {
            select(3,bean,popupWindow);
        });

        //异常
        error.setOnClickListener(view1 -> {
            select(4,bean,popupWindow);
        });


        //正常到校
        normal2home.setOnClickListener(view1 -> {
            select(5,bean,popupWindow);
        });
        //推迟到校
        late2home.setOnClickListener(view1 -> {
            select(6,bean,popupWindow);
        });
        //请假
        home2holiday.setOnClickListener(view1 -> {
            // The second mode's leave and exception choices map to the same codes, 1 and 4, as in
            // roll-call mode.
            select(1,bean,popupWindow);
        });
        //异常
        home2error.setOnClickListener(view1 -> {
            select(4,bean,popupWindow);
        });
    }


    /**
     * Sets the new status on the tapped bean once a cache entry with the same uuid exists; the
     * break stops at the first match. Because the bean is shared, recoderCACHEList sees the
     * change. For example, with selectPos 0 and a student changed to 2, the row leaves the normal
     * tab, 正常 drops by one and 迟到 rises by one. With no uuid match, no status changes.
     */
    public void select(int con,CheckMainItemBean.DataBean bean,PopupWindow popupWindow ){
        for(int i=0;i<recoderCACHEList.size();i++){
            if(recoderCACHEList.get(i).getUuid().equals(bean.getUuid())){
                bean.setStudentStatus(con);
                break;
            }
        }
        // Refreshes the rows before the filter runs, so the edited row redraws even if it stays
        // visible.
        adapter.notifyDataSetChanged();
        popupWindow.dismiss();

        /**
         * 再根据当前所选状态进行赛选
         */
        getDataWithOutSelect(selectPos,recoderCACHEList);
        calcNumber();
    }

    /**
     * Used after loading: selects and styles tab con through getData, then counts each status over
     * the whole cache and writes the labels of both tab rows. For example, statuses [0,0,1,5] give
     * 正常 2, 请假 1 and a second-row 正常 1. The leave and exception counts are written to both rows
     * because the codes are shared.
     */
    private void updateStatus(int con){
        getData(con);

        int normal=0;
        int holiday=0;
        int late=0;
        int kk=0;
        int error=0;
        int normal2home=0;
        int late2home=0;

        // The checks compare one value against distinct codes, so each student adds to at most one
        // counter.
        for(int i=0;i<recoderCACHEList.size();i++){
            if(recoderCACHEList.get(i).getStudentStatus()==0){
                normal++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==1){
                holiday++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==2){
                late++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==3){
                kk++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==4){
                error++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==5){
                normal2home++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==6){
                late2home++;
            }
        }
        // Labels are rebuilt as the Chinese status name, a space and the count, replacing any
        // earlier text, including the seeded values from onSuccessInfo.
        tips_normal.setText("正常 "+normal);
        tips_holiday.setText("请假 "+holiday);
        tips_late.setText("迟到 "+late);
        tips_outofschool.setText("旷课 "+kk);
        tips_unkonw.setText("异常 "+error);

        tips_normal_home.setText("正常 "+normal2home);
        tips_late_home.setText("推迟 "+late2home);

        tips_home_holiday.setText("请假 "+holiday);
        tips_home_error.setText("异常 "+error);

        // Only the five roll-call counts are logged; the counts for codes 5 and 6 appear on the
        // labels alone.
        LogUtils.e("result","正常--》"+normal+"\n请假--》"+holiday+"\n迟到--》"+late+
                "\n旷课--》"+kk+"\n异常--》"+error+"\n");
    }

    /**
     * The same recount as updateStatus but without calling getData, so the current filter and tab
     * styling stay as they are. select relies on this after it has already re-filtered.
     */
    private void calcNumber(){
        int normal=0;
        int holiday=0;
        int late=0;
        int kk=0;
        int error=0;
        int normal2home=0;
        int late2home=0;

        for(int i=0;i<recoderCACHEList.size();i++){
            if(recoderCACHEList.get(i).getStudentStatus()==0){
                normal++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==1){
                holiday++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==2){
                late++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==3){
                kk++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==4){
                error++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==5){
                normal2home++;
            }

            if(recoderCACHEList.get(i).getStudentStatus()==6){
                late2home++;
            }
        }
        tips_normal.setText("正常 "+normal);
        tips_holiday.setText("请假 "+holiday);
        tips_late.setText("迟到 "+late);
        tips_outofschool.setText("旷课 "+kk);
        tips_unkonw.setText("异常 "+error);

        tips_normal_home.setText("正常 "+normal2home);
        tips_late_home.setText("推迟 "+late2home);

        tips_home_holiday.setText("请假 "+holiday);
        tips_home_error.setText("异常 "+error);

        LogUtils.e("result","正常--》"+normal+"\n请假--》"+holiday+"\n迟到--》"+late+
                "\n旷课--》"+kk+"\n异常--》"+error+"\n");
    }




    /**
     *
     * @param beanList 学生列表
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccessInfo(List<CheckMainItemBean.DataBean> beanList,String baseUrl) {
        // Acts only when the "action" extra is "add". It rebuilds both lists from the roster,
        // prefixes each image path with baseUrl, and gives a student status 1 and leaveState 1 if
        // any leave record has its uuid; otherwise the mode's default, 0 or 5, applies. A null or
        // empty roster leaves the lists as they were, but the tab reset and recount below still
        // run.
        if(getIntent().getStringExtra("action").equals("add")) {
            if(type.equals("点名")) {
                if (beanList != null && beanList.size() > 0) {
                    recoderList.clear();
                    recoderCACHEList.clear();

                    holidaySum = 0;
                    normalSum = 0;
                    if (holidayList != null && holidayList.size() > 0) {
                        // For each student the leave list is scanned until the first match. Each
                        // non-matching entry checked before it resets the default status and adds
                        // one to normalSum, so with three leave records a student who matches none
                        // adds three. updateStatus(0) below rewrites the label from a true
                        // per-student count.
                        for (int i = 0; i < beanList.size(); i++) {
                            CheckMainItemBean.DataBean dataBean = beanList.get(i);
                            dataBean.setImg(baseUrl + beanList.get(i).getImg());
                            for (int j = 0; j < holidayList.size(); j++) {
                                // Records the roster position. It is set inside the inner loop but
                                // is always i, so repeated calls store the same value.
                                dataBean.setIndex(i);
                                if (holidayList.get(j).getStudentId().equals(beanList.get(i).getUuid())) {
                                    dataBean.setStudentStatus(1);
                                    dataBean.setLeaveState(1);
                                    holidaySum++;
                                    // a later non-matching entry must not reset the leave status
                                    break;
                                } else {
                                    normalSum++;
                                    dataBean.setStudentStatus(0);
                                    dataBean.setLeaveState(0);
                                }
                            }
                            // The same bean object goes into both lists, which is what lets a
                            // popup edit reach the submitted data.
                            recoderList.add(dataBean);
                            recoderCACHEList.add(dataBean);
                        }
                    } else {
                        // With no leave records every student starts as normal (0) and leaveState
                        // is not set here.
                        for (int i = 0; i < beanList.size(); i++) {
                            CheckMainItemBean.DataBean dataBean = beanList.get(i);
                            dataBean.setIndex(i);
                            dataBean.setImg(baseUrl + beanList.get(i).getImg());
                            dataBean.setStudentStatus(0);
                            recoderList.add(dataBean);
                            recoderCACHEList.add(dataBean);
                            normalSum++;
                        }
                    }

                    tips_normal.setText("正常 " + normalSum);
                    tips_holiday.setText("请假 " + holidaySum);
                    tips_late.setText("迟到 " + lateSum);
                    tips_outofschool.setText("旷课 " + outOfSchool);
                    tips_unkonw.setText("异常 " + errorSum);

                    // Total number of students in the roster, independent of the selected tab.
                    tips_sum.setText(""+recoderList.size());

                    adapter.notifyDataSetChanged();
                }
                // Resets the selection to the normal tab, filters the view to code 0 and replaces
                // the seeded labels with recounted ones.
                selectPos=0;
                updateStatus(0);
            }else {
                if (beanList != null && beanList.size() > 0) {
                    recoderList.clear();
                    recoderCACHEList.clear();

                    holidaySum = 0;
                    if (holidayList != null && holidayList.size() > 0) {
                        for (int i = 0; i < beanList.size(); i++) {
                            CheckMainItemBean.DataBean dataBean = beanList.get(i);
                            dataBean.setImg(baseUrl + beanList.get(i).getImg());
                            for (int j = 0; j < holidayList.size(); j++) {
                                dataBean.setIndex(i);
                                if (holidayList.get(j).getStudentId().equals(beanList.get(i).getUuid())) {
                                    dataBean.setStudentStatus(1);
                                    dataBean.setLeaveState(1);
                                    holidaySum++;
                                    // a later non-matching entry must not reset the leave status
                                    break;
                                } else {
                                    normalSum++;
                                    // In the second mode, non-leave students default to 5, arrived
                                    // normally, with leaveState 5, so their submitted entries
                                    // carry "5".
                                    dataBean.setStudentStatus(5);
                                    dataBean.setLeaveState(5);
                                }
                            }
                            recoderList.add(dataBean);
                            recoderCACHEList.add(dataBean);
                        }

                        // These seeded second-row labels are rewritten by updateStatus(5) at the
                        // end of this branch.
                        tips_normal_home.setText("正常 " + normal_home);
                        tips_late_home.setText("推迟 " + late_home);

                        tips_home_holiday.setText("请假" + lateSum);
                        tips_home_error.setText("异常 " + errorSum);
                    } else {
                        for (int i = 0; i < beanList.size(); i++) {
                            CheckMainItemBean.DataBean dataBean = beanList.get(i);
                            dataBean.setIndex(i);
                            dataBean.setImg(baseUrl + beanList.get(i).getImg());
                            dataBean.setStudentStatus(5);
                            recoderList.add(dataBean);
                            recoderCACHEList.add(dataBean);
                            normalSum++;
                        }
                    }

                    tips_normal_home.setText("正常 " + normal_home);
                    tips_late_home.setText("推迟 " + late_home);

                    tips_home_holiday.setText("请假" + lateSum);
                    tips_home_error.setText("异常 " + errorSum);

                    tips_sum.setText(""+recoderList.size());

                    adapter.notifyDataSetChanged();
                }
                // Starts the second mode on its arrived-normally tab and recounts from the cache.
                selectPos=5;
                updateStatus(5);
            }
        }
    }
    @Override
    public void onFailedInfo(String string) {
        // Only the progress dialog is dismissed; the lists and labels keep their previous
        // contents.
        dismissProgressDialog();
    }
    @Override
    public void onSuccessInfoHoliday(List<CheckMainItemBean.DataBean> beans) {
        if(beans!=null&&beans.size()>0){
            holidayList.addAll(beans);
        }else {
            holidayList.clear();
        }

        //加载学生信息
        pp.getStudentByClassId(this,currentClass);
    }

    @Override
    public void onFailedInfoHoliday(String string) {
        // The roster is still loaded, and the merge then uses whatever holidayList already holds,
        // which is empty on the first load, so every student gets the mode's default status.
        pp.getStudentByClassId(this,currentClass);
    }

    @Override
    public void onSuccessCheck(String type) {
        if(type.equals("1")) {//考勤设备
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("检测到当前学校安装有考勤设备，请您使用考勤模块");
            builder.setIcon(R.mipmap.icon);
            builder.setCancelable(false);
            builder.setPositiveButton("跳转使用", (dialogInterface, i) -> {
                Intent intent = new Intent(this, WorkAttendanceActivity.class);
                startActivity(intent);
                finish();
            });
            builder.setNegativeButton("退出", (dialogInterface, i) -> {
                finish();
            });
            builder.create().show();
        }
    }

    @Override
    public void onFailedCheck(String string) {
        // The retry repeats pp.checkDevice with the same class and timeState, so its result
        // arrives again at onSuccessCheck or at this method, which can show the dialog again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("加载信息失败，请您重新尝试或退出尝试");
        builder.setIcon(R.mipmap.icon);
        builder.setPositiveButton("重新加载",(dialogInterface, i) -> {
            pp.checkDevice(this,currentClass,timeState);
        });
        builder.setNegativeButton("退出",(dialogInterface, i) -> {
            finish();
        });
        builder.create().show();
    }

    @Override
    public void onSuccessPostInfo(String string) {
        dismissProgressDialog();
        if(string!=null){
            Toast.makeText(this,string,Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CHECKMAIN));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pp.checkErrorInfos(this,currentClass, DateTimeUtil.getDate());
    }
    @Override
    public void onFailedPostInfo(String string) {
        dismissProgressDialog();
        Toast.makeText(this,string,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onSuccessCheckErrorInfo(List<CheckErrorBean.DataBean> dataBeans) {
        yc_num.setText("有"+dataBeans.size()+"个学生考勤存在异常情况，请您及时处理");
        linear_yc.setVisibility(View.VISIBLE);
    }
    @Override
    public void onFailedCheckErrorInfo(String string) {
        linear_yc.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EventBus_Event(19,""));
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event messageEvent) {
    }
}
