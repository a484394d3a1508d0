/*
 * Fills rows from ClassLeaderBean entries in the base adapter's raw list, showing each entry's tag
 * name in job and its data string in names. The two overridden hooks create and fill the rows, and
 * both use list and context inherited from BaseRecyclerAdapter.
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

/**
 * 值班领导列表适配器
 */

public class DutyListAdapter extends BaseRecyclerAdapter<DutyListAdapter.ViewHolder> {
    public DutyListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder holder, int position) {
        // The raw List needs a cast, so an element of any other type throws ClassCastException
        // here.
        ClassLeaderBean updata = (ClassLeaderBean) list.get(position);
        holder.job.setText(updata.getTagName());
        holder.names.setText(updata.getDataStr());
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the RecyclerView's layout params without
        // attaching it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_leader_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView job;
        public TextView names;


        public ViewHolder(View itemView) {
            super(itemView);
            job = (TextView) itemView.findViewById(R.id.job);
            names = (TextView) itemView.findViewById(R.id.names);

        }
    }

}
