/*
 * Shows a checklist of notification recipients, one CheckBox and name per row. The checked state
 * comes from the item on each bind, and the item's index is stored as the box's tag. Taps on
 * either the row or the box go to the same OnItemClickListener together with the CheckBox, so the
 * caller keeps the item's checked state in step with the box.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.SendNotifyObjBean;

import java.util.List;

public class SendNotifyFinalAdapter extends BaseQuickAdapter<SendNotifyObjBean.DataBean, BaseViewHolder> {
    private Activity activity;
    private OnItemClickListener listener;

    /**
     * listener must be non-null, since both click handlers call it directly.
     */
    public SendNotifyFinalAdapter(List<SendNotifyObjBean.DataBean> data, Activity activity, OnItemClickListener listener) {
        super(R.layout.list_item_sendnotify_final, data);
        this.activity = activity;
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(CheckBox checkbox, SendNotifyObjBean.DataBean tip);
    }



    @Override
    protected void convert(BaseViewHolder helper, SendNotifyObjBean.DataBean item) {
        CheckBox ck = helper.getView(R.id.ck);
        TextView tip = helper.getView(R.id.tip);
        tip.setText(item.getName());
        ck.setChecked(item.isChecked());
        ck.setTag(item.getIndex());
        FrameLayout root = helper.getView(R.id.root);
        // The box and the whole row report the same callback. A tap on the box itself has already
        // toggled it before the callback runs, while a tap on the row has not.
        root.setOnClickListener(v -> listener.onItemClick(ck, item));
        ck.setOnClickListener(v -> listener.onItemClick(ck, item));
    }

    /**
     * Returning the position makes each row its own view type, so a holder is never reused for a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
