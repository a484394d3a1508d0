/*
 * Renders one row of a student's in/out timeline. The row shows the arrival time reduced to hours
 * and minutes, on a colored label, with a message chosen by the access type.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.InOutSchoolBean;
import com.alreto.school.teacherClient.ui.h_base.utils.DateUtils;
import com.alreto.school.teacherClient.utils.AppTools;

import java.util.List;

public class InOutDetailItemAdapter extends BaseQuickAdapter<InOutSchoolBean, BaseViewHolder> {


    private Context mContext;

    public InOutDetailItemAdapter(Context context, List<InOutSchoolBean> data) {
        super(R.layout.adapter_item_item_inoutschool, data);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, InOutSchoolBean data) {
        TextView timeTextView = helper.getView(R.id.time_tv);
        TextView contentTextView = helper.getView(R.id.content_tv);

        // arriveTime is parsed with the full date-time pattern and reformatted. For example, a
        // value whose time part is 07:45:30 shows as 07:45.
        timeTextView.setText(DateUtils.formatDate(data.getArriveTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));

        //1为入校，0为离校，2为前往学校，其余为安全到家
        String contentStr = "";
        // Types 1 and 0 add the comment on a new line when transTipsEmpty of it is not empty. Type
        // 2 and every other value ignore the comment.
        if (data.getAccessType() == 1) {
            contentStr = AppTools.transTipsEmpty((data.getComment())).equals("") ? "进入校园" : "进入校园" + " \n" + AppTools.transTipsEmpty(data.getComment());
            // The label background is set in every branch because rows are recycled. Entering and
            // home are green, and leaving and heading to school are orange.
            timeTextView.setBackgroundResource(R.drawable.label_bg_border_radius_green);
        } else if (data.getAccessType() == 0) {
            contentStr = AppTools.transTipsEmpty((data.getComment())).equals("") ? "走出校园" : "走出校园" + " \n" + AppTools.transTipsEmpty(data.getComment());
            timeTextView.setBackgroundResource(R.drawable.label_bg_border_radius_orange);
        } else if (data.getAccessType() == 2) {
            timeTextView.setBackgroundResource(R.drawable.label_bg_border_radius_orange);
            contentStr = "家长确认孩子已前往学校";
        } else {
            timeTextView.setBackgroundResource(R.drawable.label_bg_border_radius_green);
            contentStr = "家长确认孩子已经安全到家";
        }
        contentTextView.setText(contentStr);
    }
}
