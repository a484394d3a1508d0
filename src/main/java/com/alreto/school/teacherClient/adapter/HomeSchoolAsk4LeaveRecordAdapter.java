/*
 * Binds each leave-request record to a list row showing the student's name, the leave type in
 * brackets, the reason, an icon chosen by leave type and the requested date range. Tapping the row
 * or its ok view opens Ask4LeaveDetailActivity. The record and the flag given at construction are
 * passed to it unchanged as extras.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveDetailActivity;

import java.util.List;

public class HomeSchoolAsk4LeaveRecordAdapter extends BaseQuickAdapter<Ask4LeaveRecordBean, BaseViewHolder> {
    private Activity activity;
    /**
     * Not read by the adapter itself. It is only forwarded to the detail screen as the "type"
     * extra.
     */
    private int flag;

    public HomeSchoolAsk4LeaveRecordAdapter(List<Ask4LeaveRecordBean> data, Activity activity, int flag) {
        super(R.layout.list_item_homeschool_ask4leave_record_item, data);
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Ask4LeaveRecordBean bean) {

        helper.setText(R.id.name, bean.getStudentName());
        helper.setText(R.id.type, "【" + bean.getLeaveType() + "】");
        helper.setText(R.id.content, bean.getReason());
        ImageView qj_type = ((ImageView) helper.getView(R.id.qj_type));
        // Only the exact string "病假" gets the bj icon. "事假" and every other value get sj.
        if (bean.getLeaveType().equals("病假")) {
            Glide.with(activity).load(R.drawable.bj).into(qj_type);
        } else if (bean.getLeaveType().equals("事假")) {
            Glide.with(activity).load(R.drawable.sj).into(qj_type);
        } else {
            Glide.with(activity).load(R.drawable.sj).into(qj_type);
        }
        // The start-to-end range is shown only when the creation time is non-null and contains a
        // space. Otherwise the placeholder text is shown.
        if (bean.getCreateTime() != null && bean.getCreateTime().contains(" ")) {
            helper.setText(R.id.time, bean.getStartTime() + "至" + bean.getEndTime());
        } else {
            helper.setText(R.id.time, "暂无");
        }
        // The whole row and the ok view launch the same detail screen with the same extras.
        // Putting the bean as an extra requires it to be Serializable or Parcelable.
        helper.getView(R.id.root).setOnClickListener(v -> {

            Intent askIntent = new Intent(activity, Ask4LeaveDetailActivity.class);
            askIntent.putExtra("data", bean);
            askIntent.putExtra("type", flag);
            activity.startActivity(askIntent);

        });
        helper.getView(R.id.ok).setOnClickListener(v -> {
            Intent intent = new Intent(activity, Ask4LeaveDetailActivity.class);
            intent.putExtra("data", bean);
            intent.putExtra("type", flag);
            activity.startActivity(intent);
        });
    }
}
