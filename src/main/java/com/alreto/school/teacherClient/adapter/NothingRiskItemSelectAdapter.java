/*
 * Shows selectable grid rows, each a checkbox plus a label, and leaves the selection logic to the
 * caller. Taps on the row or on the checkbox go to the same listener, with that checkbox and its
 * item. The checkbox is set from the item's checked flag on every bind, so the listener must
 * update the item for a change to survive rebinding.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RiskShowItemBean;

import java.util.List;

public class NothingRiskItemSelectAdapter extends BaseQuickAdapter<RiskShowItemBean.DataBean, BaseViewHolder> {
    private Activity activity;
    private OnItemClickListener listener;


    public NothingRiskItemSelectAdapter(List<RiskShowItemBean.DataBean> data, Activity activity, OnItemClickListener itemClickListener) {
        super(R.layout.list_item_sendnotify_final, data);
        this.activity = activity;
        this.listener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RiskShowItemBean.DataBean item) {
        CheckBox ck = helper.getView(R.id.ck);
        TextView tip = helper.getView(R.id.tip);
        tip.setText(item.getGridName());
        ck.setChecked(item.isChecked());
        // The tag carries the item's index, so the listener can identify the row from the checkbox
        // alone.
        ck.setTag(item.getIndex());

        FrameLayout root = helper.getView(R.id.root);
        View.OnClickListener onClickListener = view -> {
            listener.onItemClick(ck, item);
        };
        root.setOnClickListener(onClickListener);
        ck.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only recycled for the same
        // position.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(CheckBox ck_item, RiskShowItemBean.DataBean item);
    }
}
