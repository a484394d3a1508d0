/*
 * Shows a list of ClassLeaderBean entries as rows built from item_comment_student_list, with each
 * row's studentName text set to the bean's tag name.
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

public class CommentListAdapter extends BaseRecyclerAdapter<CommentListAdapter.ViewHolder> {

    public CommentListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder holder, int position) {
        // Every list element must be a ClassLeaderBean, or this cast throws a ClassCastException
        // when the row is bound.
        ClassLeaderBean bean = (ClassLeaderBean) list.get(position);
        holder.studentName.setText(bean.getTagName());
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView adds the row itself and
        // the layout params of the parent still apply.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_comment_student_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView studentName;
        /**
         * Looked up once per holder; binding here sets only the name, so the image keeps whatever
         * the layout defines.
         */
        public ImageView img;
        public ViewHolder(View itemView) {
            super(itemView);
            studentName = (TextView) itemView.findViewById(R.id.studentName);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
