/*
 * Shows the roll-call detail for one class and one check record. The record passed in the intent
 * fills the header and the per-category count tabs, and the presenter loads the student list for
 * the chosen category into recoderList, which the adapter shows. The "type" extra picks the
 * layout: 0 shows the daily roll-call row (linear1), and any other value shows the after-school
 * row (linear2). onCreate calls initView, initData and initListener in that order, because
 * initData needs the views and presenter from initView, and the tab listeners reuse the date that
 * initData sets.
 */
package com.alreto.school.teacherClient.ui.Bside.home.ampmCheck;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.CheckDetailItemAdapter;
import com.alreto.school.teacherClient.bean.CheckDetailBean;
import com.alreto.school.teacherClient.bean.CheckReoderBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpCheckDetail;
import com.alreto.school.teacherClient.ui.BaseUiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IAPI.CheckDetail so that it can be passed to the presenter, and receives its results
 * through onSuccessInfo and onFailedInfo.
 */
public class CheckDetailActivity extends BaseUiActivity implements Init, IAPI.CheckDetail {
    public CheckDetailItemAdapter adapter;
    /**
     * Presenter built with this activity, which is also passed as the last argument of every
     * getInfo call.
     */
    private ImpCheckDetail p;
    private ImageView back;
    private TextView bigDate;
    private TextView timeDetail;
    private TextView should;
    private TextView title;
    private RecyclerView recyclerView;

    private LinearLayout linear1;
    private LinearLayout linear2;
    private TextView typeTip;

    /**
     * Read from the "type" extra, default 0; 0 selects the daily roll-call branch and every other
     * value the after-school branch.
     */
    private int type = 0;

    //日常签到类型 布局
    private TextView tv_normal;
    private TextView tv_holiday;
    private TextView tv_late;
    private TextView tv_outschool;
    private TextView tv_error;
    private LinearLayout l_normal;
    private LinearLayout l_holiday;
    private LinearLayout l_late;
    private LinearLayout l_outschool;
    private LinearLayout l_error;

    // 放学签到类型 布局
    private TextView tv_fx_normal;
    private TextView tv_fx_holiday;
    private TextView tv_fx_late;
    private TextView tv_fx_error;
    private LinearLayout l_fx_normal;
    private LinearLayout l_fx_holiday;
    private LinearLayout l_fx_late;
    private LinearLayout l_fx_error;


    /**
     * This one list instance is handed to the adapter, so onSuccessInfo clears and refills it in
     * place instead of replacing it; a new list would not be seen by the adapter.
     */
    public List<CheckDetailBean.DataBean> recoderList=new ArrayList<>();
    /**
     * Record from the "bean" extra; initData calls its getters with no null check, so the extra
     * must be present.
     */
    private CheckReoderBean.DataBean item=null;
    private String classId="";
    private String className="";
    /**
     * Set from the record's createTime in initData; every getInfo call, including the tab clicks,
     * sends this same value so all tabs query one record.
     */
    private String date="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_detail);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Created first because initData calls p.getInfo right after the views are found.
        p=new ImpCheckDetail(this);

