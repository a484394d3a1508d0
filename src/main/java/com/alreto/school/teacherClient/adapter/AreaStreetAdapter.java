/*
 * Binds a list of AreaStreet records into single-text rows showing each record's orgname; the list
 * and context come from BaseRecyclerAdapter.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.AreaStreet;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class AreaStreetAdapter extends BaseRecyclerAdapter<AreaStreetAdapter.ViewHolder> {

    public AreaStreetAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder holder, final int position) {
        // The list is untyped, so every element must be an AreaStreet or this cast throws
        // ClassCastException when that row is bound.
        AreaStreet item = (AreaStreet)list.get(position);
        holder.info.setText(item.getOrgname());
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.h_item_common, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView info;
        public ViewHolder(View itemView) {
            super(itemView);
            info = itemView.findViewById(R.id.info);
        }
    }

}
