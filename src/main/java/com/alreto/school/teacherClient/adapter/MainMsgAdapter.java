package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MsgBean;

import java.util.ArrayList;

/**
 * Safety messages on the home page: type, title and time of each.
 */
public class MainMsgAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<MsgBean.DataBean> list;

    public MainMsgAdapter(Activity activity, ArrayList<MsgBean.DataBean> list) {
        this.activity = activity;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_main_msg, parent, false);
            holder = new ViewHolder();
            holder.type = convertView.findViewById(R.id.type);
            holder.title = convertView.findViewById(R.id.title);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MsgBean.DataBean item = list.get(position);
        holder.type.setText(item.getMsgTypeName());
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getCreatetime());
        return convertView;
    }

    static class ViewHolder {
        TextView type;
        TextView title;
        TextView time;
    }
}
