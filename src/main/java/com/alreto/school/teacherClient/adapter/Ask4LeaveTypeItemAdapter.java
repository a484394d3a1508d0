/*
 * Lists selectable leave options, each row showing a checked or unchecked icon and the option's
 * name. A tap reports the item together with the dataType fixed at construction, so a listener
 * shared by several lists can tell them apart.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.AskLeaveItemBean;

import java.util.List;

public class Ask4LeaveTypeItemAdapter extends BaseQuickAdapter<AskLeaveItemBean, BaseViewHolder> {

    Activity activity;
    OnClickListener listener;
    int dataType;

    public interface OnClickListener {
        void click(AskLeaveItemBean item, int type);
    }

    public Ask4LeaveTypeItemAdapter(List<AskLeaveItemBean> data, Activity activity, OnClickListener listener, int dataType) {
        super(R.layout.list_item_ask4leave_select_item, data);
        this.activity = activity;
        this.listener = listener;
        this.dataType = dataType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AskLeaveItemBean item) {
        // The icon reflects only isCheck as stored when the row is bound; convert never changes
        // it, so the listener has to update the item and refresh the list.
        if (item.isCheck()) {
            Glide.with(activity).load(R.drawable.ck_check).into((ImageView) helper.getView(R.id.check));
        } else {
            Glide.with(activity).load(R.drawable.ck_default).into((ImageView) helper.getView(R.id.check));
        }
        helper.setText(R.id.tips, item.getName());
        helper.getView(R.id.root).setOnClickListener(v -> listener.click(item, dataType));
    }
}
