/*
 * Shows patrol event names as tags that toggle on tap and records the picked events in a separate
 * list. Callers read the selection back as a count, as an "id_name" list joined by commas, or as
 * names joined by spaces. Refreshing the adapter through notifyDataSetChanged also clears every
 * selection.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.EventBean;

import java.util.ArrayList;
import java.util.List;

public class PatrolEnventAdapter extends BaseAdapter {
    private Context context;
    /**
     * Assigned the caller's list in the constructor, so later changes to that list show up after a
     * refresh.
     */
    private List<EventBean.EventListBean> datalist = new ArrayList<>();
    /**
     * The selection is kept in tap order and matched with contains and remove, so it relies on the
     * bean's equals.
     */
    private List<EventBean.EventListBean> selectList = new ArrayList<>();//已选中的list

    public PatrolEnventAdapter(List<EventBean.EventListBean> list, Context context) {
        this.context = context;
        datalist = list;
    }

    public int selectNum() {
        return selectList.size();
    }

    @Override
    public int getCount() {
        if (datalist != null) {
            return datalist.size();
        }
        return 0;
    }


    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_tag_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalViewHolder = holder;
        final EventBean.EventListBean eventBean = datalist.get(position);

        // The selected state is rebuilt from the selection list on each bind, because a recycled
        // tag view still carries the state of the event it showed before.
        if (selectList.contains(datalist.get(position))) {//选中状态
            holder.mWgname.setSelected(true);
        } else {//未选中状态
            holder.mWgname.setSelected(false);
        }
        holder.mWgname.setText(eventBean.getEventName());
        holder.mWgname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap flips only this tag's view state and the selection list. No refresh is
                // triggered, so the other rows are not affected.
                if (finalViewHolder.mWgname.isSelected()) {
                    finalViewHolder.mWgname.setSelected(false);
                    selectList.remove(eventBean);
                } else {
                    finalViewHolder.mWgname.setSelected(true);
                    selectList.add(eventBean);
                }
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The selection is cleared after the base refresh, so any call that refreshes the list
        // also drops what the user picked.
        selectList.clear();
    }

    /**
     * Joins the picked events as "id_name" pairs separated by commas. For example, ids 3 and 8
     * named A and B give "3_A,8_B", and no selection gives "".
     */
    public String getSelecteString() {
        String s = "";
        for (int i = 0; i < selectList.size(); i++) {
            EventBean.EventListBean eventbean = this.selectList.get(i);
            if (i == 0) {
                s = eventbean.getId()+"_"+eventbean.getEventName(); //id ,  事件名称
            } else {
                s = s + "," + eventbean.getId()+"_"+eventbean.getEventName();
            }
        }
        return s;
    }
    /**
     * Joins only the picked event names, separated by single spaces. For example, A and B give "A
     * B", and no selection gives "".
     */
    public String getSelecte() {
        String s = "";
        for (int i = 0; i < selectList.size(); i++) {
            EventBean.EventListBean eventbean = this.selectList.get(i);
            if (i == 0) {
                s = eventbean.getEventName(); //事件名称
            } else {
                s = s + " " +eventbean.getEventName();
            }
        }
        return s;
    }

    static class ViewHolder {
        TextView mWgname;
        View view;

        ViewHolder(View view) {
            this.view = view;
            this.mWgname = view.findViewById(R.id.wgname);
        }
    }
}
