/*
 * Binds archive entries into rows of item_safe_file; entries are held as Objects in the base
 * adapter's list and cast to SafeFileList.DataBean. The archive type given once to the constructor
 * is appended to every student name. The student line is hidden for entries without a name, and
 * the upload time is cut to its first space-separated part.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.SafeFileList;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * One row per archive entry: its title, "<student>的<archive type>" and the upload date.
 */
public class SafeFileAdapter extends BaseRecyclerAdapter<SafeFileAdapter.ViewHolder> {

    /** The archive type named in the screen title, e.g. "体质档案". */
    private String typeTitle;

    public SafeFileAdapter(Context context, List<Object> list, String typeTitle) {
        super(context, list);
        this.typeTitle = typeTitle;
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder holder, int position) {
        // Every list element must be a SafeFileList.DataBean, or this cast throws.
        SafeFileList.DataBean bean = (SafeFileList.DataBean) list.get(position);
        holder.title.setText(bean.getTitle());
        // Both branches set visibility because holders are recycled. For example, name X with type
        // title T shows "X的T", and a null name hides the line.
        if (bean.getStudentName() != null) {
            holder.studentName.setVisibility(View.VISIBLE);
            holder.studentName.setText(bean.getStudentName() + "的" + typeTitle);
        } else {
            holder.studentName.setVisibility(View.GONE);
        }
        // "yyyy-MM-dd HH:mm:ss" is shown as its date part only, as on the detail screen.
        String time = bean.getUpTime();
        // Values of 10 characters or fewer, and null, are shown as they are. A longer value with
        // no space also stays whole, because split then returns the entire string.
        if (time != null && time.length() > 10) time = time.split(" ")[0];
        holder.time.setText(time);
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_safe_file, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView studentName;
        public TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            studentName = itemView.findViewById(R.id.student_name);
            time = itemView.findViewById(R.id.time);
        }
    }
}
