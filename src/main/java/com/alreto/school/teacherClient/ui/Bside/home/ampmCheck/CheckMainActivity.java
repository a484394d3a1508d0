/*
 * Runs the teacher's roll-call screen for one class at a time. initData asks for the teacher's
 * classes and for leave records, then onSuccess(ClassListInfo) fills the spinner, picks a saved or
 * current position and requests that class's attendance status. onSuccessRollCallCount turns the
 * status into one row per roll-call slot and marks which rows can be opened. It also calls
 * popWindow, which asks the server about an earlier slot and offers to handle abnormal students.
 * currentClass and currentClassName are shared state: they feed every request, intent and
 * statistics URL, and EventBus events trigger a reload after a roll call is saved.
 */
package com.alreto.school.teacherClient.ui.Bside.home.ampmCheck;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.RollCallMainAdapter;
import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.RollCallFolderBean;
import com.alreto.school.teacherClient.bean.RollCallMainBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.presenter.ImpRollCallMain;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.AbnormalStudentHandingActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallGoSchoolGoHomeActivity;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.RollCallSumActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target of both presenters: the class list arrives in
 * onSuccess(ClassListInfo), attendance status in onSuccessRollCallCount, and onFailer only closes
 * the progress dialog.
 */
public class CheckMainActivity extends BaseUiActivity implements Init, IAPI.ClassList, IAPI.RollCallMain {
    private ImageView back;
    private Spinner className;
    private ImpClassList pp;
    private RecyclerView recycle;
    /**
     * The adapter is built around this exact list, so it is cleared and refilled in place;
     * assigning a new list here would leave the adapter showing stale rows.
     */
    private List<RollCallMainBean.DataBean> list = new ArrayList<>();
    /**
     * Staging list for the typed rows built from the attendance count; its items are then copied
     * into list with their click state.
     */
    private List<RollCallMainBean.DataBean> listTemp = new ArrayList<>();
    private List<String> classListName = new ArrayList<>();
    private List<ClassListInfo.ClassListBean> classList = new ArrayList<>();
    private RollCallMainAdapter adapter;
    private ProgressDialog dialog;
    /**
     * Empty until the class list arrives; every attendance request, intent extra and statistics
     * URL reads it.
     */
    private String currentClass = "";
    private String currentClassName = "";
    private ImpRollCallMain p;
    private LinearLayout linear_go_home_or_go_school;
    private TextView holiday;
    /**
     * Stays -1 until attendance data has arrived, which the go-school/go-home click handler
     * checks; afterwards it holds the current slot number, starting from 1.
     */
    private int currentButtonPosition = -1;
    private FrameLayout linear_holiday;
    private boolean getDataFromRefresh = false;
    private int indexButtonClick = 0;
    private LinearLayout layout_sum;
    /**
     * Spinner position whose class is loaded; the spinner listener skips the reload when the same
     * position is selected again.
     */
    private int currentPosition;
    private LinearLayout class_duty_linear, stu_duty_linear;
    private AlertDialog abnormalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_call_main);
        setTitle("点名");
        // initView must run first because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        linear_go_home_or_go_school = (LinearLayout) findViewById(R.id.linear_go_home_or_go_school);
        linear_holiday = findViewById(R.id.linear_holiday);
        recycle = findViewById(R.id.recycle);
        back = findViewById(R.id.back);
        className = findViewById(R.id.className);
        layout_sum = findViewById(R.id.layout_sum);
        holiday = findViewById(R.id.holiday);
        class_duty_linear = findViewById(R.id.class_duty_linear);
        stu_duty_linear = findViewById(R.id.stu_duty_linear);
    }

    @Override
    public void initData() {
        // Registered here so refresh receives roll-call events posted by the screens this activity
        // opens.
        EventBus.getDefault().register(this);
        pp = new ImpClassList(this);
        p = new ImpRollCallMain(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("数据请求中...");
        // The class list and the leave records are requested together; the class list result then
        // starts the attendance request.
        pp.getClassList(this);
        p.getHolidayData(1, new SharedHelper(mContext).getUserId(), this);
        mToolbar.setVisibility(View.GONE);
        // The adapter wraps the field list itself, which onSuccessRollCallCount rebuilds.
        adapter = new RollCallMainAdapter(list, this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // The dialog stays up until an attendance result or a failure dismisses it, or until the
        // class list turns out to be empty.
        dialog.show();
    }

    @Override
    public void initListener() {
        linear_go_home_or_go_school.setOnClickListener(v -> {
            // Guards against opening the roll-call screen before any attendance data has set a
            // slot.
            if (currentButtonPosition == -1) {
                Toast.makeText(this, "未获取到考勤数据信息", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(CheckMainActivity.this, RollCallGoSchoolGoHomeActivity.class);
                intent.putExtra("className", currentClassName);
                intent.putExtra("type", "go_school");
                // the slot (from 1) goes on as its row index (from 0), as the rows pass it
                intent.putExtra("index", currentButtonPosition - 1);
                intent.putExtra("classID", currentClass);
                startActivity(intent);
            }
        });
        class_duty_linear.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "班级考勤统计");
            intent.putExtra("top", "none");
            // The page address is a base read from SharedHelper for the logged-in account, plus
            // the page path, with the token, class id and class name as query parameters.
            intent.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/attendanceStatistic/index.html?token=" + sharedHelper.getToken() + "&classId=" + currentClass + "&className=" + currentClassName);
            startActivity(intent);
        });
        stu_duty_linear.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "学生出勤统计");
            intent.putExtra("top", "none");
            // Same base and parameters as the class statistics page, but a different page path.
            intent.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/attendanceStatistic/stuSta.html?token=" + sharedHelper.getToken() + "&classId=" + currentClass + "&className=" + currentClassName);
            startActivity(intent);
        });
        holiday.setOnClickListener(v -> {
            startActivity(new Intent(this, Ask4LeaveListActivity.class));
            // Finishing here means pressing back on the leave list does not return to this screen.
            finish();
        });
        className.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Ignores selections while no classes are loaded, so classList.get cannot run on
                // an empty list.
                if (classList.size() > 0) {
                    // With currentPosition at 0, the initial selection of position 0 triggers no
                    // second request, because onSuccess(ClassListInfo) already asked for that
                    // class.
                    if (currentPosition != position) {
                        currentClass = classList.get(position).getUuid();
                        currentClassName = classList.get(position).getClassName();
                        currentPosition = position;
                        dialog.show();
                        p.getAttendClassStatus(currentClass, CheckMainActivity.this);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        back.setOnClickListener(v -> {
            finish();
        });
        layout_sum.setOnClickListener(v -> {//点名统计
            Intent intent = new Intent(CheckMainActivity.this, RollCallSumActivity.class);
            intent.putExtra("className", currentClassName);
            intent.putExtra("classId", currentClass);
            startActivity(intent);
        });
    }

    /**
     * Holds the last current slot; onSuccessRollCallCount works on a local of the same name and
     * copies it here afterwards.
     */
    int currentNum = -1;

    @Override
    public void onSuccess(List<Ask4LeaveRecordBean> list) {
        // The leave entry is shown on any successful response, whatever the list holds.
        linear_holiday.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessRollCallCount(RollCallMainBean.DataBean bean) {
        dialog.dismiss();
        // A null result keeps the rows already shown.
        if (bean != null) {
            list.clear();
            listTemp.clear();
            int attendNum = bean.getAttendNum();
            int currentNum = bean.getCurrentNum();
            //获取数据完毕后，检查上节课是否处理了未点名的情况
            if (currentNum % 2 == 0) popWindow(currentNum - 2);
            else popWindow(currentNum - 3);
            this.currentNum = currentNum;
            LogUtils.e("x", currentNum + "------------");
            currentButtonPosition = currentNum;
            // Builds one row per slot from 1 to attendNum, whose type encodes its position and
            // whether it is the current slot: first 1/3, odd middle 2/4, last 5/7, even middle
            // 6/8. For example, attendNum 4 with currentNum 2 gives types 3, 6, 4, 7.
            for (int i = 1; i <= attendNum; i++) {
                // Checked first, so a single-slot day (attendNum 1) takes this branch, not the
                // last-slot one.
                if (i == 1) {
                    if (currentNum == i) {
                        indexButtonClick = i;
                        RollCallMainBean.DataBean temp = new RollCallMainBean.DataBean();
                        temp.setType(1);
                        listTemp.add(temp);
                    } else {
                        RollCallMainBean.DataBean temp = new RollCallMainBean.DataBean();
                        temp.setType(3);
                        listTemp.add(temp);
                    }
                } else if (i == attendNum) {
                    if (currentNum == i) {
                        indexButtonClick = i;
                        RollCallMainBean.DataBean temp = new RollCallMainBean.DataBean();
                        temp.setType(5);
                        listTemp.add(temp);
                    } else {
                        RollCallMainBean.DataBean temp = new RollCallMainBean.DataBean();
                        temp.setType(7);
                        listTemp.add(temp);
                    }

                } else if (i % 2 == 0) {
                    if (currentNum == i) {
                        indexButtonClick = i;
                        RollCallMainBean.DataBean temp = new RollCallMainBean.DataBean();
                        temp.setType(6);
                        listTemp.add(temp);
                    } else {
                        RollCallMainBean.DataBean temp = new RollCallMainBean.DataBean();
                        temp.setType(8);
                        listTemp.add(temp);
                    }

                } else {
                    if (currentNum == i) {
                        indexButtonClick = i;
                        RollCallMainBean.DataBean temp = new RollCallMainBean.DataBean();
                        temp.setType(2);
                        listTemp.add(temp);
                    } else {
                        RollCallMainBean.DataBean temp = new RollCallMainBean.DataBean();
                        temp.setType(4);
                        listTemp.add(temp);
                    }

                }

            }
            // When the current slot is before the last one, rows 0 to currentNum-1 (slots up to
            // and including the current one) are clickable and later rows are not. For example,
            // attendNum 4 and currentNum 2 make rows 0 and 1 clickable; currentNum 0 makes none
            // clickable.
            if (currentNum <= listTemp.size() - 1) {
                for (int i = 0; i < listTemp.size(); i++) {
                    if (i <= currentNum - 1) {
                        RollCallMainBean.DataBean temp = listTemp.get(i);
                        temp.setCanClick(true);
                        temp.setIndex(i);
                        temp.setClassID(currentClass);
                        temp.setClassName(currentClassName);
                        list.add(temp);
                    } else {
                        RollCallMainBean.DataBean temp = listTemp.get(i);
                        temp.setCanClick(false);
                        temp.setIndex(i);
                        temp.setClassID(currentClass);
                        temp.setClassName(currentClassName);
                        list.add(temp);
                    }
                }

            } else {
                // currentNum at or past attendNum means every slot has been reached, so all rows
                // are clickable.
                for (int i = 0; i < listTemp.size(); i++) {
                    RollCallMainBean.DataBean temp = listTemp.get(i);
                    temp.setCanClick(true);
                    temp.setIndex(i);
                    temp.setClassID(currentClass);
                    temp.setClassName(currentClassName);
                    list.add(temp);
                }

            }

            // Needed because list was changed in place behind the adapter.
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onSuccess(ClassListInfo bean) {
        // The dialog is closed here only when there is nothing to load; otherwise it stays up for
        // the attendance request that follows.
        if (bean == null || bean.getClassList() == null || bean.getClassList().isEmpty()) dialog.dismiss();
        if (bean != null) {
            if (bean.getClassList() != null) {
                if (bean.getClassList().size() > 0) {
                    classList.clear();
                    classList.addAll(bean.getClassList());
                    for (int i = 0; i < classList.size(); i++) {
                        classListName.add("" + classList.get(i).getNickName());
                    }
                    String[] classNames = classListName.toArray(new String[classListName.size()]);
                    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, classNames);
                    className.setAdapter(adapter);
                    // Uses the stored spinner position (default 0) when it fits the list, else
                    // falls back to currentPosition; for example, a stored 3 with two classes uses
                    // currentPosition.
                    int currentClassPosition = sharedHelper.getInt("currentClassPosition", 0);
                    if (classList.size() > currentClassPosition) {
                        // currentPosition is not updated in this method, so the spinner listener
                        // treats a stored position different from currentPosition as a new
                        // selection.
                        className.setSelection(currentClassPosition);
                        currentClass = bean.getClassList().get(currentClassPosition).getUuid();
                        currentClassName = bean.getClassList().get(currentClassPosition).getClassName();
                    } else {
                        currentClass = bean.getClassList().get(currentPosition).getUuid();
                        currentClassName = bean.getClassList().get(currentPosition).getClassName();
                        className.setSelection(currentPosition);
                    }
                    // The result comes back through onSuccessRollCallCount, which rebuilds the
                    // rows.
                    p.getAttendClassStatus(currentClass, this);
                }
            }

        }

    }

    @Override
    public void onFailer(String tips) {
        // Only the dialog is closed; the rows and the current class keep their previous values.
        dialog.dismiss();
    }

    /**
     * MAIN thread mode keeps the dialog and adapter updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event event) {
        switch (event.getWhat()) {
            case EventBus_Event.ROLL_CALL_GO_SCHOOL_OK:
                // Reloads the current class so the rows reflect the roll call just saved; the
                // result closes this dialog.
                dialog.show();
                p.getAttendClassStatus(currentClass, this);
                // Passes on a further event with what code 40 after starting the reload.
                EventBus.getDefault().post(new EventBus_Event(40, ""));
                break;
            case EventBus_Event.ROLL_CALL_LEAVE_SCHOOL_OK:
                dialog.show();
                p.getAttendClassStatus(currentClass, this);
                EventBus.getDefault().post(new EventBus_Event(40, ""));
                break;
            case EventBus_Event.ROLL_CALL_ABNORMAL_STU_DEAL_OK:
                // Reloads without showing the dialog; onSuccessRollCallCount still dismisses it.
                p.getAttendClassStatus(currentClass, this);
                break;
        }
    }

    //提示信息
    public void popWindow(int index) {
        // Negative indexes, from the early slots, send no request; the slot index goes to the
        // server as a string.
        if (index >= 0) {
            AlertDialog.Builder ErrorDialog = new AlertDialog.Builder(this);
            // The subscription is not stored, and onError does nothing, so a failed lookup shows
            // no prompt.
            ServerApi.getAttendInfo(currentClass, index + "", this).subscribe(new Observer<RollCallFolderBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(RollCallFolderBean bean) {
                    if (bean != null) {
                        if (bean.isResult()) {
                            if (bean.getData() != null) {
                                // Skips the prompt when the activity is closing, since a dialog
                                // cannot be shown on a finishing activity.
                                if (isFinishing()) return;
                                // Only a positive status5 count from the server leads to a prompt;
                                // its number appears in the message.
                                if (bean.getData().getStatus5() > 0) {
                                    // When an earlier prompt is still showing, this response only
                                    // closes it and shows no new one.
                                    if (abnormalDialog != null && abnormalDialog.isShowing())
                                        abnormalDialog.dismiss();
                                    else {
                                        ErrorDialog.setTitle("提醒");
                                        ErrorDialog.setMessage("您还有" + bean.getData().getStatus5() + "个学生异常，是否尽快处理？");
                                        // The lambda's dialog parameter is the alert's
                                        // DialogInterface, which hides the ProgressDialog field of
                                        // the same name.
                                        ErrorDialog.setPositiveButton("立即处理", (dialog, which) -> {
                                            // Opens abnormal-student handling for the same slot
                                            // index that was queried, with the current class id
                                            // and name.
                                            AbnormalStudentHandingActivity.startActivity(CheckMainActivity.this, currentClass, currentClassName, index);
                                            dialog.dismiss();
                                        });
                                        ErrorDialog.setNegativeButton("稍后处理", (dialog, which) -> dialog.dismiss());
                                        // Keeps the shown dialog so the next popWindow result can
                                        // tell whether a prompt is already on screen.
                                        abnormalDialog = ErrorDialog.show();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
