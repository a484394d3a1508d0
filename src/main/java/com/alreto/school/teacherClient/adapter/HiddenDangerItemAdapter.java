/*
 * Binds a checkable list of handling-method entries to a RecyclerView. Each row shows the entry's
 * name and a checked or unchecked image taken from the bean's own checked flag. Clicks do not
 * change any state here: they go to the caller's listener, which has to update the flags and
 * notify the adapter before the images change.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.HiddenDangerDealMethodsBean;

import java.util.List;

public class HiddenDangerItemAdapter extends RecyclerView.Adapter<HiddenDangerItemAdapter.ViewHolder> {

    private List<HiddenDangerDealMethodsBean.DataBean> list;
    private Context context;
    private List<Boolean> listCheck;
    onItemClickListener listener;

    public HiddenDangerItemAdapter(List<HiddenDangerDealMethodsBean.DataBean> list, Context context, List<Boolean> listCheck, onItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listCheck = listCheck;
        this.listener = listener;
    }

    /**
     * Callbacks to the owning screen: onCkeck gets the tapped row's position, and onAllCheck fires
     * for the select-all row.
     */
    public interface onItemClickListener {
        void onCkeck(int position);
        void onAllCheck();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hidden_danger_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HiddenDangerDealMethodsBean.DataBean bean = list.get(position);
        holder.tv_event.setText(bean.getName());
        // The image follows the bean's isChecked value at bind time, so a flag changed elsewhere
        // shows up only after this row is bound again.
        if (list.get(position).isChecked()){
            Glide.with(context).load(R.drawable.ck_checked).into(holder.cb_event);
        }else {
            Glide.with(context).load(R.drawable.ck_uncheck).into(holder.cb_event);
        }
        holder.root.setOnClickListener(v -> {
            // The select-all row is recognised by its displayed text, "全选", not by its position,
            // so it can sit anywhere in the list. The match is exact, so a label with extra spaces
            // would be handled as a normal row.
            if (holder.tv_event.getText().toString().equals("全选")) {
                listener.onAllCheck();
            } else {
                // Passes the position captured when this row was bound.
                listener.onCkeck(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row container, check image and label once per inflated view, so rebinding does
     * not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout root;
        private ImageView cb_event;
        private TextView tv_event;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            cb_event = itemView.findViewById(R.id.check);
            tv_event = itemView.findViewById(R.id.tip);
        }
    }
}
