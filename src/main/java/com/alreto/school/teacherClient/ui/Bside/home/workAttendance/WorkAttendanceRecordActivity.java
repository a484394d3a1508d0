/*
 * Shows one person's attendance summary for a date range and lets the user drill into each
 * category. The range, person id, name and avatar arrive as intent extras, and initData asks the
 * presenter for per-category counts, which come back through onSuccess and fill the count labels.
 * Tapping a panel with a non-zero count expands it and requests its rows by a duty-type code.
 * Those rows arrive in onSuccessList and are routed by that same code into the matching list and
 * adapter. A year/month/day wheel dialog changes the range, after which the counts and every
 * expanded panel are fetched again.
 */
package com.alreto.school.teacherClient.ui.Bside.home.workAttendance;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.WorkAttendaceRecordAdapter;
import com.alreto.school.teacherClient.adapter.YMDWheelAdapter;
import com.alreto.school.teacherClient.bean.InOutList;
import com.alreto.school.teacherClient.bean.InOutListRecordNum;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpWorkAttendRecord;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.views.ExpandLayout;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the screen and the presenter's callback: every request passes this, so results land
 * in onSuccess, onSuccessList or the failure methods.
 */
public class WorkAttendanceRecordActivity extends BaseUiActivity implements Init, IAPI.WorkAttendanceRecord {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    Unbinder unbinder;
    @BindView(R.id.imgSelector)
    ImageView img;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.f_all)
    FrameLayout f_all;
    @BindView(R.id.f_cd)
    FrameLayout f_cd;
    @BindView(R.id.f_zt)
    FrameLayout f_zt;
    @BindView(R.id.f_qj)
    FrameLayout f_qj;
    @BindView(R.id.f_kk)
    FrameLayout f_kk;
    @BindView(R.id.f_yc)
    FrameLayout f_yc;

    @BindView(R.id.f_all_num)
    TextView f_all_num;
    @BindView(R.id.f_cd_num)
    TextView f_cd_num;
    @BindView(R.id.f_qj_num)
    TextView f_qj_num;
    @BindView(R.id.f_zt_num)
    TextView f_zt_num;
    @BindView(R.id.f_kk_num)
    TextView f_kk_num;
    @BindView(R.id.f_yc_num)
    TextView f_yc_num;

    @BindView(R.id.cd_e)
    ExpandLayout e_cd;
    @BindView(R.id.zt_e)
    ExpandLayout e_zt;
    @BindView(R.id.qj_e)
    ExpandLayout e_qj;
    @BindView(R.id.kk_e)
    ExpandLayout e_kk;
    @BindView(R.id.yc_e)
    ExpandLayout e_yc;

    @BindView(R.id.recycle_cd)
    RecyclerView recycle_cd;
    @BindView(R.id.recycle_zt)
    RecyclerView recycle_zt;
    @BindView(R.id.recycle_qj)
    RecyclerView recycle_qj;
    @BindView(R.id.recycle_kk)
    RecyclerView recycle_kk;
    @BindView(R.id.recycle_yc)
    RecyclerView recycle_yc;

    @BindView(R.id.cd_enter)
    ImageView img_cd_enter;
    @BindView(R.id.qj_enter)
    ImageView img_qj_enter;
    @BindView(R.id.zt_enter)
    ImageView img_zt_enter;
    @BindView(R.id.kk_enter)
    ImageView img_kk_enter;
    @BindView(R.id.yc_enter)
    ImageView img_yc_enter;

    /**
     * Created in initData; all count and detail requests go through it, so initData must run
     * before any request is made.
     */
    private ImpWorkAttendRecord presenter;

    /**
     * Backing rows for the five expandable panels, one per duty-type code; each is the instance
     * handed to its adapter in initData and is only cleared or refilled in place, never
     * reassigned.
     */
    private List<InOutList.DataBean.DutyListBean> cdbean = new ArrayList<>();
    private List<InOutList.DataBean.DutyListBean> ztbean = new ArrayList<>();
    private List<InOutList.DataBean.DutyListBean> qjbean = new ArrayList<>();
    private List<InOutList.DataBean.DutyListBean> kkbean = new ArrayList<>();
    private List<InOutList.DataBean.DutyListBean> ycbean = new ArrayList<>();

    private WorkAttendaceRecordAdapter cdAdapter,ztAdapter,qjAdapter,kkAdapter,ycAdapter;

    /**
     * Current person and range used by every detail request; startime and endtime start from the
     * intent extras and are replaced when the picker dialog is confirmed, while dutyType only
     * keeps the code of the last panel tapped.
     */
    private String studentUUid,startime,endtime,dutyType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_attendance_record);
        unbinder = ButterKnife.bind(this);
        setTitle("考勤历史记录");
        initView();
        initData();
        initListener();

    }


    @Override
    public void initView() {
        // The inherited toolbar is hidden; the layout's own title and back views take its place.
        mToolbar.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        presenter=new ImpWorkAttendRecord(this);

        // Each adapter wraps one of the row lists above; the third argument is 1 only for the qj
        // panel and 2 for the rest.
        cdAdapter=new WorkAttendaceRecordAdapter(cdbean,this,2);
        ztAdapter=new WorkAttendaceRecordAdapter(ztbean,this,2);
        qjAdapter=new WorkAttendaceRecordAdapter(qjbean,this,1);
        kkAdapter=new WorkAttendaceRecordAdapter(kkbean,this,2);
        ycAdapter=new WorkAttendaceRecordAdapter(ycbean,this,2);

        recycle_cd.setLayoutManager(new LinearLayoutManager(this));
        recycle_cd.setAdapter(cdAdapter);
        // Every panel starts collapsed, which matches the click handlers treating the first tap as
        // an expand.
        e_cd.initExpand(false);
        recycle_zt.setLayoutManager(new LinearLayoutManager(this));
        recycle_zt.setAdapter(ztAdapter);
        e_zt.initExpand(false);
        recycle_qj.setLayoutManager(new LinearLayoutManager(this));
        recycle_qj.setAdapter(qjAdapter);
        e_qj.initExpand(false);
        recycle_kk.setLayoutManager(new LinearLayoutManager(this));
        recycle_kk.setAdapter(kkAdapter);
        e_kk.initExpand(false);
        recycle_yc.setLayoutManager(new LinearLayoutManager(this));
        recycle_yc.setAdapter(ycAdapter);
        e_yc.initExpand(false);
        title.setText("考勤记录");
        // The header shows the start and end extras joined by a space, so start "A" and end "B"
        // display as "A B".
        Glide.with(this).load(getIntent().getStringExtra("img")).into(icon);
        name.setText(getIntent().getStringExtra("name"));
        time.setText(getIntent().getStringExtra("start")+" "+getIntent().getStringExtra("end"));

        // The same extras seed the range fields so the first detail requests use the range that
        // opened the screen.
        startime=getIntent().getStringExtra("start");
        endtime=getIntent().getStringExtra("end");
        studentUUid=getIntent().getStringExtra("uuid");

        // Only counts are loaded up front; detail rows are fetched when a panel is expanded.
        getData(studentUUid,startime,endtime);
    }

    @Override
    public void initListener() {
        back.setOnClickListener((view)->{
            finish();
        });
        // This only wires the selector image's click; the dialog itself is built anew on each tap.
        initCustomDatePicker();

        // All five panel handlers follow one pattern: a count label reading exactly "0" shows a
        // toast and leaves the panel alone; otherwise the panel toggles, on expand its rows are
        // re-fetched for the current range with the panel's code (here "2") and the arrow icon
        // flips, and on collapse the list is hidden but its rows are kept.
        f_cd.setOnClickListener((view)->{
            if (!f_cd_num.getText().equals("0")){
                e_cd.toggleExpand();
                dutyType="2";
                if (e_cd.isExpand())
                {
                    // The code sent here comes back as the type argument of onSuccessList, which
                    // is how the reply finds this panel's list.
                    presenter.getRecordInfo(dutyType,studentUUid,startime,endtime,this);
                    recycle_cd.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.drawable.down_arrow).into(img_cd_enter);
                }
                else
                {
                    recycle_cd.setVisibility(View.GONE);
                    Glide.with(this).load(R.drawable.ic_enter).into(img_cd_enter);
                }
            }else {
                Toast.makeText(this,"暂无迟到记录",Toast.LENGTH_SHORT).show();
            }

        });

        // Code "7"; the count shown on this panel comes from getDutyType7 in onSuccess.
        f_qj.setOnClickListener((view)->{
            if (!f_qj_num.getText().equals("0")){
                e_qj.toggleExpand();
                dutyType="7";
                if (e_qj.isExpand())
                {
                    presenter.getRecordInfo(dutyType,studentUUid,startime,endtime,this);
                    recycle_qj.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.drawable.down_arrow).into(img_qj_enter);
                }
                else
                {
                    recycle_qj.setVisibility(View.GONE);
                    Glide.with(this).load(R.drawable.ic_enter).into(img_qj_enter);
                }
            }else {
                Toast.makeText(this,"暂无请假记录",Toast.LENGTH_SHORT).show();
            }

        });

        // Code "4", matching getDutyType4 for the label.
        f_zt.setOnClickListener((view)->{
            if(!f_zt_num.getText().equals("0")) {
                e_zt.toggleExpand();
                dutyType="4";
                if (e_zt.isExpand()) {

                    presenter.getRecordInfo(dutyType,studentUUid,startime,endtime,this);
                    recycle_zt.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.drawable.down_arrow).into(img_zt_enter);
                } else {
                    recycle_zt.setVisibility(View.GONE);
                    Glide.with(this).load(R.drawable.ic_enter).into(img_zt_enter);
                }
            }else {
                Toast.makeText(this,"暂无早退记录",Toast.LENGTH_SHORT).show();
            }

        });

        // Code "5", matching getDutyType5 for the label.
        f_kk.setOnClickListener((view)->{
            if(!f_kk_num.getText().equals("0")) {
                e_kk.toggleExpand();
                dutyType="5";
                if (e_kk.isExpand())
                {
                    presenter.getRecordInfo(dutyType,studentUUid,startime,endtime,this);
                    recycle_kk.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.drawable.down_arrow).into(img_kk_enter);
                }
                else
                {
                    recycle_kk.setVisibility(View.GONE);
                    Glide.with(this).load(R.drawable.ic_enter).into(img_kk_enter);
                }
            }else {
                Toast.makeText(this,"暂无旷课记录",Toast.LENGTH_SHORT).show();
            }

        });

        // Code "6", matching getDutyType6 for the label.
        f_yc.setOnClickListener((view)->{
            if(!f_yc_num.getText().equals("0")) {

                e_yc.toggleExpand();
                dutyType="6";
                if (e_yc.isExpand()) {
                    presenter.getRecordInfo(dutyType,studentUUid,startime,endtime,this);
                    recycle_yc.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.drawable.down_arrow).into(img_yc_enter);
                } else {
                    recycle_yc.setVisibility(View.GONE);
                    Glide.with(this).load(R.drawable.ic_enter).into(img_yc_enter);
                }
            }else {
                Toast.makeText(this,"暂无异常记录",Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Counts arrive asynchronously in onSuccess; callers pass the range explicitly, so the range
     * fields need not be updated first.
     */
    private void getData(String  studentUuid,String startime,String endtime){
        //获取考勤各项记录的具体次数
        presenter.getRecordNum(studentUuid,startime,endtime,this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        unbinder.unbind();
    }

    private void initCustomDatePicker(){
        // Years run from 2018 to one past the current year inclusive, so with current year Y the
        // wheel has Y - 2016 entries.
        final List<String> yList = new ArrayList<>(); // 2018 -> next year
        int currentYear = DateTimeUtil.getCurrentYear();
        for ( int i = 2018; i <=(currentYear+1); i++) {
            yList.add(String.valueOf(i));
        }
        final YMDWheelAdapter yearAdapter = new YMDWheelAdapter(yList);

        // Months and days are zero-padded two-character strings, so 3 becomes "03", which
        // updateDayWheel relies on when it strips the leading zero.
        final List<String> mList = new ArrayList<>(); // 1->12
        for ( int i = 1; i <=12; i++) {
            mList.add(i<10?"0"+i:i+"");
        }
        final YMDWheelAdapter monthAdapter = new YMDWheelAdapter(mList);

        // Shared by all dialogs opened from this screen; each open and each month or year change
        // clears and refills it before handing it to the day wheel.
        final List<String> dList = new ArrayList<>(); // 1->31
        img.setOnClickListener((v)->{
            // Single-element array so the lambdas below can change it; 0 means wheel changes write
            // into the start field and 1 into the end field, and each dialog starts on start.
            final int[] current = {0};
            View vv= LayoutInflater.from(this).inflate(R.layout.layout_work_attendacne_picker_time,null);
            LinearLayout start,end;
            start=vv.findViewById(R.id.start);
            end=vv.findViewById(R.id.end);

            WheelView wheelYear,wheelMonth,wheelDay;
            wheelYear=vv.findViewById(R.id.y);
            wheelMonth=vv.findViewById(R.id.m);
            wheelDay=vv.findViewById(R.id.d);

            TextView startime,endtime,startimetips,endtimetips;
            startime=vv.findViewById(R.id.startime);
            endtime=vv.findViewById(R.id.endtime);
            startimetips=vv.findViewById(R.id.startimeTips);
            endtimetips=vv.findViewById(R.id.endtimeTips);

            TextView cancel,ok;
            cancel=vv.findViewById(R.id.cancel);
            ok=vv.findViewById(R.id.ok);

            // Tapping start or end only switches which field later wheel changes write to and
            // highlights its tip label; it does not move the wheels.
            start.setOnClickListener((view)->{
                current[0] =0;
                startimetips.setTextColor(Color.parseColor("#00C8B4"));
                endtimetips.setTextColor(Color.parseColor("#666666"));
            });

            end.setOnClickListener((view)->{
                current[0] =1;
                endtimetips.setTextColor(Color.parseColor("#00C8B4"));
                startimetips.setTextColor(Color.parseColor("#666666"));
            });


            wheelYear.setData(yList);
            wheelMonth.setData(mList);
            // Each open resets the day wheel to 31 days, whatever month the wheels show.
            dList.clear();
            for ( int i = 1; i <=31; i++) {
                dList.add(i<10?"0"+i:i+"");
            }
            wheelDay.setData(dList);

            // A year change can flip February between 28 and 29 days, so the day list is rebuilt
            // through updateDayWheel, which reads the month from the month wheel's selected item.
            wheelYear.setOnItemSelectedListener((view,data,position)->{
                updateDayWheel(wheelMonth,dList,wheelDay,wheelYear,current,startime,endtime,view,data,position);

            });
            wheelMonth.setOnItemSelectedListener((view,data,position)->{
                // position is the zero-based month index
                switch (position+""){
                    case "0":
                    case "2":
                    case "4":
                    case "6":
                    case "7":
                    case "9":
                    case "11":
                        dList.clear();
                        for ( int i = 1; i <=31; i++)
                        {
                            dList.add(i<10?"0"+i:i+"");
                        }
                        wheelDay.setData(dList);
                        break;

                    case "3":
                    case "5":
                    case "8":
                    case "10":
                        dList.clear();
                        for (int i = 1; i <=30; i++)
                        {
                            dList.add(i<10?"0"+i:i+"");
                        }
                        wheelDay.setData(dList);
                        break;

                    case "1":
                        dList.clear();
                        int year = Integer.parseInt((String)wheelYear.getSelectedItemData());
                        // Gregorian rule: 2024 is leap, 2100 is not because it divides by 100, and
                        // 2000 is because it divides by 400.
                        boolean isLeapYear = ( year % 4==0 && year % 100 !=0 ) || ( year%400==0);
                        if (isLeapYear)
                        {
                            for ( int i = 1; i <=29; i++) {
                                dList.add(i<10?"0"+i:i+"");
                            }
                        }
                        else
                        {
                            for (int i = 1; i <=28; i++) {
                                dList.add(i<10?"0"+i:i+"");
                            }
                        }

                        wheelDay.setData(dList);
                        break;
                }
                // The day is read back after the list is rebuilt, so the field shows year, month
                // and day joined with hyphens as the wheels now stand.
                if (current[0] ==0)
                {
                    startime.setText(wheelYear.getSelectedItemData()+"-"+wheelMonth.getSelectedItemData()+"-"+wheelDay.getSelectedItemData());
                }
                else
                    endtime.setText(wheelYear.getSelectedItemData()+"-"+wheelMonth.getSelectedItemData()+"-"+wheelDay.getSelectedItemData());
            });

            // Day changes never alter the day list; they only rewrite whichever field current[0]
            // points to.
            wheelDay.setOnItemSelectedListener((view,data,position)->{

                if (current[0] ==0)
                {
                    String startt=wheelYear.getSelectedItemData()+"-"+wheelMonth.getSelectedItemData()+"-"+wheelDay.getSelectedItemData();

                    startime.setText(startt);
                }
                else
                    endtime.setText(wheelYear.getSelectedItemData()+"-"+wheelMonth.getSelectedItemData()+"-"+wheelDay.getSelectedItemData());
            });   AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setView(vv);
            // show() returns the created dialog, kept so the ok and cancel handlers can dismiss
            // it.
            Dialog dialog=b.show();
            ok.setOnClickListener((view)->{
                // Confirming takes the two dialog text fields as the new range for the header, the
                // counts and all later panel requests.
                time.setText(startime.getText().toString()+" "+endtime.getText().toString());
                // Counts are requested with the field texts directly, so this call does not depend
                // on the range fields assigned just below.
                getData(studentUUid,startime.getText().toString(),endtime.getText().toString());
                this.startime=startime.getText().toString();
                this.endtime=endtime.getText().toString();
                // Only expanded panels are refreshed: each one's rows are cleared and its adapter
                // notified first, so rows from the old range vanish before the new ones arrive in
                // onSuccessList; collapsed panels fetch again when next expanded.
                if (e_cd.isExpand()) { cdbean.clear(); cdAdapter.notifyDataSetChanged(); presenter.getRecordInfo("2",studentUUid,this.startime,this.endtime,this); }
                if (e_zt.isExpand()) { ztbean.clear(); ztAdapter.notifyDataSetChanged(); presenter.getRecordInfo("4",studentUUid,this.startime,this.endtime,this); }
                if (e_kk.isExpand()) { kkbean.clear(); kkAdapter.notifyDataSetChanged(); presenter.getRecordInfo("5",studentUUid,this.startime,this.endtime,this); }
                if (e_yc.isExpand()) { ycbean.clear(); ycAdapter.notifyDataSetChanged(); presenter.getRecordInfo("6",studentUUid,this.startime,this.endtime,this); }
                if (e_qj.isExpand()) { qjbean.clear(); qjAdapter.notifyDataSetChanged(); presenter.getRecordInfo("7",studentUUid,this.startime,this.endtime,this); }
                dialog.dismiss();
            });
            cancel.setOnClickListener((view)->{
                dialog.dismiss();
            });

        });

    }
    /**
     * Rebuilds the day list for the month and year selected on the wheels, then writes the
     * resulting date into the start or end field chosen by current[0]; the event's view, data and
     * position are not used.
     */
    static void updateDayWheel(final WheelView wheelMonth,final List<String> dList, final WheelView wheelDay, final WheelView wheelYear, final int[] current, final TextView startime, final TextView endtime, WheelView view, Object data, int position){
        String month = wheelMonth.getSelectedItemData()+"";
        // month items are zero-padded ("01".."12")
        if (month.startsWith("0")) month = month.substring(1);
        // After stripping, "02" becomes "2", while "10", "11" and "12" pass unchanged because they
        // do not start with 0; a value matching no case leaves the day list as it was.
        switch (month){
            case "1":
            case "3":
            case "5":
            case "7":
            case "8":
            case "10":
            case "12":
                dList.clear();
                for ( int i = 1; i <=31; i++)
                {
                    dList.add(i<10?"0"+i:i+"");
                }
                wheelDay.setData(dList);
                break;

            case "4":
            case "6":
            case "9":
            case "11":
                dList.clear();
                for (int i = 1; i <=30; i++)
                {
                    dList.add(i<10?"0"+i:i+"");
                }
                wheelDay.setData(dList);
                break;

            case "2":
                dList.clear();
                int year = Integer.parseInt((String)wheelYear.getSelectedItemData());
                // Same leap-year test as the month listener; year items are digit strings such as
                // "2018", so parseInt gets a number.
                boolean isLeapYear = ( year % 4==0 && year % 100 !=0 ) || ( year%400==0);
                if (isLeapYear)
                {
                    for ( int i = 1; i <=29; i++) {
                        dList.add(i<10?"0"+i:i+"");
                    }
                }
                else
                {
                    for (int i = 1; i <=28; i++) {
                        dList.add(i<10?"0"+i:i+"");
                    }
                }

                wheelDay.setData(dList);
                break;
        }
        if (current[0] ==0)
        {
            startime.setText(wheelYear.getSelectedItemData()+"-"+wheelMonth.getSelectedItemData()+"-"+wheelDay.getSelectedItemData());
        }
        else
            endtime.setText(wheelYear.getSelectedItemData()+"-"+wheelMonth.getSelectedItemData()+"-"+wheelDay.getSelectedItemData());

    }

    @Override
    public void onSuccess(InOutListRecordNum bean) {
        // A null bean leaves every label as it was.
        if (bean!=null)
        {
            int mild,seirous,vacate,early,c,abnormal,leave,all;
            mild=bean.getDutyType1();
            seirous=bean.getDutyType2();
            vacate=bean.getDutyType3();
            early=bean.getDutyType4();
            c=bean.getDutyType5();
            abnormal=bean.getDutyType6();
            //请假
            leave=bean.getDutyType7();

            // The total adds all seven duty types, including types 1 and 3 that have no panel of
            // their own; counts 1, 2, 0, 1, 0, 0, 3 give 7.
            all=mild+seirous+vacate+early+c+abnormal+leave;

            trans(String.valueOf(all),f_all_num);
            // Each panel label takes the count whose type number equals the code its click handler
            // sends: cd 2, qj 7, zt 4, kk 5, yc 6.
            trans(String.valueOf(seirous),f_cd_num);
            trans(String.valueOf(leave),f_qj_num);
            trans(String.valueOf(early),f_zt_num);
            trans(String.valueOf(c),f_kk_num);
            trans(String.valueOf(abnormal),f_yc_num);

        }
    }

    @Override
    public void onSuccessList(List<InOutList.DataBean.DutyListBean> list, String type) {

            LogUtils.e("X===>>>", type);
            for (int i = 0; i <list.size() ; i++) {
                LogUtils.e("X",list.get(i).toString());
            }

            // The type string is the code the request was made with; an unknown code is logged but
            // changes no list.
            switch (type){

                case "2":

                    // Cleared before adding so a repeat request for the same code replaces rows
                    // instead of duplicating them.
                    cdbean.clear();
                    cdbean.addAll(list);
                    cdAdapter.notifyDataSetChanged();

                    break;

                case "4":

                    ztbean.clear();
                    ztbean.addAll(list);
                    ztAdapter.notifyDataSetChanged();

                    break;

                case "5":

                    kkbean.clear();
                    kkbean.addAll(list);
                    kkAdapter.notifyDataSetChanged();

                    break;

                case "6":

                    ycbean.clear();
                    ycbean.addAll(list);
                    ycAdapter.notifyDataSetChanged();

                    break;

                case "7":
                    qjbean.clear();
                    qjbean.addAll(list);
                    qjAdapter.notifyDataSetChanged();

                    break;
            }
    }

    /**
     * A label showing exactly "0" gets the paler grey and any other count the darker one; the
     * panel handlers test the same "0" text to decide whether to expand.
     */
    public  void trans(String num,TextView textView){
        textView.setText(num);
        if (num.equals("0"))
            textView.setTextColor(Color.parseColor("#D5D5D5"));
        else
            textView.setTextColor(Color.parseColor("#9B9B9B"));
    }

    @Override
    public void onFailed(String tips) {

    }

    @Override
    public void onFailedList(String tips) {

    }
}
