/*
 * Renders each leave-request record as a card with the student's avatar, a request title, the
 * date, leave type, period, class and approval status. Tapping a card opens
 * Ask4LeaveDetailActivity with the record, passing the flag given to the constructor unchanged as
 * "type".
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveDetailActivity;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.views.RoundImageView;

import java.util.List;

public class Ask4LeaveRecordAdapter extends BaseQuickAdapter<Ask4LeaveRecordBean, BaseViewHolder> {

    private Activity activity;
    private int flag;

    public Ask4LeaveRecordAdapter(List<Ask4LeaveRecordBean> data, Activity activity, int flag) {
        super(R.layout.list_item_ask4leave_record_item, data);
        this.activity = activity;
        this.flag = flag;
    }


    @Override
    protected void convert(BaseViewHolder helper, Ask4LeaveRecordBean bean) {
        RoundImageView imgView = helper.getView(R.id.img);
        LogUtils.e("BEAN-->",bean.getBasefilepath()+"-----"+bean.getImg());
        // The avatar URL joins basefilepath and img with no separator, so the path prefix must
        // already end with any needed slash; a failed load shows the default child icon.
        Glide.with(activity).load(bean.getBasefilepath()+bean.getImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.user_icon_child)).into(imgView);
        helper.setText(R.id.title, bean.getStudentName() + "的请假申请");
        // Keeps only the part before the first space and swaps dashes for dots, so a "YYYY-MM-DD
        // hh:mm" value shows as "YYYY.MM.DD"; null or space-less values show "暂无".
        if (bean.getCreateTime() != null && bean.getCreateTime().contains(" ")) {
            helper.setText(R.id.time, bean.getCreateTime().split(" ")[0].replace("-", "."));
        } else {
            helper.setText(R.id.time, "暂无");
        }
        helper.setText(R.id.type, bean.getLeaveType());
        helper.setText(R.id.start, bean.getStartTime());
        helper.setText(R.id.end, bean.getEndTime());
        helper.setText(R.id.classes, bean.getClassName());
        // Status 0 is pending (amber), 1 approved (teal) and 2 rejected (red); any other value
        // sets neither text nor colour.
        switch (bean.getStatus()) {
            case 0:
                helper.setText(R.id.status, "待审批");
                helper.setTextColor(R.id.status, Color.parseColor("#FFF8AF07"));
                break;
            case 1:
                helper.setText(R.id.status, "审批通过");
                helper.setTextColor(R.id.status, Color.parseColor("#FF00CBB4"));
                break;
            case 2:
                helper.setText(R.id.status, "审批不通过");
                helper.setTextColor(R.id.status, Color.parseColor("#FFE50303"));
                break;
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,Ask4LeaveDetailActivity.class);
                // The bean goes in as the "data" extra, which requires Ask4LeaveRecordBean to be
                // Serializable or Parcelable.
                intent.putExtra("data",bean);
                intent.putExtra("type",flag);
                activity.startActivity(intent);
            }
        });
    }
}
