/*
 * A RecyclerView adapter over an untyped list of ClassLeaderBean that shows each entry's tag name
 * in the job view and its data string in the names view. BaseRecyclerAdapter calls the two hooks
 * and supplies the inherited list and context.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassLeaderBean;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ClassLeaderListAdapter extends BaseRecyclerAdapter<ClassLeaderListAdapter.ViewHolder> {
    public ClassLeaderListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder holder, int position) {
        // Every element of the list must be a ClassLeaderBean, or this cast throws.
        ClassLeaderBean bean = (ClassLeaderBean) list.get(position);
        holder.job.setText(bean.getTagName());
        holder.names.setText(bean.getDataStr());
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_leader_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView job, names;

        public ViewHolder(View itemView) {
            super(itemView);
            job = itemView.findViewById(R.id.job);
            names = itemView.findViewById(R.id.names);
        }
    }
}
