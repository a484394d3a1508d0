/*
 * Feeds a list widget with one row per handling-method entry. getCount and getItem read the list
 * given to the constructor. getView inflates R.layout.item_name only when no recycled row is
 * offered, then writes the entry's keyname into R.id.name.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CLFSBean;

import java.util.List;

/**
 * One row per handling method, showing its name.
 */
public class CLFSAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes appear once the
     * adapter is notified.
     */
    private List<CLFSBean.DataBean> list;

    public CLFSAdapter(Context context, List<CLFSBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay attached to an entry when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has this layout, so only its text needs resetting below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getKeyname());
        return convertView;
    }
}
