/*
 * Shows a paged student list for one class picked from a spinner, with a header comparing class
 * headcount to students bound to parents. On the first page load, the class comes either from a
 * comma-separated "params" extra, when launched with type_source "web", or from the server's class
 * list, restoring the position saved under "currentClassPosition". Later pages reuse the selected
 * class. The selected class and the ifbzr flag are shared state read by the header buttons, the
 * popup menu and the exit flow. Counts from each list response reach the header views through a
 * Handler, and web-launched instances reopen the class-management web page when destroyed.
 */
package com.alreto.school.teacherClient.ui.Bside.home.student_management;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.StudentBean;
import com.alreto.school.teacherClient.adapter.StudentManagerListAdapter;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.DataListResult_StudentManager;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.ui.h_base.contral.SpinnerContraller;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;
import com.alreto.school.teacherClient.ui.h_base.ui.BasePageListActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.ShareUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.CustomPopWindow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentManagerActivity extends BasePageListActivity {
    /**
     * Request code for AddStudentActivity; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_ADD_STUDENT = 1;
    @BindView(R.id.commentManager)
    LinearLayout commentManager;
    @BindView(R.id.dutyManager)
    LinearLayout dutyManager;
    @BindView(R.id.classLeaderManager)
    LinearLayout classLeaderManager;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.classname)
    TextView classname;
    @BindView(R.id.classnameSP)
    Spinner classnameSP;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.invite_btn)
    Button inviteBtn;
    @BindView(R.id.class_hint)
    TextView classHint;
    @BindView(R.id.invite_layout)
    LinearLayout inviteLayout;
    /**
     * Stays null until initClasses runs, and onPageSubscribe treats null as "classes not loaded
     * yet" to decide whether to fetch them first.
     */
    SpinnerContraller spinnerContraller;
    /**
     * Its uuid keys the student list request and is passed to every page launched from the header
     * and popup, so most actions require it to be set.
     */
    ClassListInfo.ClassListBean classBeanSelected;
    List<ClassListInfo.ClassListBean> classBeanList = new ArrayList<>();
    private SharedHelper sharedHelper;
    /**
     * Written inside the list stream's map from each response and read by the Handler when it
     * updates the header text and invite row.
     */
    int totalClassSize;
    int bindClassSize;
    /**
     * Set only after a successful quit from a web launch, so onDestroy does not open the
     * class-management page a second time.
     */
    private boolean isExitClass = false;
    /**
     * The string "0" hides the transfer entry in the popup. It is set from the third params field,
     * from the selected class, or reset to "0" by the transfer-success event.
     */
    private String ifbzr = "0";

    /**
     * Created on the main thread, so handleMessage runs there and the header views are changed
     * outside the stream's map function.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The invite row hides only when both counts match: for example, 30 and 30 gives
                // GONE, and 30 and 25 gives VISIBLE.
                inviteLayout.setVisibility(totalClassSize == bindClassSize ? View.GONE : View.VISIBLE);
                String s = String.format("班内人数：%d人 ；已绑定家长学生：%d人", totalClassSize, bindClassSize);
                classHint.setText(s);
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        setTitle("学生管理");
        setCenterTitle("");
        // The top bar and header layouts must be inflated and attached before ButterKnife.bind, or
        // the bound ids that live inside them would not be found.
        addTopBarInnerView(LayoutInflater.from(mContext).inflate(R.layout.top_innner_student_manager, null), false);
        View topView = LayoutInflater.from(mContext).inflate(R.layout.head_student_manager, null);
        mBannerContainer.addView(topView);
        sharedHelper = new SharedHelper(mContext);
        ButterKnife.bind(this);
        more.setVisibility(View.VISIBLE);

    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter(List<Object> datas) {
        return new StudentManagerListAdapter(mContext, datas);
    }

    @Override
    public void onResultsFull(DataListResult result) {
        // Passes the path to the adapter only when it is non-empty, so an empty path in a later
        // page does not overwrite one already set.
        super.onResultsFull(result);
        if (!TextUtils.isEmpty(result.reqPath)) {
            ((StudentManagerListAdapter) adapter).setReqPath(result.reqPath);
        }

    }

    @Override
    public Observable onPageSubscribe(int page) {
        // First load: no spinner has been built yet, so the class must be resolved before students
        // can be requested.
        if (spinnerContraller == null) {
            if (getIntent().getStringExtra("type_source") != null && !getIntent().getStringExtra("type_source").equals("") && getIntent().getStringExtra("type_source").equals("web")) {
                // params is read as "uuid,name,ifbzr": for example, "c1,Class 3,1" gives uuid c1,
                // name and nickname "Class 3", and ifbzr "1". A one-item class list is built from
                // it.
                if (getIntent().getStringExtra("params").contains(",")) {
                    List<ClassListInfo.ClassListBean> classs = new ArrayList<>();
                    String classs_name = getIntent().getStringExtra("params").split(",")[1];
                    String classs_uid = getIntent().getStringExtra("params").split(",")[0];
                    ifbzr = getIntent().getStringExtra("params").split(",")[2];
                    ClassListInfo.ClassListBean temp = new ClassListInfo.ClassListBean();
                    temp.setNickName(classs_name);
                    temp.setClassName(classs_name);
                    temp.setUuid(classs_uid);
                    temp.setIfbzr(ifbzr);
                    classs.add(temp);
                    classBeanList = classs;
                    classBeanSelected = temp;
                    // Building the spinner sets spinnerContraller, so later pages take the direct
                    // branch at the bottom of this method.
                    initClasses(classs);
                    classname.setText(classBeanSelected.getClassName());
                    return getStudentListDataObservable(page);
                } else {
                    // A web launch whose params has no comma falls back to the server class list,
                    // just like a normal launch.
                    return loadDefaultClassFromServerData(page);
                }
            } else {
                return loadDefaultClassFromServerData(page);
            }
        } else {
            return getStudentListDataObservable(page);
        }
    }

    /**
     * 获取班级数据并默认加载班级学生列表数据
     *
     * @param page
     */
    private Observable loadDefaultClassFromServerData(int page) {
        // Chains the class-list request into the student-list request with flatMap, so page one of
        // students is only requested after a class has been chosen.
        return ServerApi.getClassList(this)
                .flatMap(dataBean -> {
                    if (dataBean != null && dataBean.getClassList() != null && dataBean.getClassList().size() > 0) {
                        classBeanList = dataBean.getClassList();
                        initClasses(classBeanList);
                        //默认选中上次保存位置的班级（超出范围时选中第一个）并加载班级成员列表
                        int position = new SharedHelper(getApplicationContext()).getInt("currentClassPosition", 0);
                        if (classBeanList.size() > position) {
                            // The selected class is assigned before setSelection, so if the
                            // spinner listener fires for this position, its identity check sees no
                            // change and does not trigger a second refresh.
                            classBeanSelected = dataBean.getClassList().get(position);
                            classnameSP.setSelection(position);
                            classname.setText(classBeanSelected.getClassName());
                            // Concatenating with "" turns whatever getIfbzr returns into the
                            // string compared against "0" in the popup.
                            ifbzr = classBeanSelected.getIfbzr() + "";
                        } else {
                            classBeanSelected = dataBean.getClassList().get(0);
                            classname.setText(classBeanSelected.getClassName());
                            ifbzr = classBeanSelected.getIfbzr() + "";
                        }
                    }
                    return getStudentListDataObservable(page);
                });
    }

    /**
     * 获取成员列表数据
     *
     * @param page
     * @return
     */
    public Observable getStudentListDataObservable(int page) {
        // The map returns the response unchanged; it only copies the total and parent-bound
        // counts, then posts message 1 so the header is redrawn on the Handler's thread.
        return ServerApi.getStudentListData((Activity) mContext, classBeanSelected.getUuid(), page).map(new Function<DataListResult_StudentManager<StudentBean>, DataListResult_StudentManager<StudentBean>>() {
            @Override
            public DataListResult_StudentManager<StudentBean> apply(DataListResult_StudentManager<StudentBean> studentBeanDataListResult) throws Exception {
                totalClassSize = studentBeanDataListResult.getCount();
                bindClassSize = studentBeanDataListResult.getStudentByParentsCount();
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
                return studentBeanDataListResult;
            }
        });
    }


    /**
     * 班级列表加载到spinner
     *
     * @param data
     */
    public void initClasses(List<ClassListInfo.ClassListBean> data) {
        // The lambda fills each spinner label with the class nickname at its position, so the
        // spinner shows nicknames while the header TextView shows the class name.
        spinnerContraller = new SpinnerContraller(mContext, classnameSP, data, (object, valueTexts, position) -> {
            ClassListInfo.ClassListBean classListBean = (ClassListInfo.ClassListBean) object;
            valueTexts[position] = classListBean.getNickName();
        });
        spinnerContraller.init();
        spinnerContraller.setItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The reference comparison skips a refresh when the same bean is reselected, such
                // as the selection callback that follows building or restoring the spinner.
                if (classBeanSelected != classBeanList.get(position)) {
                    classBeanSelected = classBeanList.get(position);
                    classname.setText(classBeanSelected.getClassName());
                    ifbzr = classBeanSelected.getIfbzr();
                    // onRefresh reloads the list, and onPageSubscribe now takes the branch that
                    // requests students for the newly selected class.
                    onRefresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public BaseObserver onPageObserve() {
        // The observer reports results back through the listener set in onSetObserverListener,
        // which is this activity, so responses reach onResultsFull.
        return new DataListResultObserver<>();
    }

    @Override
    public void onSetObserverListener(BaseObserver observer) {
        ((DataListResultObserver) observer).setListResultSubscriberListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, Object item, int position) {
        StudentBean studentBean = (StudentBean) item;
        SharedHelper sharedHelper = new SharedHelper(getApplicationContext());
        Intent intent = new Intent(this, WebViewActivity.class);
        // The detail page URL joins the base address stored for the current account with the token
        // and the student and parent identifiers as query parameters.
        intent.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/studentDetail.html" +
                "?token=" + sharedHelper.getToken() +
                "&studentUuid=" + studentBean.getUuid() +
                "&paUuid=" + studentBean.getPhUuid() +
                "&paPhone=" + studentBean.getParentPhone()
        );
        intent.putExtra("title", "学生详情");
        intent.putExtra("top","none");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.more, R.id.commentManager, R.id.dutyManager, R.id.classLeaderManager})
    public void onHeadViewClicked(View view) {
        // Every header action needs a class, so none of them proceeds before the class list or
        // params have produced a selection.
        if (classBeanSelected == null) {
            ToastHelper.showShortToast(mContext, "请选择班级");
            return;
        }
        Intent intent = new Intent();
        // This shared intent is used by the duty and class-leader branches; the add-student branch
        // builds its own intent and starts it for a result.
        intent.putExtra("ClassBean", classBeanSelected);
        switch (view.getId()) {
            case R.id.commentManager:
                // Although bound to the commentManager view, this branch opens the add-student
                // screen. A result of RESULT_OK later triggers a refresh.
                if (classBeanList == null || classBeanList.size() == 0) {
                    Toast.makeText(StudentManagerActivity.this, "请您选择班级", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent addStudent = new Intent(mContext, AddStudentActivity.class);

                    addStudent.putExtra("titleName", "添加学生");
                    addStudent.putExtra("classBeanSelected", classBeanSelected);
                    startActivityForResult(addStudent, REQUEST_CODE_ADD_STUDENT);
                }
                break;
            case R.id.dutyManager:
                intent.setClass(mContext, DutyListActivity.class);
                intent.putExtra("titleName", "值日管理");
                startActivity(intent);
                break;
            case R.id.classLeaderManager:
                intent.setClass(mContext, ClassLeaderListActivity.class);
                // The class leader page receives the class uuid as "classID" in addition to the
                // serialized class bean.
                intent.putExtra("classID", classBeanSelected.getUuid());
                intent.putExtra("titleName", "班干部管理");
                startActivity(intent);
                break;
            case R.id.more:
                popwindow();
                break;
        }
    }

    private void popwindow() {
        // The popup is built only when a class list exists; otherwise tapping "more" does nothing.
        if (classBeanList != null && classBeanList.size() > 0) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.popwindow_studentmanager, null);
            // The popup is shown before its item listeners are attached; each listener closes it
            // first so it does not stay over the dialog or next page.
            CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(v).setFocusable(true)
                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.7f) // 控制亮度
                    .setOutsideTouchable(true) //点击屏幕之外消失
                    .create().showAsDropDown(more, 0, 10);
            TextView transfer = (TextView) v.findViewById(R.id.transfer);
            TextView invite = (TextView) v.findViewById(R.id.invite);
            TextView exit = (TextView) v.findViewById(R.id.exit);
            // The transfer entry is hidden only when ifbzr equals "0"; a null value or any other
            // string leaves it visible.
            if (ifbzr != null && ifbzr.equals("0")) {
                transfer.setVisibility(View.GONE);
            } else {
                transfer.setVisibility(View.VISIBLE);
            }

            transfer.setOnClickListener(v1 -> {
                popWindow.dissmiss();
                // Asks for confirmation, naming the class shown in the header; only the confirm
                // button goes on to open the transfer page.
                DialogUtil.showIOSDialog(this, "温馨提醒", "确定要转让" + classname.getText().toString() + "班主任权限吗？",
                        "我先看看", firstButton -> {
                            DialogUtil.dismiss();
                        }, "确认", confirmButton -> {
                            DialogUtil.dismiss();
                            transferClassMaster();
                        });
            });
            invite.setOnClickListener(v1 -> {
                popWindow.dissmiss();
                //邀请家长
                String addr = new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/invite/classCode.html?token=" + sharedHelper.getToken()
                        + "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" + sharedHelper.getUser().getUserid() +
                        "&userName=" + sharedHelper.getUser().getUsername() + "&userRole=" + sharedHelper.getUser().getRoles() +
                        "&studentUuid=&studentName=&unitName=" + sharedHelper.getUser().getOrgName() + "&classId=" + classBeanSelected.getUuid() +
                        "&className=" + classBeanSelected.getNickName();
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", addr);
                intent1.putExtra("title", "邀请家长");
                intent1.putExtra("top","none");
                startActivity(intent1);
            });
            exit.setOnClickListener(v1 -> {
                popWindow.dissmiss();
                // Quitting the class only happens from the confirm button, after the dialog is
                // dismissed.
                DialogUtil.showIOSDialog(this, "温馨提醒", "确定要退出" + classname.getText().toString() + "吗？",
                        "我先看看", firstButton -> {
                            DialogUtil.dismiss();
                        }, "确认", confirmButton -> {
                            DialogUtil.dismiss();
                            exitClass();
                        });
            });
        }

    }

    public void transferClassMaster() {
        // Opens the teacher-selection web page for the current class; unlike the invite page, it
        // sends the class name rather than the nickname.
        String addr = new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/selectTeacher.html?token=" + sharedHelper.getToken()
                + "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" + sharedHelper.getUser().getUserid() + "&userName=" + sharedHelper.getUser().getUsername()
                + "&userRole=" + sharedHelper.getUser().getRoles() + "&unitName=" + sharedHelper.getUser().getOrgName() + "&classId=" + classBeanSelected.getUuid() +
                "&className=" + classBeanSelected.getClassName();
        Intent intent1 = new Intent(this, WebViewActivity.class);
        intent1.putExtra("url", addr);
        intent1.putExtra("title", "转让班主任");
        intent1.putExtra("top","none");
        startActivity(intent1);
    }

    public void exitClass() {
        // The progress dialog is dismissed in both onNext and onError, so a failed request does
        // not leave it showing.
        showProgressDialog("请求中...");
        ServerApi.quitClass(this, classBeanSelected.getUuid()).subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DataBean o) {
                dismissProgressDialog();
                // The quit succeeds only when the response is non-null and reports a true result;
                // the server message is then shown as a toast.
                if (o != null && o.isResult()) {
                    Toast.makeText(StudentManagerActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                    // For a web launch, the class-management web page is reopened with the class
                    // from params when params holds a comma, or from the selected class otherwise.
                    if (getIntent().getStringExtra("type_source") != null && !getIntent().getStringExtra("type_source").equals("") && getIntent().getStringExtra("type_source").equals("web")) {
                        String classs_name = "";
                        String classs_uid = "";
                        if (getIntent().getStringExtra("params").contains(",")) {
                            List<ClassListInfo.ClassListBean> classs = new ArrayList<>();
                            classs_name = getIntent().getStringExtra("params").split(",")[1];
                            classs_uid = getIntent().getStringExtra("params").split(",")[0];
                        } else {
                            classs_name = classBeanSelected.getNickName();
                            classs_uid = classBeanSelected.getUuid();
                        }
                        // Set before finish so the onDestroy that follows does not start the same
                        // web page again.
                        isExitClass = true;
                        Intent intent = new Intent(StudentManagerActivity.this, WebViewActivity.class);
                        intent.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/classManage/index.html?token=" + sharedHelper.getToken() +
                                "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" + sharedHelper.getUser().getUserid() +
                                "&unitName=" + sharedHelper.getUser().getOrgName() + "&classId=" + classs_uid +
                                "&className=" + classs_name + "&userName=" + sharedHelper.getUser().getUsername() + "&userRole=" + sharedHelper.getUser().getRoles()
                        );
                        intent.putExtra("title", "邀请老师");
                        intent.putExtra("top","none");
                        startActivity(intent);
                        finish();
                    } else {
                        // For a normal launch, other screens are told to reload class data, and a
                        // fresh copy of this activity is started so it fetches the class list
                        // again without the class that was left.
                        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_CLASS_DATA));
                        Intent intent = new Intent(StudentManagerActivity.this, StudentManagerActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(StudentManagerActivity.this, "退出班级失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(StudentManagerActivity.this, "退出班级失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-student request code is handled here; a cancelled or failed add leaves the
        // list as it is.
        if (requestCode == REQUEST_CODE_ADD_STUDENT) {
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
        }
    }

    /**
     * Receives EventBus events on the main thread, so the list refresh and ifbzr change can touch
     * the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event rxBusEvent) {
        switch (rxBusEvent.getWhat()) {
            case EventBus_Event.REFRESH_STUDENT_MANAGER:
                onRefresh();
                break;
            case EventBus_Event.REQUEST_CODE_TRANSFORM_SUCCESS:
                // After a successful transfer, the user is treated as no longer holding the role,
                // so the popup hides the transfer entry next time.
                ifbzr = "0";
                break;
        }
    }

    @Override
    public void onRxBusCall(EventBus_Event rxBusEvent) {
        super.onRxBusCall(rxBusEvent);

    }

    @OnClick(R.id.invite_btn)
    public void onViewClicked() {
        // Shares the invite page of the current account's base address, with a title built from
        // the selected class name and an icon.
        ShareUtil.share(this, new SharedHelper(mContext).getSthInfo(new SharedHelper(mContext).getAccount()) + "/bweb/invite.html", "邀请您加入" + classBeanSelected.getClassName(),
                "我在象牙塔教师端APP内管理您的宝贝，邀请您一起加入。", R.mipmap.icon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A web-launched instance that was closed without quitting the class hands the user back
        // to the class-management web page, built the same way as in exitClass.
        if (!isExitClass) {
            if (getIntent().getStringExtra("type_source") != null && !getIntent().getStringExtra("type_source").equals("") && getIntent().getStringExtra("type_source").equals("web")) {
                String classs_name = "";
                String classs_uid = "";
                if (getIntent().getStringExtra("params").contains(",")) {
                    List<ClassListInfo.ClassListBean> classs = new ArrayList<>();
                    classs_name = getIntent().getStringExtra("params").split(",")[1];
                    classs_uid = getIntent().getStringExtra("params").split(",")[0];
                } else {
                    classs_name = classBeanSelected.getNickName();
                    classs_uid = classBeanSelected.getUuid();
                }
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", sharedHelper.getSthInfo(sharedHelper.getAccount()) + "/bweb/classManage/index.html?token=" + sharedHelper.getToken() +
                        "&unitId=" + sharedHelper.getUnitId() + "&schoolCode=" + sharedHelper.getUnitId() + "&userId=" + sharedHelper.getUser().getUserid() +
                        "&unitName=" + sharedHelper.getUser().getOrgName() + "&classId=" + classs_uid +
                        "&className=" + classs_name + "&userName=" + sharedHelper.getUser().getUsername() + "&userRole=" + sharedHelper.getUser().getRoles()
                );
                intent.putExtra("title", "邀请老师");
                intent.putExtra("top","none");
                startActivity(intent);
            }
        }
    }
}
