/*
 * Shows one student's attendance for a month on a calendar and lists the in and out records for a
 * chosen day. Intent extras supply the student id, name and picture, and initData sets up the
 * calendar, list and avatar before loading the current month with today selected. getMsgList
 * fetches a month of duty records through ServerApi, colours each day that has records, and
 * refills the list the adapter shows with the chosen day's entries. Selecting a day reloads its
 * month. The "add" text opens a start/end date picker that launches WorkAttendanceRecordActivity,
 * and the modify button opens WorkAttendanceUploadActivity, reloading when it returns.
 */
package com.alreto.school.teacherClient.ui.Bside.home.workAttendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.WorkAttedancePersonalAdapter;
import com.alreto.school.teacherClient.adapter.YMDWheelAdapter;
import com.alreto.school.teacherClient.bean.InOutList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.views.RoundImageView;
import com.zyyoona7.wheel.WheelView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity handles its own calendar events: initData registers it as the select, year-change
 * and long-click listener, and ButterKnife routes clicks on back, the date header and the
 * current-day frame to onClick.
 */
public class WorkAttendancePersonalDetailActivity  extends BaseUiActivity  implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarLongClickListener, CalendarView.OnYearChangeListener, View.OnClickListener {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    /**
     * Shown only when the activity was opened from WorkAttendanceActivity and the selected day is
     * today; initListener makes it start the upload screen with request code 100.
     */
    @BindView(R.id.modify)
    Button modify;
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.tv_lunar)
    TextView mTextLunar;
    @BindView(R.id.tv_current_day)
    TextView mTextCurrentDay;
    @BindView(R.id.ib_calendar)
    ImageView mIbCalendar;
    @BindView(R.id.fl_current)
    FrameLayout mFlCurrent;
    @BindView(R.id.rl_tool)
    LinearLayout mRlTool;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.inoutCount_tv)
    TextView inoutCount_tv;
    @BindView(R.id.recycleview_history)
     RecyclerView recycleview_history;
    @BindView(R.id.icon_img)
    RoundImageView mIconImg;
    @BindView(R.id.student_tv)
    TextView mStudentTv;
    /**
     * Labelled with the history text in initData; initCustomDatePicker makes its click open the
     * date-range dialog.
     */
    @BindView(R.id.add)
    TextView txt;
    /**
     * Year of the most recently selected calendar day, starting at the calendar's current year;
     * the date header passes it to the year selector.
     */
    private int mYear;

    /**
     * Holds the ButterKnife binding so onDestroy can release it.
     */
    private Unbinder unbinder;
    /**
     * The adapter was given this exact list, and getMsgList clears and refills it in place before
     * notifying, so assigning a new list here would leave the adapter showing stale entries.
     */
    private List<InOutList.DataBean.DutyListBean>  data = new ArrayList<>();
    private WorkAttedancePersonalAdapter adapter;
    /**
     * Student id from the intent; it is sent as the person id for every query and passed on as
     * "uuid" and "stuId" extras.
     */
    private String studentId;
    private  String currentImg;
    private String currentName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_attendance_personal_detail);
        // Binding has to come before initData, which reads every bound view.
        unbinder = ButterKnife.bind(WorkAttendancePersonalDetailActivity.this);
        setTitle("考勤历史记录");
        // The base class toolbar is hidden because the layout has its own back button and title
        // view.
        mToolbar.setVisibility(View.GONE);
        initData();
        initListener();

    }


    /**
     * Reads the student extras, wires the calendar and list, loads the avatar and fetches the
     * current month, then decides whether modify is visible.
     */
    protected void initData() {
        txt.setText("历史记录");
         studentId = getIntent().getStringExtra("studentId");
         currentImg = getIntent().getStringExtra("currentImg");
         currentName = getIntent().getStringExtra("currentName");
         // A missing name extra is concatenated as the text "null", because Java string
         // concatenation renders null that way.
         mTitle.setText(currentName+"的考勤");
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarLongClickListener(this, false);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        // The adapter keeps a reference to data, which getMsgList later fills.
        adapter = new WorkAttedancePersonalAdapter(WorkAttendancePersonalDetailActivity.this,data);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        //           设置滚动的时候顺滑
        manager.setSmoothScrollbarEnabled(true);
        recycleview_history.setLayoutManager(manager);
        recycleview_history.setAdapter(adapter);
        mStudentTv.setText(currentName);
        // A null or empty picture value, the literal "null", or a bare file-server prefix with
        // nothing or "null" after it all count as no picture, so the bundled child icon is shown
        // instead of a failed load.
        if (currentImg==null||currentImg.equals("")||currentImg.equals("null")||currentImg.equals("http://file.school-files.example/")||
                currentImg.equals("http://file.school-files.example/null")||currentImg.equals("http://filecdn.school-files.example/")
                ||currentImg.equals("http://filecdn.school-files.example/null")){
            Glide.with(getApplicationContext())
                    .load(R.drawable.user_icon_child)
                    .into(mIconImg);
        }else {
            // Real pictures skip the memory cache but may be stored on disk, and the child icon
            // replaces any picture that fails to load.
            Glide.with(getApplicationContext()).load(currentImg)
                    .apply(new RequestOptions()
                            .error(R.drawable.user_icon_child)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mIconImg);
        }
        // The first load asks for the current month and marks today as the day whose records fill
        // the list.
        getMsgList(DateTimeUtil.getDateTime(new Date(),"yyyy-MM"),DateTimeUtil.getDateTime(new Date(),"yyyy-MM-dd"),studentId, this);
        // The "from" extra is checked for null before equals so that opening the screen without it
        // cannot throw.
        if (getIntent().getStringExtra("from")!=null){
            if (getIntent().getStringExtra("from").equals("WorkAttendanceActivity")){

                // Builds a yyyy-MM-dd string from the calendar's current date, zero-padding month
                // and day to match DateTimeUtil's format. For example, month 3 and day 7 give
                // "-03-07".
                if (DateTimeUtil.getDateTime(new Date(),"yyyy-MM-dd").equals(mCalendarView.getCurYear()+"-"+
                        (mCalendarView.getCurMonth()<10?"0"+mCalendarView.getCurMonth():mCalendarView.getCurMonth())+"-"+
                        (mCalendarView.getCurDay()<10?"0"+mCalendarView.getCurDay():mCalendarView.getCurDay()))){
                    modify.setVisibility(View.VISIBLE);
                }else {
                    modify.setVisibility(View.GONE);
                }

            }
        }
    }
    /**
     * Installs the date-range picker on the history text and the launcher on the modify button.
     */
    private void initListener() {
        initCustomDatePicker();
        modify.setOnClickListener(v->{
            Intent mainIntent = new Intent(this, WorkAttendanceUploadActivity.class);
            // Phone and student id are forwarded only when present and non-empty, and the id
            // travels under the key "stuId".
            if (getIntent().getStringExtra("phone")!=null){
                if (!getIntent().getStringExtra("phone").equals("")){
                    mainIntent.putExtra("phone",getIntent().getStringExtra("phone"));
                }
            }
            if (getIntent().getStringExtra("studentId")!=null){
                if (!getIntent().getStringExtra("studentId").equals("")){
                    mainIntent.putExtra("stuId",getIntent().getStringExtra("studentId"));
                }
            }
            // The date sent is always today, which agrees with modify being visible only for
            // today.
            mainIntent.putExtra("time",DateTimeUtil.getDateTime(new Date(),"yyyy-MM-dd"));
            mainIntent.putExtra("title","修改考勤状态");
            mainIntent.putExtra("stuName",currentName);
            mainIntent.putExtra("type","1");
            // onActivityResult reloads the list whatever the request or result code.
            startActivityForResult(mainIntent,100);
        });
    }
    /**
     * The year and month lists are built once and reused, while the dialog and its wheels are
     * inflated anew on every click.
     */
    private void initCustomDatePicker() {
         ArrayList<String> list_year = new ArrayList<>();
        int currnetyear = DateTimeUtil.getCurrentYear();
        // Years run from 2018 through next year, so a current year of 2025 gives nine entries.
        for (int i =  2018; i <= currnetyear+1; i++) {
            list_year.add(String.valueOf(i));
        }
        new YMDWheelAdapter(list_year);
         ArrayList<String> list_mouth = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {  // 初始化M月份数据
            // Months are zero-padded, "01" to "12", which both the date strings and the switch in
            // updateDayOptions rely on.
            list_mouth.add(i<10?"0"+i:i+"");
        }
        new YMDWheelAdapter(list_mouth);
        // One day list shared by every dialog opening and by both the month and year listeners;
        // each rebuild clears it in place and then hands it to the day wheel again.
        ArrayList<String> list_day = new ArrayList<>();
        txt.setOnClickListener(v->{
            // A one-element array so the lambdas can change which field is active, because
            // captured locals must be effectively final; 0 means start and 1 means end.
            final int[] selectindex = {0};
            View popView = LayoutInflater.from(WorkAttendancePersonalDetailActivity.this)
                    .inflate(R.layout.layout_work_attendacne_picker_time, null);
            LinearLayout startime_ll = popView.findViewById(R.id.start);
            LinearLayout endtime_ll = popView.findViewById(R.id.end);
            WheelView yearWv = popView.findViewById(R.id.y);
            WheelView mouthWv = popView.findViewById(R.id.m);
            WheelView dayWv = popView.findViewById(R.id.d);
            TextView startime = popView.findViewById(R.id.startime);
            TextView end = popView.findViewById(R.id.endtime);
            TextView startime_td = popView.findViewById(R.id.startimeTips);
            TextView end_td = popView.findViewById(R.id.endtimeTips);
            TextView cancelBtn = popView.findViewById(R.id.cancel);
            TextView okBtn = popView.findViewById(R.id.ok);
            // Tapping the start or end row chooses which text view later wheel changes write to,
            // and highlights that row's tip.
            startime_ll.setOnClickListener(w->{
                selectindex[0] =0;
                startime_td.setTextColor(Color.parseColor("#00C8B4"));
                end_td.setTextColor(Color.parseColor("#666666"));
            });
            endtime_ll.setOnClickListener(w->{
                selectindex[0] =1;
                end_td.setTextColor(Color.parseColor("#00C8B4"));
                startime_td.setTextColor(Color.parseColor("#666666"));
            });
            yearWv.setData(list_year);
            mouthWv.setData(list_mouth);
            // Each opening resets the day wheel to 31 days, whichever month was chosen last time.
            list_day.clear();
            for (int i = 1; i <= 31; i++) {
                list_day.add(i<10?"0"+i:i+"");
            }
            dayWv.setData(list_day);
            // A year change goes to updateDayOptions, so February is recounted for the newly
            // chosen year.
            yearWv.setOnItemSelectedListener( (wheelView, data, position) -> updateDayOptions(mouthWv, list_day, dayWv, yearWv, selectindex, startime, end, wheelView, data, position));
            // This switch uses the zero-based wheel position, so position 0 is January. Positions
            // 0, 2, 4, 6, 7, 9 and 11 get 31 days, position 1 is February, and positions 3, 5, 8
            // and 10 get 30.
            mouthWv.setOnItemSelectedListener( (wheelView, data, position) -> {
                switch (position+""){
                    case "0":
                    case "2":
                    case "4":
                    case "6":
                    case "7":
                    case "9":
                    case "11":
                        list_day.clear();
                        for (int i = 1; i <= 31; i++) {
                            list_day.add(i<10?"0"+i:i+"");
                        }
                        dayWv.setData(list_day);
                        break;
                    case "1":
                        list_day.clear();
                        // February is counted from the year currently selected on the wheel. For
                        // example, 2000 is divisible by 400 and gets 29 days, while 1900 is
                        // divisible by 100 but not by 400 and gets 28.
                        int currentyear = Integer.parseInt((String) yearWv.getSelectedItemData());
                         boolean flag1 = (currentyear % 4 == 0);
                        boolean flag2 = (currentyear % 100 != 0);
                        boolean flag3 = (currentyear % 400 == 0);
                        // leap year: February has 29 days
                        if(flag1&&flag2||flag3){
                            for (int i = 1; i <= 29; i++) {
                                list_day.add(i<10?"0"+i:i+"");
                            }
                        }else{
                            for (int i = 1; i <= 28; i++) {
                                list_day.add(i<10?"0"+i:i+"");
                            }
                        }
                        dayWv.setData(list_day);
                        break;
                    case "3":
                    case "5":
                    case "8":
                    case "10":
                        list_day.clear();
                        for (int i = 1; i <= 30; i++) {
                            list_day.add(i<10?"0"+i:i+"");
                        }
                        dayWv.setData(list_day);
                        break;
                }
                // After the day list is rebuilt, the full yyyy-MM-dd value goes into whichever
                // field is active.
                if (selectindex[0] ==0){
                    startime.setText((String) yearWv.getSelectedItemData()+"-"+(String) mouthWv.getSelectedItemData()+"-"+(String) dayWv.getSelectedItemData());
                }else {
                    end.setText((String) yearWv.getSelectedItemData()+"-"+(String) mouthWv.getSelectedItemData()+"-"+(String) dayWv.getSelectedItemData());
                }
            });
            // Day changes leave the lists alone and only rewrite the active field.
            dayWv.setOnItemSelectedListener((wheelView, data, position) -> {
                if (selectindex[0] ==0){
                    startime.setText((String) yearWv.getSelectedItemData()+"-"+(String) mouthWv.getSelectedItemData()+"-"+(String) dayWv.getSelectedItemData());
                }else {
                    end.setText((String) yearWv.getSelectedItemData()+"-"+(String) mouthWv.getSelectedItemData()+"-"+(String) dayWv.getSelectedItemData());
                }
            });
            AlertDialog.Builder builder3 = new AlertDialog.Builder(WorkAttendancePersonalDetailActivity.this);
            builder3.setView(popView);
            // The dialog returned by show() is kept so both buttons can dismiss it.
            Dialog alertDialog5 = builder3.show();
            okBtn.setOnClickListener(wr->{
                Intent intent = new Intent(WorkAttendancePersonalDetailActivity.this,WorkAttendanceRecordActivity.class);
                // Start and end are passed as the text views show them at the moment OK is
                // pressed.
                intent.putExtra("start",startime.getText().toString());
                intent.putExtra("end",end.getText().toString());
                intent.putExtra("img",currentImg);
                intent.putExtra("name",currentName);
                intent.putExtra("uuid",studentId);
                startActivity(intent);
                alertDialog5.dismiss();
            });
            cancelBtn.setOnClickListener(a->alertDialog5.dismiss());

        });

    }



    /**
     * Builds one day's marker with a colour and scheme text; getMsgList collects these into the
     * map it gives to the calendar view.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * 查询  月考勤记录
     * @param month
     * @param person_uuid
     */
    public void getMsgList(final String month, final String day, final String person_uuid, Activity activity) {
        // Every call shows the progress dialog, and both onNext and onError dismiss it;
        // onSubscribe and onComplete do nothing. The month argument must be "yyyy-MM" and the day
        // argument "yyyy-MM-dd", because month is cut by position and day is matched by exact
        // string equality.
        showProgressDialog("加载中...");
        ServerApi.getDutyRecord(person_uuid, month,activity).subscribe(new Observer<InOutList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(InOutList data_result) {
                dismissProgressDialog();
                // A response whose result flag is false changes nothing, so the list, count text
                // and calendar keep their previous contents.
                if (data_result.isResult()){
                    data.clear();
                    // A null or empty data list clears the records and shows the no-record text
                    // but does not call setSchemeDate.
                    if (data_result.getData()!=null && data_result.getData().size()>0) {
                            Map<String, Calendar> map = new HashMap<>();
                            // Year and month are cut from fixed positions, so a month string whose
                            // characters 5–6 are "07" gives month 7.
                            int currentyear = Integer.parseInt(month.substring(0, 4));
                            int currentMouth = Integer.parseInt(month.substring(5, 7));
                            for (int i = 0; i <data_result.getData().size(); i++){
                                String date = data_result.getData().get(i).getDate();
                                List<InOutList.DataBean.DutyListBean> dutyList = data_result.getData().get(i).getDutyList();
                                // Collects every compare value for the day so that one colour can
                                // be chosen for the whole day.
                                List compare =new ArrayList();
                                for (InOutList.DataBean.DutyListBean t:dutyList
                                ) {
                                    compare.add(t.getCompare());
                                }
                                // The day number is the last two characters of the date, so a date
                                // ending in "-09" marks day 9.
                                String i_day  = date.substring((date.length()-2),date.length());
                                // Colour precedence is fixed: any entry with compare "6" wins,
                                // then any with "1", and otherwise the third colour is used.
                                if (compare.contains("6")){
                                    // Year and month come from the month requested. Each entry
                                    // is keyed by the
                                    // Calendar's own toString() and valued by an equal Calendar
                                    // built the same way.
                                    map.put(getSchemeCalendar(currentyear, currentMouth,Integer.parseInt(i_day) , Color.parseColor("#E50303"), "").toString(),
                                            getSchemeCalendar(currentyear, currentMouth, Integer.parseInt(i_day), Color.parseColor("#E50303"), ""));
                                }else  if (compare.contains("1")){
                                    map.put(getSchemeCalendar(currentyear, currentMouth,Integer.parseInt(i_day) , Color.parseColor("#00CBB4"), "").toString(),
                                            getSchemeCalendar(currentyear, currentMouth, Integer.parseInt(i_day), Color.parseColor("#00CBB4"), ""));
                                }else {
                                    map.put(getSchemeCalendar(currentyear, currentMouth,Integer.parseInt(i_day) , Color.parseColor("#F8AF07"), "").toString(),
                                            getSchemeCalendar(currentyear, currentMouth, Integer.parseInt(i_day), Color.parseColor("#F8AF07"), ""));
                                }

                                // Only the entry whose date equals the selected day fills the
                                // list, and each record gets the response's base file URL first.
                                if (date.equals(day)) {
                                    List<InOutList.DataBean.DutyListBean> tc = data_result.getData().get(i).getDutyList();
                                    for (int j = 0; j <tc.size(); j++){
                                        InOutList.DataBean.DutyListBean data1 = tc.get(j);
                                        data1.setBaseURL(data_result.getBASE_FILE_URL());
                                        data.add(data1);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The map covering the whole month is passed to the calendar in a
                            // single call after the loop.
                            mCalendarView.setSchemeDate(map);
                            // No entry for the selected day leaves the list empty and shows the
                            // no-record text; otherwise the count of records is shown.
                            if (data.size()==0) {
                                inoutCount_tv.setText("今日无出校记录");
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }else {
                                inoutCount_tv.setText("今日进出校共" + data.size() + "次");
                            }

                    }else {
                            data.clear();
                            adapter.notifyDataSetChanged();
                            inoutCount_tv.setText("今日无出校记录");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only closes the progress dialog, so the screen keeps whatever
                // it showed before.
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @OnClick({R.id.back,  R.id.tv_month_day,R.id.fl_current})
    @Override
    public void onClick(View v) {
        // Handles the three click targets bound through ButterKnife.
        switch (v.getId()) {
            case R.id.tv_month_day:
                // On a collapsed calendar, the first tap on the header only expands it; a tap on
                // the expanded calendar opens the year selector.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                // While the year selector is open, the header shows only the year; onYearChange
                // keeps it updated, and onCalendarSelect restores the normal header.
                mTextMonthDay.setText(String.valueOf(mYear));
                break;
            case R.id.fl_current:
                // Jumping to today fires onCalendarSelect, which reloads the records.
                mCalendarView.scrollToCurrent();
                break;
            case R.id.back:
                finish();
                break;

        }
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Restores the year and lunar views that the year selector hid.
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        int month_c = calendar.getMonth();
        int day_c = calendar.getDay();
        String month = month_c + "";
        String day = day_c + "";
        // Month and day are zero-padded to match the server's date strings, so month 7 and day 5
        // become "07" and "05".
        if (calendar.getMonth() < 10) {
            month = "0" + month;
        }
        if (calendar.getDay() < 10) {
            day = "0" + day;
        }
        // Reloads the selected day's month and uses the full date to pick that day's records.
        getMsgList(mYear + "-" + month,mYear + "-" + month + "-" + day, studentId, this);

        if (getIntent().getStringExtra("from")!=null){
            if (getIntent().getStringExtra("from").equals("WorkAttendanceActivity")){

                // Modify appears only when the selected day is today and the screen was opened
                // from WorkAttendanceActivity.
                if (DateTimeUtil.getDateTime(new Date(),"yyyy-MM-dd").equals(mYear+"-"+month+"-"+day)){
                    modify.setVisibility(View.VISIBLE);
                }else {
                    modify.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void onCalendarLongClickOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarLongClick(Calendar calendar) {

    }
    @Override
    public void onYearChange(int year) {
        // While the year selector is open, the header follows the year being browsed.
        mTextMonthDay.setText(String.valueOf(year));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Always reloads the current month with today selected, then posts REFRESH_WORKATTENDANCE
        // on the default EventBus for any subscriber.
        getMsgList(DateTimeUtil.getDateTime(new Date(),"yyyy-MM"),DateTimeUtil.getDateTime(new Date(),"yyyy-MM-dd"),studentId, this);
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_WORKATTENDANCE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The views are unbound after super.onDestroy.
        unbinder.unbind();
    }

    /**
     * Used by the dialog's year wheel. It recounts the days of the month from the month wheel's
     * selected string instead of a position, reloads the shared day list, and rewrites the active
     * field.
     */
    public static void updateDayOptions(final WheelView mouthWv, final ArrayList<String> list_day, final WheelView dayWv, final WheelView yearWv, final int[] selectindex, final TextView startime, final TextView end, WheelView wheelView, Object data, int position) {

        // month items are zero-padded ("01".."12")
        switch (mouthWv.getSelectedItemData() + ""){
            case "01":
            case "03":
            case "05":
            case "07":
            case "08":
            case "10":
            case "12":
                list_day.clear();
                for (int i = 1; i <= 31; i++) {
                    list_day.add(i<10?"0"+i:i+"");
                }
                dayWv.setData(list_day);
                break;
            case "02":
                list_day.clear();
                // The leap test is divisible by 4 and not by 100, or divisible by 400. For
                // example, 2000 gives 29 days and 1900 gives 28.
                int currentyear = Integer.parseInt((String) yearWv.getSelectedItemData());
                boolean flag1 = (currentyear % 4 == 0);
                boolean flag2 = (currentyear % 100 != 0);
                boolean flag3 = (currentyear % 400 == 0);
                // leap year: February has 29 days
                if(flag1&&flag2||flag3){
                    for (int i = 1; i <= 29; i++) {
                        list_day.add(i<10?"0"+i:i+"");
                    }
                }else{
                    for (int i = 1; i <= 28; i++) {
                        list_day.add(i<10?"0"+i:i+"");
                    }
                }
                dayWv.setData(list_day);
                break;
            case "04":
            case "06":
            case "09":
            case "11":
                list_day.clear();
                for (int i = 1; i <= 30; i++) {
                    list_day.add(i<10?"0"+i:i+"");
                }
                dayWv.setData(list_day);
                break;
        }
        // selectindex is the dialog's one-element array, so this writes whichever field the user
        // last tapped, start or end.
        if (selectindex[0] ==0){
            startime.setText((String) yearWv.getSelectedItemData()+"-"+(String) mouthWv.getSelectedItemData()+"-"+(String) dayWv.getSelectedItemData());
        }else {
            end.setText((String) yearWv.getSelectedItemData()+"-"+(String) mouthWv.getSelectedItemData()+"-"+(String) dayWv.getSelectedItemData());
        }
    }
}
