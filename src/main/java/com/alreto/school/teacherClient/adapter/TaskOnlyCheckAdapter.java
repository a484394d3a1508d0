/*
 * Lists check tasks with a plan day, a title and one button. taskStatus 0 shows "前往" (go) and
 * opens OnlyCheckUnfinishActivity. Any other value shows "详情" (details) and opens
 * OnlyCheckFinishActivity. Both launches pass the task id as "taskid", and rows reuse a ViewHolder
 * stored in the view tag.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.OnlyCheck;
import com.alreto.school.teacherClient.ui.task.OnlyCheckFinishActivity;
import com.alreto.school.teacherClient.ui.task.OnlyCheckUnfinishActivity;

import java.util.ArrayList;

public class TaskOnlyCheckAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<OnlyCheck.DataBean> arrayList;


    public TaskOnlyCheckAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // Taken as a raw ArrayList; getView reads each element as OnlyCheck.DataBean, so the list
        // must hold that type.
        this.arrayList = arrayList; // 接收list数据并赋值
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
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.task_onlycheck_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OnlyCheck.DataBean dataBean = arrayList.get(position);
        // Any non-zero status counts as done, not only one specific value; setting the text in
        // both branches keeps recycled rows correct.
        if(dataBean.getTaskStatus() != 0){
            holder.next_btn.setText("详情");
        }
        else{
            holder.next_btn.setText("前往");
        }


        // A new listener per bind captures this row's dataBean. It checks the same taskStatus test
        // as the label, so the text and the screen opened always agree.
        holder.next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dataBean.getTaskStatus() == 0) {
                    Intent intent = new Intent(context, OnlyCheckUnfinishActivity.class);
                    intent.putExtra("taskid", dataBean.getTaskId());
                    context.startActivity(intent);
                } else {

                    Intent intent = new Intent(context, OnlyCheckFinishActivity.class);
                    intent.putExtra("taskid", dataBean.getTaskId());
                    context.startActivity(intent);
                }

            }
        });
        // Plan day and title are rebound every time, overwriting what a recycled row showed.
        holder.task_date.setText(dataBean.getPlanDay());
        holder.task_type.setText(dataBean.getTaskTitle());
        return convertView;
    }

    static class ViewHolder {
        View view;
        TextView task_type;
        TextView task_date;
        TextView next_btn;

        ViewHolder(View v) {
            view = v;
            task_date = (TextView) v.findViewById(R.id.task_date);
            task_type = (TextView) v.findViewById(R.id.task_type);

            next_btn = (TextView) v.findViewById(R.id.next_btn);
        }
    }
}
