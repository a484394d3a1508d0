/*
 * Displays a month calendar of patrol records and lets the user backfill a missed day.
 * `reportList` fetches the statuses for the month in `currentDate` and hands them to
 * `CalendarCard`. It also stores the server's today in `networkDate`. `CalendarCard` calls back
 * into `changeDate`, which sets `currentYear` and `currentMonth`, and into `clickDate`, which
 * relies on both `currentMonth` and `networkDate`. Picking a month through the title text updates
 * `mShowDate` and `currentDate`, then reloads.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CustomDate;
import com.alreto.school.teacherClient.bean.MyDate;
import com.alreto.school.teacherClient.bean.PatrolCalender;
import com.alreto.school.teacherClient.bean.RecordBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateUtil;
import com.alreto.school.teacherClient.utils.DateUtils;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.CalendarCard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DailyTaskListActivity extends BaseUiActivity implements CalendarCard.OnCellClickListener {

    private LinearLayout calendarContainer;
    private TextView monthText;
    private CalendarCard calendarCard;
    private String currentYear;
    private String currentMonth;
    /**
     * Keys are the millisecond values of each returned date parsed as `yyyy-MM-dd`, and values
     * carry that day's status string.
     */
    Map<Long, MyDate> dateMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_task_list);
        initView();
        setTitle("巡查历史");
        setCenterText("巡查记录");
        initBackToolBar();
        // The batch-confirm button is shown only when the user's roles contain `"3"`, though its
        // text and click handler are set for every user.
        if(sharedHelper.getUser().getRoles().contains("3")){
            mRightText.setVisibility(View.VISIBLE);
        }
        mRightText.setText("批量确认");
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DailyTaskListActivity.this, PatrodealListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        calendarContainer = (LinearLayout) findViewById(R.id.calendarContainer);
        monthText = (TextView) findViewById(R.id.tvCurrentMonth);
        calendarCard = new CalendarCard(getApplicationContext(), DailyTaskListActivity.this);
        calendarContainer.addView(calendarCard);
        mShowDate = CalendarCard.getmShowDate();
        format = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            // `DateFormat.parse` reads only the leading year-month of the calendar's date string
            // and ignores anything after it. Formatting that result back gives a zero-padded
            // `yyyy-MM` value for the first request.
            date = format.parse(mShowDate.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentDate = format.format(date);
        // Kept as a final local so the picker callback can reuse one `Calendar` to split the
        // picked date into year and month.
        final Calendar calendar = Calendar.getInstance();

        reportList();

        monthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateUtils.showDatePicker(DailyTaskListActivity.this, monthText, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        calendar.setTime(date);
                        mShowDate.year = calendar.get(Calendar.YEAR);
                        // `Calendar.MONTH` is zero-based, so one is added to match the one-based
                        // month in `CustomDate`.
                        mShowDate.month = calendar.get(Calendar.MONTH) + 1;
                        monthText.setText(getdate(date));
                        currentDate = format.format(date);
                        reportList();
                    }
                });
            }
        });
    }

    /**
     * Builds the Chinese year-month title label, the same shape `changeDate` writes when the
     * calendar changes month.
     */
    public static String getdate(Date date){
        SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月");
        return s.format(date);
    }

    SimpleDateFormat format;
    CustomDate mShowDate;

    String currentDate;

    @Override
    public void clickDate(final Date date, final CustomDate customDate, final MyDate mydate) {//处理日期单击事件

        String currentMonthStr;
        // Pads the clicked month to two digits to match `currentMonth`: month 3 gives `"03"`, and
        // month 11 stays `"11"`.
        if (date.getMonth() + 1 < 10) {
            currentMonthStr = "0" + (date.getMonth() + 1);
        } else {
            currentMonthStr = (date.getMonth() + 1) + "";
        }

        // Clicks on cells from the neighbouring months shown in the grid are ignored.
        if (!currentMonth.equals(currentMonthStr)) {
            return;
        }

        // `networkDate` stays empty until a load succeeds, so clicks before then only show a
        // failure toast.
        if (null != networkDate && !networkDate.equals("")) {
            // Backfill is offered only for a day whose returned status is `"0"` and which lies
            // before today. Days with no record in `dateMap` arrive with `mydate` null and are
            // skipped.
            if (null != mydate && "0".equals(mydate.state) && DateUtil.isBeforeToday(customDate)) {
                // The two calls measure the gap between the clicked day and the server's today in
                // each direction. The first rejects days more than seven apart, and the second
                // rejects days on the other side of today.
                int networkDay = AppTools.getTimeDistance(date, AppTools.getDate(networkDate, "yyyy-MM-dd"));

                int networkDay1 = AppTools.getTimeDistance(AppTools.getDate(networkDate, "yyyy-MM-dd"), date);

                if (networkDay > 7) {
                    ToastHelper.showShortToast(getApplicationContext(), "超期不能补录！");
                } else if (networkDay1 > 0) {
                    ToastHelper.showShortToast(getApplicationContext(), "您只能补录前七天的哦！");
                } else {
                    DialogUtil.showMyDialog(mContext,"提示","您可补录一周内的巡查！" ,new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            DialogUtil.dismiss();
                            // A second confirmation warns that backfill can only record "no
                            // incident today".
                            DialogUtil.showMyDialog(mContext,"提示", "补录只能是\"今日无情况\"," +
                                    "您确定要补录吗？",new View.OnClickListener(){
                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog("正在提交...");
                                            SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");
                                            // The cell's date is parsed and reformatted so the
                                            // server always receives a zero-padded `yyyy-MM-dd`
                                            // string.
                                            Date dateDate = AppTools.getDate(customDate.toString(), "yyyy-MM-dd");
                                            String dateString = tempDate.format(dateDate);
                                            ServerApi.recordPatrol(dateString, DailyTaskListActivity.this).subscribe(new BaseSubscriber<RecordBean>() {
                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    dismissProgressDialog();
                                                }

                                                @Override
                                                public void onNext(RecordBean value) {
                                                    dismissProgressDialog();
                                                    // Reloading the month makes the backfilled day show
                                                    // its new status.
                                                    reportList();
                                                    ToastHelper.showShortToast(getApplicationContext(), value.getMsg());
                                                }
                                            });
                                            DialogUtil.dismiss();
                                        }
                                    });
                        }
                    });
                }
            }
        } else {
            Toast.makeText(this, "获取巡查信息失败", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Holds the server's current day as returned by the last successful `reportList`.
     */
    private String networkDate = "";

    @Override
    public void changeDate(CustomDate date) {//处理改变月份操作
        String month = date.month + "";
        // Single-digit months are zero-padded so `currentMonth` compares equal to the string built
        // in `clickDate`.
        if (date.month < 10) {
            month = "0" + month;
        }
        currentYear = date.year + "";
        currentMonth = month;
        monthText.setText(date.year + "年" + month + "月");
    }

    /**
     * Shows a progress dialog and requests the month in `currentDate`. Both the error and success
     * paths dismiss the dialog.
     */
    private void reportList() {
        showProgressDialog("正在加载...");
        ServerApi.patrolCalender(currentDate, this).subscribe(new BaseSubscriber<PatrolCalender>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastHelper.showShortToast(getApplicationContext(), "数据加载失败，请重新加载！");
            }

            @Override
            public void onNext(PatrolCalender value) { //处理有上报动态的日期
                dismissProgressDialog();
                // The map is rebuilt only when the response has a data list. Otherwise the
                // previous map, calendar and `networkDate` are left unchanged.
                if (value.getData() != null && value.getData().getDataList() != null) {
                    dateMap.clear();
                    for (int i = 0; i < value.getData().getDataList().size(); i++) {
                        PatrolCalender.DataBean.DataListBean data = value.getData().getDataList().get(i);

                        MyDate mydate = new MyDate();
                        mydate.date = data.getDate();
                        mydate.state = data.getStatus() + "";

                        Date date = AppTools.getDate(mydate.date, "yyyy-MM-dd");
                        dateMap.put(date.getTime(), mydate);
                    }

                    // The calendar is given the new map before `update` redraws it for
                    // `mShowDate`.
                    calendarCard.setDateMap(dateMap);
                    calendarCard.update(mShowDate);

                    networkDate = value.getData().getToday();
                }
            }
        });
    }

}
