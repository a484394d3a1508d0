/*
 * Lists patrol grids for a ListView, each row with its grid name and one button. Grids with
 * isPatrol 1 show "已完成" (completed) and do not navigate. Others show "前往" (go) and open
 * NoPicEntryActivity with the grid's uuid and the adapter's type. Rows reuse a ViewHolder kept in
 * the view tag.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.TaskGrid;
import com.alreto.school.teacherClient.ui.patrolentry.NoPicEntryActivity;

import java.util.ArrayList;

public class TaskGridAdapter extends BaseAdapter {
    /**
     * Extra key under which the grid uuid is sent. It is public static, so other classes can read
     * the same key.
     */
    public static String gridUuid = "gridUuid";
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList <TaskGrid.DataBean> arrayList;
    /**
     * Forwarded unchanged as the "type" int extra on every launch.
     */
    private int type;

    public TaskGridAdapter(Context context, ArrayList arrayList, int type) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.arrayList = arrayList; // 接收list数据并赋值
        this.type = type;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view and holder are made only when no recycled view is given; a reused view brings
        // its holder back through getTag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.task_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TaskGrid.DataBean di = arrayList.get(position);

        // Both branches set text, color, background and clickability, so a recycled row never
        // keeps a previous grid's state.
        if(di.getIsPatrol() == 1){
            holder.next_btn.setText("已完成");
            holder.next_btn.setTextColor(context.getResources().getColor(R.color.base_bg));
            holder.next_btn.setBackgroundResource(R.drawable.null_img);
            holder.next_btn.setClickable(false);
        }
        else{
            holder.next_btn.setText("前往");
            holder.next_btn.setTextColor(Color.WHITE);
            holder.next_btn.setBackgroundResource(R.drawable.zy_btn_select);
            holder.next_btn.setClickable(true);
        }
        // setOnClickListener makes the view clickable again even after setClickable(false). The
        // check on the button's current text is therefore what stops completed rows from
        // launching; only "前往" starts the activity.
        holder.next_btn.setOnClickListener(v -> {
            if (holder.next_btn.getText().equals("前往")) {

                Intent intent = new Intent(context, NoPicEntryActivity.class);
                intent.putExtra(gridUuid,di.getUuid());
                intent.putExtra("type",type);
                context.startActivity(intent);
            }
        });
        // Set on every bind, whichever branch ran above.
        holder.task_grid.setText(di.getGridName());
        return convertView;
    }

    static class ViewHolder {
        View view;
        TextView task_grid;
        TextView next_btn;

        ViewHolder(View v) {
            view = v;
            task_grid = (TextView) v.findViewById(R.id.task_grid);
            next_btn = (TextView) v.findViewById(R.id.next_btn);
        }
    }
}
