/*
 * Shows one class's attendance records for a single day, with per-category counts and clickable
 * filter columns that narrow the record list. An intent extra "time" picks the mode: with it, the
 * class and date come from the extras and no class list or duty time is requested; without it, the
 * class list and duty time are fetched, and picking a class in the spinner triggers the data
 * requests. Each refresh goes through the attendance presenter twice, once for counts (handled by
 * onSuccessCount) and once for records (handled by onSuccessList). The fields currentClass,
 * theDate, status and currentIndx hold the current class, date and filter column, and every later
 * refresh reads them. initView must run before initData and initListener because both use the
 * looked-up views, and the EventBus registration in onCreate is paired with the unregistration in
 * onDestroy.
 */
package com.alreto.school.teacherClient.ui.Bside.home.workAttendance;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.WorkAttendaceAdapter;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.DutyTimeBean;
import com.alreto.school.teacherClient.bean.InOutList;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.WorkAttendaceBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.presenter.ImpClassList;
import com.alreto.school.teacherClient.presenter.ImpWorkAttend;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two presenters report back through the overridden callbacks further down, which run after
 * their requests have been issued, and Init supplies the initView, initData and initListener
 * sequence that onCreate calls.
 */
public class WorkAttendanceActivity extends BaseUiActivity implements Init, IAPI.ClassList, IAPI.IWorkAttendance {
    /**
     * add shows a calendar image and opens the summary screen for the current class; back only
     * finishes the activity.
     */
    private ImageView back,add;
    private Spinner titleClass;
    private ImpClassList classListPresenter;//班级接口
    private ImpWorkAttend workAttendPresenter;//考勤接口实体
    private List<String> classListName  = new ArrayList<>();//班级名称列表
    private RecyclerView recyclerView;//数据显示列表
    /**
     * The adapter holds this same list object, so later updates must clear and refill it in place
     * rather than assign a new list.
     */
    private List<InOutList.DataBean.DutyListBean> list = new ArrayList<>();//刷卡数据列表
    private WorkAttendaceAdapter adapter;//Adapter

