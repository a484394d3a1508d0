/*
 * Binds the attendance history list, where each row summarises one roll call. Type 0 is a roll
 * call showing five counts; any other type is a dismissal roll call showing four. The adapter sums
 * the displayed counts into a head-count total and shortens the creation timestamp to hour and
 * minute. A tap opens CheckDetailActivity with the class id and name, the type, the item itself
 * and the total.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CheckReoderBean;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CheckReoderAdapter extends BaseQuickAdapter<CheckReoderBean.DataBean, BaseViewHolder> {

    /**
     * Serves as the Intent's context and starts the detail screen.
     */
    private Activity activity;

    public CheckReoderAdapter(List<CheckReoderBean.DataBean> data, Activity activity) {
        super(R.layout.layout_check_recorder,data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckReoderBean.DataBean item) {
        LinearLayout rootLinearLayout = helper.getView(R.id.root);
        // Read once per bind; the click lambda captures it and sends it as the "type" extra.
        int type = item.getType();
        TextView typeTextView = helper.getView(R.id.type);
        TextView createtimeTextView = helper.getView(R.id.createtime);
        TextView status_amTextView = helper.getView(R.id.status_am);
        TextView status_pmTextView = helper.getView(R.id.status_pm);
        LinearLayout linear1ViewLinearLayout = helper.getView(R.id.linear1);
        TextView zcTextView = helper.getView(R.id.zc);
        TextView cdTextView = helper.getView(R.id.cd);
        TextView qjTextView = helper.getView(R.id.qj);
        TextView timeTextView = helper.getView(R.id.time);
        TextView ycTextView = helper.getView(R.id.yc);
        TextView kkTextView = helper.getView(R.id.kk);
        LinearLayout linear2ViewLinearLayout = helper.getView(R.id.linear2);
        TextView zcfxTextView = helper.getView(R.id.zcfx);
        TextView tcfxTextView = helper.getView(R.id.tcfx);
        TextView fxqjTextView = helper.getView(R.id.fxqj);
        TextView fxycTextView = helper.getView(R.id.fxyc);

        timeTextView.setText(item.getDayTime());

        int total = 0;
        // Type 0 shows linear1 and hides linear2, and every other value does the reverse. Both
        // visibility calls are needed because a recycled row may last have shown the other type.
        if (type == 0){
            typeTextView.setText("    点 名    ");
            typeTextView.setBackgroundResource(R.drawable.selector_button_green_dianming);
            linear1ViewLinearLayout.setVisibility(View.VISIBLE);
            linear2ViewLinearLayout.setVisibility(View.GONE);
            // Html.fromHtml gives only the number the gray font color; the label and the unit keep
            // the view's own text color.
            zcTextView.setText(Html.fromHtml(
                    "正常"+"<font color=\"#666666\">"+item.getNormalsum()+"</font>"+"人"));
            cdTextView.setText(Html.fromHtml(
                    "迟到"+"<font color=\"#666666\">"+item.getLatesum()+"</font>"+"人"));
            qjTextView.setText(Html.fromHtml(
                    "请假"+"<font color=\"#666666\">"+item.getLeavesum()+"</font>"+"人"));
            kkTextView.setText(Html.fromHtml(
                    "旷课"+"<font color=\"#666666\">"+item.getAbsencesum()+"</font>"+"人"));
            ycTextView.setText(Html.fromHtml(
                    "异常"+"<font color=\"#666666\">"+item.getExcsum()+"</font>"+"人"));

            // Sum of the five categories shown, e.g. 30 normal + 2 late + 1 leave + 0 absent + 1
            // abnormal = 34.
            total = item.getExcsum()+item.getAbsencesum()+item.getLeavesum()+
                    item.getNormalsum()+item.getLatesum();
        }else {
            typeTextView.setText("放学点名");
            typeTextView.setBackgroundResource(R.drawable.selector_button_orange_dianming);
            linear2ViewLinearLayout.setVisibility(View.VISIBLE);
            linear1ViewLinearLayout.setVisibility(View.GONE);
            zcfxTextView.setText(Html.fromHtml(
                    "正常放学"+"<font color=\"#666666\">"+item.getNormalHomeNum()+"</font>"+"人"));
            tcfxTextView.setText(Html.fromHtml(
                    "推迟放学"+"<font color=\"#666666\">"+item.getLateHomeNum()+"</font>"+"人"));
            fxqjTextView.setText(Html.fromHtml(
                    "请假"+"<font color=\"#666666\">"+item.getLeavesum()+"</font>"+"人"));
            fxycTextView.setText(Html.fromHtml(
                    "异常"+"<font color=\"#666666\">"+item.getExcsum()+"</font>"+"人"));

            // The dismissal total adds leave and abnormal to the two dismissal counts, with no
            // late or absent term, e.g. 28 normal dismissal + 3 delayed + 1 leave + 2 abnormal =
            // 34.
            total = item.getExcsum()+item.getLeavesum()+item.getNormalHomeNum()+item.getLateHomeNum();
        }

        // getCreateTime is expected in "yyyy-MM-dd HH:mm:ss" form and is shown as "HH:mm", so a
        // time part of 08:05:30 becomes "08:05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // A malformed or null createTime throws and is caught here. The stack trace is printed and
        // createtime keeps whatever text it had before.
        try {
            Date date = format.parse(item.getCreateTime());
            String time = sdf.format(date);
            createtimeTextView.setText(time);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The copy is effectively final so the lambda can capture it; total itself is reassigned
        // inside the branches.
        int finalTotal = total;
        rootLinearLayout.setOnClickListener(v -> {
            Intent intent = new Intent(activity, CheckDetailActivity.class);
            intent.putExtra("classId", item.getCurrentClass());
            intent.putExtra("className", item.getCurrentClassName());
            intent.putExtra("type", type);
            intent.putExtra("bean", item);
            // Sent as a String such as "34", not an int, so the receiver has to read it as a
            // string extra.
            intent.putExtra("total",finalTotal+"");
            activity.startActivity(intent);
        });
    }
}
