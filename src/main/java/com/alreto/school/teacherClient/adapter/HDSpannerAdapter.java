package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;

import java.util.List;

/**
 * Spinner of filter labels for the hidden-danger list. The drop-down rows use the same view as the closed spinner.
 */
public class HDSpannerAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private final int layoutId;
    private final int textId;

    public HDSpannerAdapter(Context context, List<String> list) {
        this(context, list, R.layout.item_spinner, R.id.spinner_text);
    }

    /** a list of labels shown in the given row layout's text view (the other label adapters) */
    protected HDSpannerAdapter(Context context, List<String> list, int layoutId, int textId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.textId = textId;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ((TextView) convertView.findViewById(textId)).setText(list.get(position));
        return convertView;
    }
}