        back=findViewById(R.id.back);
        bigDate=findViewById(R.id.time);
        timeDetail=findViewById(R.id.timeDetail);
        should=findViewById(R.id.should);
        title=findViewById(R.id.title);
        recyclerView=findViewById(R.id.recycleview);
        typeTip = findViewById(R.id.type);
        linear1=findViewById(R.id.linear1);
        linear2=findViewById(R.id.linear2);
        // 日常签到
        tv_normal=findViewById(R.id.zc);
        tv_holiday=findViewById(R.id.qj);
        tv_late=findViewById(R.id.cd);
        tv_outschool=findViewById(R.id.kk);
        tv_error=findViewById(R.id.yc);
        l_normal=findViewById(R.id.lzc);
        l_holiday=findViewById(R.id.lqj);
        l_late=findViewById(R.id.lcd);
        l_outschool=findViewById(R.id.lkk);
        l_error=findViewById(R.id.linear_yc);
        // 放学签到
        tv_fx_normal=findViewById(R.id.fxzc);
        tv_fx_holiday=findViewById(R.id.fxqj);
        tv_fx_late=findViewById(R.id.fxtc);
        tv_fx_error=findViewById(R.id.fxyc);
        l_fx_normal=findViewById(R.id.lfxzc);
        l_fx_holiday=findViewById(R.id.lfxqj);
        l_fx_late=findViewById(R.id.lfxtc);
        l_fx_error=findViewById(R.id.lfxyc);
    }

    @Override
    public void initData() {
        // Hides the toolbar inherited from BaseUiActivity; this screen has its own back and title
        // views.
        mToolbar.setVisibility(View.GONE);
        adapter=new CheckDetailItemAdapter(this,recoderList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // classId and className are null when their extras are absent; only className is
        // null-checked below, while classId goes straight into getInfo.
        item=(CheckReoderBean.DataBean) getIntent().getSerializableExtra("bean");
        type=getIntent().getIntExtra("type",0);
        classId=getIntent().getStringExtra("classId");
        className=getIntent().getStringExtra("className");

        // Daily roll-call: show the first tab row, label it and fill each tab with its category
        // count from the record.
        if (type==0){// 点名
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            typeTip.setText("点名");
            typeTip.setBackgroundResource(R.drawable.selector_button_green_dianming);
            tv_normal.setText("正常 "+item.getNormalsum());
            tv_holiday.setText("请假 "+item.getLeavesum());
            tv_late.setText("迟到 "+item.getLatesum());
            tv_outschool.setText("旷课 "+item.getAbsencesum());
            tv_error.setText("异常 "+item.getExcsum());

            // A category with a zero count hides both its text and its wrapping layout, so a
            // record with latesum 0 and normalsum 12 shows the normal tab but no late tab.
            if (item.getNormalsum()==0){
                tv_normal.setVisibility(View.GONE);
                l_normal.setVisibility(View.GONE);
            }
            if (item.getLeavesum()==0){
                tv_holiday.setVisibility(View.GONE);
                l_holiday.setVisibility(View.GONE);
            }
            if (item.getLatesum()==0){
                tv_late.setVisibility(View.GONE);
                l_late.setVisibility(View.GONE);
            }
            if (item.getAbsencesum()==0){
                tv_outschool.setVisibility(View.GONE);
                l_outschool.setVisibility(View.GONE);
            }
            if (item.getExcsum()==0){
                tv_error.setVisibility(View.GONE);
                l_error.setVisibility(View.GONE);
            }

            // The first load uses code "1", the same code the normal tab sends.
            date=item.getCreateTime();
            p.getInfo(classId,date,"1",this);
            // Falls back to a generic title when className is null or empty, e.g. "3A" gives
            // "3A学生点名" and "" gives "点名详情".
            if (className!=null&&!className.equals("")){
                title.setText(className+"学生点名");
            }else {
                title.setText("点名详情");
            }

        }else { // 放学点名
            // After-school roll-call: only the second tab row is shown, with an orange label
            // instead of green.
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.VISIBLE);
            typeTip.setText("放学点名");
            typeTip.setBackgroundResource(R.drawable.selector_button_orange_dianming);
            // Normal and delayed counts come from the home-time fields, while leave and exception
            // reuse the same leavesum and excsum as the daily row.
            tv_fx_normal.setText("正常 "+item.getNormalHomeNum());
            tv_fx_late.setText("推迟 "+item.getLateHomeNum());
            tv_fx_holiday.setText("请假 "+item.getLeavesum());
            tv_fx_error.setText("异常 "+item.getExcsum());

            // Same zero-count hiding as the daily row, applied to the four after-school tabs.
            if (item.getNormalHomeNum()==0){
                tv_fx_normal.setVisibility(View.GONE);
                l_fx_normal.setVisibility(View.GONE);
            }
            if (item.getLateHomeNum()==0){
                tv_fx_late.setVisibility(View.GONE);
                l_fx_late.setVisibility(View.GONE);
            }
            if (item.getLeavesum()==0){
                tv_fx_holiday.setVisibility(View.GONE);
                l_fx_holiday.setVisibility(View.GONE);
            }
            if (item.getExcsum()==0){
                tv_fx_error.setVisibility(View.GONE);
                l_fx_error.setVisibility(View.GONE);
            }
            date=item.getCreateTime();
            // The first load uses code "6", the same code the after-school normal tab sends.
            p.getInfo(classId,date,"6",this);
            if (className!=null&&!className.equals("")){
                title.setText(className+"学生放学点名");
            }else {
                title.setText("放学点名详情");
            }
        }

        // The empty layout is registered after the adapter is bound to this RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        // Header fields come from the record; "total" is shown as given and is null if the extra
        // is missing.
        bigDate.setText(item.getDayTime());
        timeDetail.setText("登记时间："+item.getTimes());
        should.setText(getIntent().getStringExtra("total"));
    }

    @Override
    public void initListener() {
        back.setOnClickListener(e -> {
            finish();
        });

        // Each daily tab click highlights itself (white text, green background), resets the other
        // four to black text on gray, then reloads the list; codes are normal 1, late 2, leave 3,
        // absence 4, exception 5.
        tv_normal.setOnClickListener(e -> {
            tv_normal.setTextColor(Color.WHITE);
            tv_holiday.setTextColor(Color.BLACK);
            tv_late.setTextColor(Color.BLACK);
            tv_outschool.setTextColor(Color.BLACK);
            tv_error.setTextColor(Color.BLACK);
            tv_normal.setBackgroundResource(R.drawable.selector_button_green_dianming2);
            tv_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_outschool.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            p.getInfo(classId, date, "1", this);
        });
        // Leave tab: same restyle pattern, code "3".
        tv_holiday.setOnClickListener(e -> {
            tv_normal.setTextColor(Color.BLACK);
            tv_holiday.setTextColor(Color.WHITE);
            tv_late.setTextColor(Color.BLACK);
            tv_outschool.setTextColor(Color.BLACK);
            tv_error.setTextColor(Color.BLACK);
            tv_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_holiday.setBackgroundResource(R.drawable.selector_button_green_dianming2);
            tv_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_outschool.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            p.getInfo(classId, date, "3", this);
        });
        // Late tab: same restyle pattern, code "2".
        tv_late.setOnClickListener(e -> {
            tv_normal.setTextColor(Color.BLACK);
            tv_holiday.setTextColor(Color.BLACK);
            tv_late.setTextColor(Color.WHITE);
            tv_outschool.setTextColor(Color.BLACK);
            tv_error.setTextColor(Color.BLACK);
            tv_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_late.setBackgroundResource(R.drawable.selector_button_green_dianming2);
            tv_outschool.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            p.getInfo(classId, date, "2", this);
        });
        // Absence tab: same restyle pattern, code "4".
        tv_outschool.setOnClickListener(e -> {
            tv_normal.setTextColor(Color.BLACK);
            tv_holiday.setTextColor(Color.BLACK);
            tv_late.setTextColor(Color.BLACK);
            tv_outschool.setTextColor(Color.WHITE);
            tv_error.setTextColor(Color.BLACK);
            tv_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_outschool.setBackgroundResource(R.drawable.selector_button_green_dianming2);
            tv_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            p.getInfo(classId, date, "4", this);
        });
        // Exception tab: same restyle pattern, code "5".
        tv_error.setOnClickListener(e -> {
            tv_normal.setTextColor(Color.BLACK);
            tv_holiday.setTextColor(Color.BLACK);
            tv_late.setTextColor(Color.BLACK);
            tv_outschool.setTextColor(Color.BLACK);
            tv_error.setTextColor(Color.WHITE);
            tv_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_outschool.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_error.setBackgroundResource(R.drawable.selector_button_green_dianming2);
            p.getInfo(classId, date, "5", this);
        });
        // After-school tabs restyle only their own row of four; codes are normal 6, leave 3,
        // delayed 7, exception 5, so leave and exception send the same codes as the daily tabs.
        tv_fx_normal.setOnClickListener(e -> {
            tv_fx_normal.setTextColor(Color.WHITE);
            tv_fx_late.setTextColor(Color.BLACK);
            tv_fx_holiday.setTextColor(Color.BLACK);
            tv_fx_error.setTextColor(Color.BLACK);
            tv_fx_normal.setBackgroundResource(R.drawable.selector_button_green_dianming2);
            tv_fx_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_fx_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_fx_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            p.getInfo(classId, date, "6", this);
        });
        tv_fx_holiday.setOnClickListener(e -> {
            tv_fx_normal.setTextColor(Color.BLACK);
            tv_fx_late.setTextColor(Color.BLACK);
            tv_fx_holiday.setTextColor(Color.WHITE);
            tv_fx_error.setTextColor(Color.BLACK);
            tv_fx_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_fx_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_fx_holiday.setBackgroundResource(R.drawable.selector_button_green_dianming2);
            tv_fx_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            p.getInfo(classId, date, "3", this);
        });
        tv_fx_late.setOnClickListener(e -> {
            tv_fx_normal.setTextColor(Color.BLACK);
            tv_fx_late.setTextColor(Color.WHITE);
            tv_fx_holiday.setTextColor(Color.BLACK);
            tv_fx_error.setTextColor(Color.BLACK);
            tv_fx_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_fx_late.setBackgroundResource(R.drawable.selector_button_green_dianming2);
            tv_fx_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_fx_error.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            // Delayed is the only after-school code not shared with the daily row.
            p.getInfo(classId, date, "7", this);
        });
        tv_fx_error.setOnClickListener(e -> {
            tv_fx_normal.setTextColor(Color.BLACK);
            tv_fx_late.setTextColor(Color.BLACK);
            tv_fx_holiday.setTextColor(Color.BLACK);
            tv_fx_error.setTextColor(Color.WHITE);
            tv_fx_normal.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_fx_late.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_fx_holiday.setBackgroundResource(R.drawable.selector_button_gray_dianming2);
            tv_fx_error.setBackgroundResource(R.drawable.selector_button_green_dianming2);
            p.getInfo(classId, date, "5", this);
        });
    }


    @Override
    public void onSuccessInfo(List<CheckDetailBean.DataBean> list,String baseurl) {
        if (list!=null&&list.size()>0&&baseurl!=null){
            recoderList.clear();
            for (int i=0;i<list.size();i++){
                CheckDetailBean.DataBean temp=list.get(i);
                temp.setImg(baseurl+list.get(i).getImg());
                recoderList.add(temp);
            }
            adapter.notifyDataSetChanged();
        }else {
            recoderList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailedInfo(String string) {
        Toast.makeText(this,string,Toast.LENGTH_SHORT).show();
    }
}
