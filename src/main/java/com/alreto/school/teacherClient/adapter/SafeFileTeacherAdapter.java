/*
 * Lists the recipients of a safety file and shows whether each one has read it. Every row gets the
 * recipient's name with a read or unread suffix, a text colour and a matching eye icon. The choice
 * depends only on the item's isread flag.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.SafeFileList;

import java.util.ArrayList;

public class SafeFileTeacherAdapter extends BaseQuickAdapter<SafeFileList.DataBean.RepListBean, BaseViewHolder> {

    private Activity activity;
    private ArrayList<SafeFileList.DataBean.RepListBean> data;

    public SafeFileTeacherAdapter(ArrayList<SafeFileList.DataBean.RepListBean> data, Activity activity) {
        super(R.layout.list_item_safefeile_teacher, data);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeFileList.DataBean.RepListBean item) {
        ImageView isRead_img = helper.getView(R.id.isRead_img);
        TextView teacher_tv = helper.getView(R.id.teacher_tv);
        // Only isread equal to 1 counts as read; 0 and any other value fall into the unread branch
        // with the lighter grey text and the closed-eye icon.
        if (item.getIsread() == 1) {
            teacher_tv.setText(item.getName() + "已读");
            teacher_tv.setTextColor(Color.parseColor("#333333"));
            Glide.with(mContext).load(R.mipmap.eyeopen).into(isRead_img);
        } else {
            teacher_tv.setText(item.getName() + "未读");
            teacher_tv.setTextColor(Color.parseColor("#9B9B9B"));
            Glide.with(mContext).load(R.mipmap.eyeclose).into(isRead_img);
        }
    }
}
