/*
 * Shows a list of strings, one row each, using the info TextView of the h_item_common layout. Each
 * element is cast to String during binding, so a non-String element throws ClassCastException.
 */
package com.alreto.school.teacherClient.ui.h_base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;

import java.util.List;

public class StringAdapter extends BaseRecyclerAdapter<StringAdapter.ViewHolder> {

    public StringAdapter(Context context, List list) {
        super(context, list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView info;
        public ViewHolder(View itemView){
            super(itemView);
            info = (TextView)itemView.findViewById(R.id.info);
        }
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder holder, int position) {
        // A null or empty element is shown as "".
        String info = (String) list.get(position);
        holder.info.setText(TextUtils.isEmpty(info)?"":info);
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        // Inflates with the parent so its layout params apply, but with attachToRoot false,
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.h_item_common,parent,false);
        return new ViewHolder(view);
    }

}
