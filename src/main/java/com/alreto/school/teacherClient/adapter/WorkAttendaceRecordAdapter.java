/*
 * Binds attendance records in one of two modes fixed when the adapter is built. Flag 1 shows line1
 * and blanks the days and time texts. Flag 2 shows line2 with the arrival time. Any other flag
 * leaves both views as the layout defines them.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.InOutList;

import java.util.List;

public class WorkAttendaceRecordAdapter extends BaseQuickAdapter<InOutList.DataBean.DutyListBean, BaseViewHolder> {
    private Activity activity;
    private int flag; //1今天2往日

    public WorkAttendaceRecordAdapter(List<InOutList.DataBean.DutyListBean> data, Activity activity,int flag) {
        super(R.layout.list_item_work_attendace_personal, data);

        this.activity = activity;
        this.flag=flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, InOutList.DataBean.DutyListBean item) {
        LinearLayout line1 = helper.getView(R.id.line1);
        TextView line2 = helper.getView(R.id.line2);

        // Both branches only make views visible and never hide them, so each row relies on the
        // layout's starting visibility. Because flag never changes, a recycled row always takes
        // the same branch.
        if(flag==1){
            line1.setVisibility(View.VISIBLE);

            helper.setText(R.id.days,"");
            helper.setText(R.id.time,"");

        }
        if(flag==2){
            line2.setVisibility(View.VISIBLE);
            line2.setText(item.getArriveTime());

        }

    }

}
