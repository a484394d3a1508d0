/*
 * Shows TimePickerView dialogs in the app's base colour and formats Date values as text. The two
 * date-only dialogs write the confirmed date into the given TextView as yyyy-MM-dd through
 * getTime. The year-month and minute-level pickers hand the selection to the caller's listener
 * instead. Range bounds, including null ones, are passed straight to setRangDate.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alreto.school.teacherClient.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static void showDatePickerDialog(final Activity activity, final TextView tv, Calendar calendarStart) {
        // The single Calendar is both the preselected date and the earliest one that can be
        // picked, and no upper bound is given.
        showDatePickerDialog(activity, tv, calendarStart, calendarStart, null);
    }

    public static void showDatePickerDialog(final Activity activity, final TextView tv, Calendar calendarDefault, Calendar calendarStart, Calendar calendarEnd) {

        TimePickerView builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //在此处获取时间   date
                tv.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 显示年月日
                .setSubmitColor(activity.getResources().getColor(R.color.base_bg))//确定按钮文字颜色
                .setCancelColor(activity.getResources().getColor(R.color.base_bg))//取消按钮文字颜色
                .setTextColorCenter(activity.getResources().getColor(R.color.base_bg))//设置选中项的颜色
                .setDate(calendarDefault)//默认选中的时间
                .setRangDate(calendarStart, calendarEnd)//开始时间和结束时间范围
                .build();
        builder.show();
    }

    public static void showDateDialog(final Activity activity, final TextView tv, Calendar calendar) {
        TimePickerView builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //在此处获取时间   date
                tv.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 显示年月日
                .setSubmitColor(activity.getResources().getColor(R.color.base_bg))//确定按钮文字颜色
                .setCancelColor(activity.getResources().getColor(R.color.base_bg))//取消按钮文字颜色
                .setTextColorCenter(activity.getResources().getColor(R.color.base_bg))//设置选中项的颜色
                .setRangDate(null, Calendar.getInstance())//开始时间和结束时间范围
                .build();
        builder.show();
    }

    public static void showDatePicker(final Activity activity, final TextView tv, OnTimeSelectListener listener) {
        // The caller's listener gets the Date; only year and month wheels are shown, so the day
        // part is whatever the library fills in.
        TimePickerView builder = new TimePickerBuilder(activity, listener)
                .setType(new boolean[]{true, true, false, false, false, false})// 显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setTextColorCenter(activity.getResources().getColor(R.color.base_bg))//设置选中项的颜色
                .setSubmitColor(activity.getResources().getColor(R.color.base_bg))//确定按钮文字颜色
                .setCancelColor(activity.getResources().getColor(R.color.base_bg))//取消按钮文字颜色
                .build();
        builder.show();
    }

    public static String getTimeName(Date date) {
        // Each formatter is created per call in the default locale and time zone, so no instance
        // is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String getTimes(Date date) {
        // Seconds are the literal "00", so the text is always cut to the minute regardless of the
        // Date's seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        return format.format(date);
    }

    public static String getdate(Date date) {
        // Year and month only, matching the output of the showDatePicker wheels.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    /**
     * 包含到分钟的选择器
     */
    public static void showDatePickerYMDHSM(final Activity activity, final TextView tv, OnTimeSelectListener listener) {
        TimePickerView builder = new TimePickerBuilder(activity, listener)
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setTextColorCenter(activity.getResources().getColor(R.color.base_bg))//设置选中项的颜色
                .setSubmitColor(activity.getResources().getColor(R.color.base_bg))//确定按钮文字颜色
                .setCancelColor(activity.getResources().getColor(R.color.base_bg))//取消按钮文字颜色
                .setRangDate(Calendar.getInstance(),null)//开始时间和结束时间范围
                .build();

        builder.show();
    }

}