    private TextView date,yd;//日期
    /**
     * Columns in setStatus index order: all 0, in school 1, out of school 2, normal 3, late 4,
     * leave 5, kk 6, error 7, wired up in initListener.
     */
    private LinearLayout linear_all,linear_inschool,linear_outschool,linear_normal,linear_late,linear_holiday,linear_error,linear_kk;//所有分类栏目
    private TextView tv_all,tv_inschool,tv_outschool,tv_normal,tv_late,tv_holiday,tv_error,tv_kk;//所有分类文本
    private TextView titleText;
    private LinearLayout linear_tips;//提示信息
    /**
     * Kept parallel to classListName, so spinner position i maps to classList entry i when a class
     * is picked.
     */
    private List<ClassListInfo.ClassListBean> classList = new ArrayList<>();//班级信息实体
    /**
     * Uuid of the selected class, sent with every count and list request and passed to the summary
     * screen.
     */
    private String currentClass = "";//当前班级
    /**
     * Empty until set, either from the "time" extra in the fixed mode or from today's date in
     * onSuccess in the class-list mode.
     */
    private String theDate = "";//日期
    /**
     * The filter string last chosen by setStatus; an empty string requests the unfiltered list.
     */
    private String status = "";//状态
    private String currentClassName = "";//当前班级名称
    /**
     * Index of the selected column, re-applied by setStatus when an activity result or an EventBus
     * refresh arrives.
     */
    private int currentIndx = 0;
    /**
     * Passed to the adapter only when the server returns no duty time.
     */
    private String dutyTime = "7:30";//默认考勤时间



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_attendance);
        // Needed for the refresh subscriber to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setTitle("考勤");
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // The layout brings its own back button, spinner and title, so the base toolbar is hidden.
        mToolbar.setVisibility(View.GONE);
        add = findViewById(R.id.add);
        recyclerView = findViewById(R.id.recycle);
        titleClass = findViewById(R.id.title);
        back = findViewById(R.id.back);
        date = findViewById(R.id.date);
        yd = findViewById(R.id.yd);
        linear_tips = findViewById(R.id.linear_tips);
        titleText = findViewById(R.id.titleText);

        //栏目页面初始化
        linear_all = findViewById(R.id.linear_all);
        linear_inschool = findViewById(R.id.linear_atschool);
        linear_outschool = findViewById(R.id.linear_outschool);
        linear_normal = findViewById(R.id.linear_normal);
        linear_late = findViewById(R.id.linear_late);
        linear_holiday = findViewById(R.id.linear_holiday);
        linear_error = findViewById(R.id.linear_error);
        linear_kk = findViewById(R.id.linear_kk);

        //考勤数值初始化
        tv_all = findViewById(R.id.all);
        tv_inschool = findViewById(R.id.atschool);
        tv_outschool = findViewById(R.id.outschool);
        tv_normal = findViewById(R.id.normal);
        tv_late = findViewById(R.id.late);
        tv_holiday = findViewById(R.id.holiday);
        tv_error = findViewById(R.id.error);
        tv_kk = findViewById(R.id.kk);

    }

    @Override
    public void initData() {
        // Dismissed by onSuccess or onFailer, or at once in the fixed class and date mode.
        showProgressDialog("加载中...");
        // Glide loads the calendar drawable into the add button's image view.
        Glide.with(this).load(R.drawable.canlendar).into(add);

        classListPresenter = new ImpClassList(this);
        workAttendPresenter = new ImpWorkAttend(this);
        //adapter初始化
        adapter = new WorkAttendaceAdapter(list,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A non-null "time" extra selects the fixed class and date mode; otherwise the class list
        // is loaded.
        if(getIntent().getStringExtra("time")!=null){
            getClassInfo(0);
            dismissProgressDialog();
            // The summary button is hidden in the fixed mode, so its click handler cannot run
            // there.
            add.setVisibility(View.GONE);
        }else{
            getClassInfo(1);
        }
    }

    /**
     * 验证此服务器是否有考勤机,隐藏无考勤机
     */
    private  void checkDevice(){
        // Asks the server whether an attendance device exists. A result with code 1 passes "1" to
        // onSuccessCheck, any other code passes "0", a negative result or null bean or error goes
        // to onFailedCheck.
        ServerApi.getIsExistIot(this)
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean bean) {
                        if (bean != null && bean.isResult()) {
                            if (bean.getCode() == 1) {
                                //有考勤设备
                                onSuccessCheck("1");
                            }else {
                                //无考勤设备
                                onSuccessCheck("0");
                            }
                        } else if (bean != null && !bean.isResult()) {
                            onFailedCheck("0");
                        } else {
                            onFailedCheck("请求失败请您重新获取数据");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailedCheck("请求失败请您重新获取数据");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does nothing for "1". For any other value it shows a dialog that cannot be cancelled: its
     * positive button starts this activity class again without extras and finishes this instance,
     * and its negative button only finishes.
     */
    public void onSuccessCheck(String tips){
        AlertDialog.Builder builder = null;
        switch (tips){
            case "1":
                break;
            default:
                builder = new AlertDialog.Builder(this);
                builder.setMessage("检测到当前学校未安装有考勤设备，请您使用点名模块");
                builder.setIcon(R.mipmap.icon);
                builder.setCancelable(false);
                builder.setPositiveButton("跳转使用", (dialog, which) -> {
                    startActivity(new Intent(this,WorkAttendanceActivity.class));
                    finish();
                });
                builder.setNegativeButton("退出", (dialog, which) -> finish());
                builder.create().show();
                break;
        }

    }

    /**
     * The tips argument is ignored and a fixed message is shown; the retry button calls
     * checkDevice again, so this dialog can appear again on every failed attempt.
     */
    public void onFailedCheck(String tips){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("加载信息失败，请您重新尝试或退出尝试");
        builder.setIcon(R.mipmap.icon);
        builder.setPositiveButton("重新加载", (dialog, which) -> {
            checkDevice();
        });
        builder.setNegativeButton("退出", (dialog, which) -> finish());
        builder.create().show();
    }

    @Override
    public void initListener() {
        // The selected position indexes classList directly, which holds because the spinner's
        // array was built from classListName in classList order.
        titleClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentClass = classList.get(position).getUuid();
                // An empty filter requests all records; currentIndx and the column highlight are
                // left as they were.
                getRefreshData(theDate,currentClass,"");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        back.setOnClickListener(v -> {
            finish();
        });
        add.setOnClickListener(v -> {
            Intent intent = new Intent(this,WorkAttendanceSummaryActivity.class);
            intent.putExtra("classId",currentClass);
            // getSelectedItem is null when the spinner has no adapter or no items, for example
            // after an empty class list; the handler then returns without starting the summary
            // screen.
            String text = ((String) titleClass.getSelectedItem());
            if(text==null){
                return;
            }
            // Removes the 午检 and 晨检 markers from the displayed nickname, so "三班晨检" is sent as
            // "三班".
            text = text.replace("午检","");
            text = text.replace("晨检","");
            intent.putExtra("className",text);
            startActivity(intent);
        });
        //栏目按钮设置
        linear_all.setOnClickListener(v -> {
            setStatus(0);
        });
        linear_inschool.setOnClickListener(v -> {
            setStatus(1);

        });
        linear_outschool.setOnClickListener(v -> {
            setStatus(2);

        });
        linear_normal.setOnClickListener(v -> {
            setStatus(3);

        });
        linear_late.setOnClickListener(v -> {
            setStatus(4);

        });
        linear_holiday.setOnClickListener(v -> {
            setStatus(5);

        });
        linear_kk.setOnClickListener(v -> {
            setStatus(6);

        });
        linear_error.setOnClickListener(v -> {
            setStatus(7);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 triggers a reload; any other result leaves the screen as it is.
        if(resultCode==100){
            // setStatus restores the stored column and requests counts and records; getRefreshData
            // then requests both again with the filter string that setStatus just stored in
            // status.
            setStatus(currentIndx);
            getRefreshData(theDate,currentClass,status);

        }
    }

    /**
     * Delivered on the main thread because the handler changes views. Events with any other what
     * code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event eventBus_event){

        if(eventBus_event.getWhat()==EventBus_Event.REFRESH_WORKATTENDANCE){
            setStatus(currentIndx);
            getRefreshData(theDate,currentClass,status);
        }
    }

    /**
     * 获取班级列表信息
     */
    private void getClassInfo(int status) {
        // The int parameter hides the String field status inside this method. The value 1 fetches
        // the class list and the duty time asynchronously; any other value builds a single class
        // from the extras.
        if(status==1){
            classListPresenter.getClassList(this);
            workAttendPresenter.getDutyTimeInfo(this);
        }else{
            date.setText(getIntent().getStringExtra("time"));
            // The spinner is disabled and hidden, and titleText shows the class name instead,
            // because only one class is available in this mode.
            titleClass.setEnabled(false);
            titleClass.setSelected(false);
            ClassListInfo.ClassListBean bean = new ClassListInfo.ClassListBean();
            bean.setClassName(getIntent().getStringExtra("className"));
            bean.setUuid(getIntent().getStringExtra("classUuid"));
            // classList and classListName each get one entry here, so index 0 stays consistent
            // between them.
            classList.add(bean);
            classListName.add(classList.get(0).getClassName());
            currentClass = bean.getUuid();
            currentClassName = bean.getClassName();
            titleText.setText(currentClassName);
            titleText.setVisibility(View.VISIBLE);
            titleClass.setVisibility(View.GONE);
            // theDate is set before the request below, which sends it as the date.
            theDate = getIntent().getStringExtra("time");
            getRefreshData(theDate,currentClass,"");
        }

    }

    /**
     * 数据刷新
     */
    public void getRefreshData(String time,String currentClass,String status){
               // Counts and records are requested separately; their results arrive through
               // onSuccessCount and onSuccessList, in no order the shown code sets.
               workAttendPresenter.getDutyNumOfClass(currentClass,time,this);
               workAttendPresenter.getAllStudentDutyOfClass(currentClass,time,status,"1",this);
    }
    @Override
   public void onFailer(String tips) {
       dismissProgressDialog();
    }

    /**
     * 班级列表回调接口
     * @param bean 班级信息实体
     */
    @Override
    public void onSuccess(ClassListInfo bean) {
        // The loading dialog closes before the checks, so it also closes when the list turns out
        // empty.
        dismissProgressDialog();
        // On a null or empty class list the spinner never gets an adapter and no attendance data
        // is requested.
        if(bean==null||bean.getClassList()==null||bean.getClassList().size()<=0){
            return;
        }
        // classList is replaced, while classListName is only appended to, so the names added below
        // follow whatever it already held.
        classList.clear();
        classList.addAll(bean.getClassList());
        for (int i = 0; i < classList.size(); i++) {
            // The spinner shows nicknames, while currentClassName is taken from getClassName
            // below.
            classListName.add(classList.get(i).getNickName());
        }
        // Both branches copy classListName into the array in the same way, so the "time" extra has
        // no effect on the spinner items.
        String[] className = new String[classListName.size()];
        if(getIntent().getStringExtra("time")!=null){
            for(int i = 0;i<className.length;i++){
                className[i] = classListName.get(i);
            }
        }else{
            for(int i = 0;i<className.length;i++){
                className[i] = classListName.get(i);
            }
        }

        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, className);
        titleClass.setAdapter(spinner_adapter);
        // Restores the stored position under the key currentClassPosition, default 0. With 2
        // classes and a stored 3, the index is out of range, so no selection is set and the first
        // class's uuid and name are used.
        int currentClassPosition = sharedHelper.getInt("currentClassPosition",0);
        if(classList.size()>currentClassPosition){
            titleClass.setSelection(currentClassPosition);
            // This method requests no attendance data itself; the spinner's item-selected listener
            // does, with the selected uuid and theDate.
            currentClass = bean.getClassList().get(currentClassPosition).getUuid();
            currentClassName = bean.getClassList().get(currentClassPosition).getClassName();
        }else{
            currentClass = bean.getClassList().get(0).getUuid();
            currentClassName = bean.getClassList().get(0).getClassName();
        }
        if(getIntent().getStringExtra("time")==null){
            // In the class-list mode the date defaults to today, formatted with four-digit year
            // and two-digit month and day joined by hyphens.
            theDate = DateTimeUtil.getDateTime("yyyy-MM-dd");
        }
        date.setText(theDate);
        // Without a usable className extra, the stored position chosen above stands.
        if(getIntent().getStringExtra("className")==null||getIntent().getStringExtra("className").equals("")){
            return;
        }
       // The first nickname that contains the className extra wins, and its index selects the
       // spinner item and the uuid; when nothing matches, the earlier choice stays.
       for(int i = 0;i<classList.size();i++){
            if(classListName.get(i).contains(getIntent().getStringExtra("className"))){
                currentClass = classList.get(i).getUuid();
                currentClassName = bean.getClassList().get(i).getClassName();
                titleClass.setSelection(i);
                break;
            }
        }
    }



    @Override
    public void onSuccessCount(List<WorkAttendaceBean.WorkAttendaceNumBean> bean) {
        // A null or empty count list leaves every column's text and visibility as it was.
        if(bean==null||bean.size()<=0){
            return;
        }
        int status1 = 0,status2 = 0;
        for (int i = 0; i < bean.size(); i++) {
            // The all column is updated only for a non-zero count; a zero count keeps its previous
            // text and does not hide it.
            if(bean.get(i).getDutyType().equals("全部")&&bean.get(i).getCnt()!=0){
                tv_all .setText("全部("+bean.get(i).getCnt()+")");
                yd.setText("应到:"+bean.get(i).getCnt());
                linear_all.setVisibility(View.VISIBLE);
            }

            // For each other category, a non-zero count shows the column with the count in
            // parentheses and a zero count hides it. A category missing from the list leaves its
            // column unchanged. For example, 正常 25 and 迟到 0 give a visible "正常(25)" and a hidden
            // late column.
            if(bean.get(i).getDutyType().equals("在校")&&bean.get(i).getCnt()!=0){
                tv_inschool.setText("在校("+bean.get(i).getCnt()+")");
                linear_inschool.setVisibility(View.VISIBLE);
            }else if(bean.get(i).getDutyType().equals("在校")&&bean.get(i).getCnt()==0){
                linear_inschool.setVisibility(View.GONE);
            }
            // The 离校 count is only accumulated here; the text and visibility are set after the
            // loop.
            if(bean.get(i).getDutyType().equals("离校")&&bean.get(i).getCnt()!=0){
                status2 = bean.get(i).getCnt();
            }

            if(bean.get(i).getDutyType().equals("正常")&&bean.get(i).getCnt()!=0){
                tv_normal.setText("正常("+bean.get(i).getCnt()+")");
                linear_normal.setVisibility(View.VISIBLE);
            }
            else if(bean.get(i).getDutyType().equals("正常")&&bean.get(i).getCnt()==0){
                linear_normal.setVisibility(View.GONE);
            }
            if(bean.get(i).getDutyType().equals("请假")&&bean.get(i).getCnt()!=0){
                tv_holiday.setText("请假("+bean.get(i).getCnt()+")");
                linear_holiday.setVisibility(View.VISIBLE);

            }else if(bean.get(i).getDutyType().equals("请假")&&bean.get(i).getCnt()==0){
                linear_holiday.setVisibility(View.GONE);
            }
            if(bean.get(i).getDutyType().equals("异常")&&bean.get(i).getCnt()!=0){
                status1 = bean.get(i).getCnt();
                tv_error.setText("异常("+bean.get(i).getCnt()+")");
                linear_error.setVisibility(View.VISIBLE);
            }
            else if(bean.get(i).getDutyType().equals("异常")&&bean.get(i).getCnt()==0){
                linear_error.setVisibility(View.GONE);
            }
            if(bean.get(i).getDutyType().equals("旷课")&&bean.get(i).getCnt()!=0){
                tv_kk.setText("旷课("+bean.get(i).getCnt()+")");
                linear_kk.setVisibility(View.VISIBLE);
            }
            else if(bean.get(i).getDutyType().equals("旷课")&&bean.get(i).getCnt()==0){
                linear_kk.setVisibility(View.GONE);
            }
            if(bean.get(i).getDutyType().equals("迟到")&&bean.get(i).getCnt()!=0){
                linear_late.setVisibility(View.VISIBLE);
                tv_late.setText("迟到("+bean.get(i).getCnt()+")");
            }
            else if(bean.get(i).getDutyType().equals("迟到")&&bean.get(i).getCnt()==0){
                linear_late.setVisibility(View.GONE);
            }
        }
        // The 离校 column shows the 离校 count plus the 异常 count. For example, 离校 3 and 异常 2 give
        // "离校(5)", and it is hidden when both are zero.
        if(bean.size()>0){
            if(status1+status2!=0){
                tv_outschool.setText("离校("+(status1+status2)+")");
                linear_outschool.setVisibility(View.VISIBLE);
            }
            else{
                tv_outschool.setText("离校("+(status1+status2)+")");
                linear_outschool.setVisibility(View.GONE);
            }
        }
        // In the fixed mode the in-school and out-of-school columns and their text views are
        // hidden whatever the counts were.
        if(getIntent().getStringExtra("time")!=null){
            tv_outschool.setVisibility(View.GONE);
            linear_outschool.setVisibility(View.GONE);
            linear_inschool.setVisibility(View.GONE);
            tv_inschool.setVisibility(View.GONE);
        }
    }

    /**
     * 刷卡列表回调接口
      * @param list 刷卡列表实体
     */
    @Override
    public void onSuccessList(List<InOutList.DataBean.DutyListBean> list) {

        // Both branches clear the shared list and notify the adapter, so a null or empty result
        // shows an empty list rather than stale rows.
        if(list!=null&&list.size()>0){
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
        else{
            this.list.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessTime(DutyTimeBean.DataBean tips) {

        // A server duty time replaces the default and hides the tips bar; a null result keeps
        // "7:30" and shows the tips bar.
        if(tips!=null){
            dutyTime = tips.getStartTime();
            adapter.setTime(dutyTime);
            linear_tips.setVisibility(View.GONE);
        }else{
            adapter.setTime(dutyTime);
            linear_tips.setVisibility(View.VISIBLE);
        }

        // Rows are redrawn so each one uses the duty time just passed to the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置状态
     * @param status 栏目序号
     */
    public void setStatus(int status){
        // Requests fresh counts for the current class and date and stores the column index and its
        // filter string for later refreshes. It then requests the list with that filter. The chosen
        // column turns green with white text and every other column turns gray with black text.
        // Filter strings by index: 0 "", 1 "21", 2 "22", 3 "1,8,3,10", 4 "2,9", 5 "7", 6 "5", 7
        // "6". An index outside 0 to 7 still requests counts and is stored, but requests no list
        // and leaves the highlight unchanged.
        workAttendPresenter.getDutyNumOfClass(currentClass, theDate, this);
        // Stored before the switch, so an out-of-range index is kept as well, and later refreshes
        // re-apply it.
        currentIndx = status;
        switch (status){
            case 0:
                // this.status is the String field that getRefreshData later receives; the int
                // parameter hides it here.
                this.status = "";
                workAttendPresenter.getAllStudentDutyOfClass(currentClass, theDate,"", "1", this);
                linear_all.setBackgroundResource(R.drawable.selector_button_green_border);
                linear_inschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_outschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_normal.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_late.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_holiday.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_error.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk.setBackgroundResource(R.drawable.selector_button_gray_border);
                tv_kk.setTextColor(Color.BLACK);
                tv_all.setTextColor(Color.WHITE);
                tv_inschool.setTextColor(Color.BLACK);
                tv_outschool.setTextColor(Color.BLACK);
                tv_normal.setTextColor(Color.BLACK);
                tv_late.setTextColor(Color.BLACK);
                tv_holiday.setTextColor(Color.BLACK);
                tv_error.setTextColor(Color.BLACK);
                break;
            case 1:
                this.status = "21";
                workAttendPresenter.getAllStudentDutyOfClass(currentClass, theDate, "21", "1", this);
                linear_all.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_inschool.setBackgroundResource(R.drawable.selector_button_green_border);
                linear_outschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_normal.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_late.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_holiday.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_error.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk.setBackgroundResource(R.drawable.selector_button_gray_border);
                tv_kk.setTextColor(Color.BLACK);
                tv_all.setTextColor(Color.BLACK);
                tv_inschool.setTextColor(Color.WHITE);
                tv_outschool.setTextColor(Color.BLACK);
                tv_normal.setTextColor(Color.BLACK);
                tv_late.setTextColor(Color.BLACK);
                tv_holiday.setTextColor(Color.BLACK);
                tv_error.setTextColor(Color.BLACK);
                break;
            case 2:
                this.status = "22";
                workAttendPresenter.getAllStudentDutyOfClass(currentClass, theDate, "22", "1", this);
                linear_all.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_inschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_outschool.setBackgroundResource(R.drawable.selector_button_green_border);
                linear_normal.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_late.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_holiday.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_error.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk.setBackgroundResource(R.drawable.selector_button_gray_border);
                tv_kk.setTextColor(Color.BLACK);
                tv_all.setTextColor(Color.BLACK);
                tv_inschool.setTextColor(Color.BLACK);
                tv_outschool.setTextColor(Color.WHITE);
                tv_normal.setTextColor(Color.BLACK);
                tv_late.setTextColor(Color.BLACK);
                tv_holiday.setTextColor(Color.BLACK);
                tv_error.setTextColor(Color.BLACK);
                break;
            case 3:
                this.status = "1,8,3,10";
                workAttendPresenter.getAllStudentDutyOfClass(currentClass, theDate, "1,8,3,10", "1", this);
                linear_all.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_inschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_outschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_normal.setBackgroundResource(R.drawable.selector_button_green_border);
                linear_late.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_holiday.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_error.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk.setBackgroundResource(R.drawable.selector_button_gray_border);
                tv_kk.setTextColor(Color.BLACK);
                tv_all.setTextColor(Color.BLACK);
                tv_inschool.setTextColor(Color.BLACK);
                tv_outschool.setTextColor(Color.BLACK);
                tv_normal.setTextColor(Color.WHITE);
                tv_late.setTextColor(Color.BLACK);
                tv_holiday.setTextColor(Color.BLACK);
                tv_error.setTextColor(Color.BLACK);
                break;
            case 4:
                this.status = "2,9";
                workAttendPresenter.getAllStudentDutyOfClass(currentClass, theDate, "2,9", "1", this);
                linear_all.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_inschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_outschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_normal.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_late.setBackgroundResource(R.drawable.selector_button_green_border);
                linear_holiday.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_error.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk.setBackgroundResource(R.drawable.selector_button_gray_border);
                tv_kk.setTextColor(Color.BLACK);
                tv_all.setTextColor(Color.BLACK);
                tv_inschool.setTextColor(Color.BLACK);
                tv_outschool.setTextColor(Color.BLACK);
                tv_normal.setTextColor(Color.BLACK);
                tv_late.setTextColor(Color.WHITE);
                tv_holiday.setTextColor(Color.BLACK);
                tv_error.setTextColor(Color.BLACK);
                break;
            case 5:
                this.status = "7";
                workAttendPresenter.getAllStudentDutyOfClass(currentClass, theDate, "7", "1", this);
                linear_all.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_inschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_outschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_normal.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_late.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_holiday.setBackgroundResource(R.drawable.selector_button_green_border);
                linear_error.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk.setBackgroundResource(R.drawable.selector_button_gray_border);
                tv_kk.setTextColor(Color.BLACK);
                tv_all.setTextColor(Color.BLACK);
                tv_inschool.setTextColor(Color.BLACK);
                tv_outschool.setTextColor(Color.BLACK);
                tv_normal.setTextColor(Color.BLACK);
                tv_late.setTextColor(Color.BLACK);
                tv_holiday.setTextColor(Color.WHITE);
                tv_error.setTextColor(Color.BLACK);
                break;
            // This case and case 7 change the highlight first and then store the filter and
            // request the list; the order makes no difference because the request only reports
            // back later through a callback.
            case 6:
                linear_all.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_inschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_outschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_normal.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_late.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_holiday.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_error.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk.setBackgroundResource(R.drawable.selector_button_green_border);
                tv_all.setTextColor(Color.BLACK);
                tv_inschool.setTextColor(Color.BLACK);
                tv_outschool.setTextColor(Color.BLACK);
                tv_normal.setTextColor(Color.BLACK);
                tv_late.setTextColor(Color.BLACK);
                tv_holiday.setTextColor(Color.BLACK);
                tv_error.setTextColor(Color.BLACK);
                tv_kk.setTextColor(Color.WHITE);
                this.status = "5";
                workAttendPresenter.getAllStudentDutyOfClass(currentClass, theDate, "5", "1", this);
                break;

            case 7:
                linear_all.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_inschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_outschool.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_normal.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_late.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_holiday.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_error.setBackgroundResource(R.drawable.selector_button_green_border);
                linear_kk.setBackgroundResource(R.drawable.selector_button_gray_border);
                tv_kk.setTextColor(Color.BLACK);
                tv_all.setTextColor(Color.BLACK);
                tv_inschool.setTextColor(Color.BLACK);
                tv_outschool.setTextColor(Color.BLACK);
                tv_normal.setTextColor(Color.BLACK);
                tv_late.setTextColor(Color.BLACK);
                tv_holiday.setTextColor(Color.BLACK);
                tv_error.setTextColor(Color.WHITE);
                this.status = "6";
                workAttendPresenter.getAllStudentDutyOfClass(currentClass, theDate, "6","1" , this);
                break;

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts an event with what code 19 and an empty payload to other subscribers, then
        // unregisters; unregistering is needed so the bus drops its reference to this finished
        // activity.
        EventBus.getDefault().post(new EventBus_Event(19,""));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailedList(String tips) {
        // A failed record request empties the shared list so that rows from the previous class or
        // filter are not shown.
        list.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailedListCount(String tips) {

    }

    @Override
    public void onFailedTime(String tips) {

    }
}
