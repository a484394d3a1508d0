/*
 * Adapter for the chosen modules. It reuses ModuleAdapter's cell binding but turns the button into
 * a delete control, and it implements ItemTouchHelperAdapter so cells can be dragged into a new
 * order. Removal goes through an OnItemRemoveListener, which the host uses to update its own state
 * before this adapter redraws. After a move, MoreActivity's selModulesMap is rebuilt so its
 * insertion order matches the new list order.
 */
package com.alreto.school.teacherClient.ui.Bside.home.moremoudle;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.Collections;
import java.util.List;

public class ModuleSelAdapter extends ModuleAdapter implements ItemTouchHelperAdapter {
    private OnItemRemoveListener listener;

    public ModuleSelAdapter(Activity context, List<MoudleBean.ModuleListBean> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolderBtn(ViewHolder viewHolder, final int index, final MoudleBean.ModuleListBean module) {
        viewHolder.btn.setImageResource(R.drawable.ic_block_delete);
        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one module must remain. With one item left, the click only shows a
                // toast.
                if (data.size() <= 1) {
                    ToastHelper.showShortToast(context, "至少留存一个模块");
                    return;
                }
                if (listener != null) listener.remove(module);
                // Redraws after the listener has had a chance to change the shared data.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder holder, int start, int end) {
        // Moves with either index outside the list are ignored.
        if (start < data.size() && end < data.size()) {
            // Adjacent swaps shift every item in between by one place. For example, with start 0
            // and end 2 on [A,B,C], the list becomes [B,A,C] and then [B,C,A].
            if (start < end) {
                for (int i = start; i < end; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = start; i > end; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            // LinkedHashMap keeps insertion order, so clearing the map and putting the items back
            // in list order records the dragged order.
            if (context instanceof MoreActivity) {
                ((MoreActivity) context).selModulesMap.clear();
                for (int i = 0; i < data.size(); i++) {
                    ((MoreActivity) context).selModulesMap.put(data.get(i).getGoods_uuid(), data.get(i));
                }
            }
            notifyItemMoved(start, end);
        }
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder holder) {
        // Shrinks the held cell to 80 percent, and onItemClear restores it to full size.
        holder.itemView.setScaleX(0.8f);
        holder.itemView.setScaleY(0.8f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1.0f);
        holder.itemView.setScaleY(1.0f);
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        this.listener = listener;
    }

    public interface OnItemRemoveListener {
        void remove(MoudleBean.ModuleListBean item);
    }
}
