/*
 * Fills each reply row of a notification with the replier's name, the reply time and the reply
 * text from a ReplyListBean. The adapter uses a single layout and holds the context it was given.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.NotifyReply;

import java.util.List;

/*
通知回复item
* */
public class NotifyReplyItemAdapter extends BaseQuickAdapter<NotifyReply.DataBean.ReplyListBean, BaseViewHolder> {

    /**
     * Kept from the constructor but not read by the shown binding code.
     */
    private Context mContext;

    public NotifyReplyItemAdapter(Context context, List<NotifyReply.DataBean.ReplyListBean> data){
        super(R.layout.adapter_reply_item_notify, data);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyReply.DataBean.ReplyListBean data) {
        ImageView userImg = helper.getView(R.id.user_img);
        TextView userName = helper.getView(R.id.user_name);
        TextView creatTime = helper.getView(R.id.creat_time);
        AppCompatTextView content = helper.getView(R.id.content);
        // Name and content are written only when they are non-null, so a null value leaves those
        // views as they were. The time is always written, and the name gets a full-width colon
        // appended.
        if (data.getReplyUserName() != null)
            userName.setText(data.getReplyUserName().toString() + "：");
        creatTime.setText(data.getReplyTime());
        if (data.getReplyContent() != null)
            content.setText(data.getReplyContent());
    }
}
