/*
 * Binds one row per day of a class attendance summary: the date, the expected and actual counts,
 * and the late, leave, normal, absent and abnormal counts. Tapping a row opens
 * WorkAttendanceActivity for that day and class.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.WorkAttendaceSummaryBean;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceActivity;

import java.util.List;

public class WorkAttendSummeryAdapter extends BaseQuickAdapter<WorkAttendaceSummaryBean, BaseViewHolder> {
    private Activity activity;

    public WorkAttendSummeryAdapter(List<WorkAttendaceSummaryBean> data, Activity activity) {
        super(R.layout.list_item_work_attend_summery, data);

        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkAttendaceSummaryBean item) {

        helper.setText(R.id.time, item.getTheDate());
        TextView ydTv = helper.getView(R.id.yd);
        // Html.fromHtml turns the font tag into a span, so only the number is coloured and the
        // label keeps the default colour.
        ydTv.setText(Html.fromHtml("应到:" + "<font color=\"" + "#00C8B4" + "\">" + item.getTotal() + "</font>"));

        TextView sdTv = helper.getView(R.id.sd);
        // The inner parentheses combine getNormal and getLate before the string is joined. With
        // numeric counts of 30 normal and 2 late, the row shows 32. Leave, absent and abnormal
        // counts are not included.
        sdTv.setText(Html.fromHtml("实到:" + "<font color=\"" + "#F5A623" + "\">" + (item.getNormal() + item.getLate()) + "</font>"));
        helper.setText(R.id.cd, "迟到:" + item.getLate());
        helper.setText(R.id.qj, "请假:" + item.getAskForLeave());
        helper.setText(R.id.zc, "正常:" + item.getNormal());
        helper.setText(R.id.kk, "旷课:" + item.getAbsent());

        TextView ycTv = helper.getView(R.id.yc);
        ycTv.setText(Html.fromHtml("异常:" + "<font color=\"" + "#D0021B" + "\">" + item.getException() + "</font>"));

        // The listener is reset on every bind. The date, the class name and the class id (sent
        // under the key classUuid) let WorkAttendanceActivity open that day's list for that class.
        helper.getView(R.id.root).setOnClickListener(v -> {
            Intent intent = new Intent(activity, WorkAttendanceActivity.class);
            intent.putExtra("time", item.getTheDate());
            intent.putExtra("className",item.getClassname());
            intent.putExtra("classUuid",item.getClassid());
            activity.startActivity(intent);

        });
    }
}
