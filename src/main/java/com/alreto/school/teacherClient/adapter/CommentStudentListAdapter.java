/*
 * Binds ClassLeaderBean entries into rows of item_comment_student_list, writing each bean's tag
 * name into the row's studentName view.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ClassLeaderBean;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CommentStudentListAdapter extends BaseRecyclerAdapter<CommentStudentListAdapter.ViewHolder> {

    public CommentStudentListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder holder, int position) {
        // The raw list is cast per position, so an element of any other type fails with a
        // ClassCastException during binding.
        ClassLeaderBean bean = (ClassLeaderBean) list.get(position);
        holder.studentName.setText(bean.getTagName());
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's layout params without adding
        // it to the parent twice.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_comment_student_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView studentName;
        public ImageView img;
        /**
         * Both views are found once when the holder is created, so binding can reuse them; only
         * studentName receives data here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            studentName = (TextView) itemView.findViewById(R.id.studentName);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
