/*
 * Binds compact notification rows for a home list, each showing a short time, a heading and the
 * message content.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.List;

public class NotifyHomeAdapter extends BaseQuickAdapter<HomeMsgList.MsgListBean.ListBean, BaseViewHolder> {


    private int width;
    private Context mContext;
    private String type;

    public NotifyHomeAdapter(Context context, List data, int width, String type) {
        super(R.layout.adapter_item_notify_home, data);
        mContext = context;
        this.width = width;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMsgList.MsgListBean.ListBean item) {
        TextView msg_timeone = helper.getView(R.id.msg_timeone);

        LinearLayout linear_one = helper.getView(R.id.linear_one);

        TextView msg_contentone = helper.getView(R.id.msg_contentone);
        TextView time1 = helper.getView(R.id.time1);

        // The time uses DateTimeUtil.time4safeStudentTime, a different formatter from the one the
        // full notification list uses.
        time1.setText(DateTimeUtil.time4safeStudentTime(item.getCreatetime()));

            // A null or empty title is replaced by a fixed fallback heading, so the heading line
            // is never blank.
            if(item.getTitle()==null||item.getTitle().equals("")){
                msg_timeone.setText("其他通知");
            }else {
                msg_timeone.setText(item.getTitle());
            }
        // The content is set as plain text, with no HTML parsing.
        msg_contentone.setText(item.getContent());
    }
}
