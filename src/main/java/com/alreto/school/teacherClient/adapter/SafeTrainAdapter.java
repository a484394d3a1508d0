/*
 * Backs a ListView of safety-training tasks using the standard convertView reuse with a tagged
 * ViewHolder. For each position, getView shows the plan day and task title and sets the button
 * text from the task status. It also attaches a click handler that opens one of two task screens,
 * passing the task id under the key "taskid". A status of 0 marks the task as not yet done. Any
 * other status leads to the details text and the finished-task screen.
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
import com.alreto.school.teacherClient.ui.task.SafeTrainFinishActivity;
import com.alreto.school.teacherClient.ui.task.SafeTrainUnfinishActivity;

import java.util.ArrayList;

public class SafeTrainAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<OnlyCheck.DataBean> arrayList;

    /**
     * The list is taken as a raw ArrayList and assigned to a typed field without a check, so
     * elements that are not OnlyCheck.DataBean only fail when getView reads them.
     */
    public SafeTrainAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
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
        // The position doubles as the row id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // The row is inflated without a parent, so layout parameters on the item's root are
            // not applied from the ListView.
            convertView = layoutInflater.inflate(R.layout.task_onlycheck_item, null);

            vh = new ViewHolder(convertView);

            // Storing the holder as the view tag is what lets the else branch skip findViewById
            // when the ListView hands back a recycled row.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();


        }
        OnlyCheck.DataBean dataBean = arrayList.get(position);
        // Both the label here and the target screen below test the same status: 0 gives the label
        // "前往" and the unfinished screen, and any other value gives "详情" and the finished screen.
        if (dataBean.getTaskStatus() != 0) {
            vh.next_btn.setText("详情");
        } else {
            vh.next_btn.setText("前往");
        }
        // A new listener is set on every bind so it captures this position's dataBean; reusing the
        // old listener on a recycled row would open the previous task.
        vh.next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getTaskStatus() == 0) {
                    Intent intent = new Intent(context, SafeTrainUnfinishActivity.class);
                    intent.putExtra("taskid", dataBean.getTaskId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SafeTrainFinishActivity.class);
                    intent.putExtra("taskid", dataBean.getTaskId());
                    context.startActivity(intent);
                }

            }
        });
        vh.task_date.setText(dataBean.getPlanDay());
        vh.task_type.setText(dataBean.getTaskTitle());
        return convertView;
    }

    /**
     * Holds the three TextViews found once per inflated row so later binds can reuse them.
     */
    static class ViewHolder {
        View view;
        TextView task_date, task_type, next_btn;


        ViewHolder(View view) {
            this.view = view;
            task_date = view.findViewById(R.id.task_date);
            task_type = view.findViewById(R.id.task_type);
            next_btn = view.findViewById(R.id.next_btn);
        }
    }
}
