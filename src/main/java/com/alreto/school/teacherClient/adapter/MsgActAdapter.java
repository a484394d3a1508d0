/*
 * Fills a list of safety messages. Rows use item_msg_act by default, or another layout given
 * through the protected constructor; MainMsgAdapter passes its home-page layout. getView inflates
 * a row only when none is recycled and caches its five TextViews in a ViewHolder stored as the
 * view's tag. On every call it writes the message at that position into those views.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MsgBean;

import java.util.ArrayList;

/**
 * Safety message list: type, title, content, sender and time of each message.
 */
public class MsgActAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MsgBean.DataBean> list;
    /**
     * Fixed for the adapter's lifetime, so every recycled row has the same layout and the holder
     * cached in its tag matches it.
     */
    private final int layoutId;

    public MsgActAdapter(Context context, ArrayList<MsgBean.DataBean> list) {
        this(context, list, R.layout.item_msg_act);
    }

    /** the same rows in another layout; content and sender are shown where the layout has them */
    protected MsgActAdapter(Context context, ArrayList<MsgBean.DataBean> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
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
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.type = convertView.findViewById(R.id.type);
            holder.title = convertView.findViewById(R.id.title);
            // findViewById gives null when the layout lacks an id. content and sender may be
            // absent, but type, title and time must exist, or the setText calls below throw.
            holder.content = convertView.findViewById(R.id.content);
            holder.sender = convertView.findViewById(R.id.sender);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            // Reading the tag set at inflation saves repeating the five lookups on every scroll.
            holder = (ViewHolder) convertView.getTag();
        }
        MsgBean.DataBean item = list.get(position);
        holder.type.setText(item.getMsgTypeName());
        holder.title.setText(item.getTitle());
        // A null holder field means the layout has no such view, so that value is simply not
        // shown.
        if (holder.content != null) holder.content.setText(item.getContent());
        if (holder.sender != null) holder.sender.setText(item.getSendername());
        holder.time.setText(item.getCreatetime());
        return convertView;
    }

    static class ViewHolder {
        TextView type;
        TextView title;
        TextView content;
        TextView sender;
        TextView time;
    }
}
