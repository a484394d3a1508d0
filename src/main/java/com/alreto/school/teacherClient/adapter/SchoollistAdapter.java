/*
 * Shows a list of units grouped by an index letter in a RecyclerView, with a header letter above
 * each group. onBindViewHolder stores the row position as the item view's tag. The adapter itself
 * is the click listener of every inflated row, and onClick reads that tag back to look up the item
 * and report it to the listener set through setOnItemClickListener.
 */
package com.alreto.school.teacherClient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.SchoolList;

import java.util.List;

public class SchoollistAdapter extends RecyclerView.Adapter<SchoollistAdapter.ViewHolder> implements View.OnClickListener {

    private List<SchoolList.UserApplyListBean> sortList;
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * 定义点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, SchoolList.UserApplyListBean sortModel, int position);
    }


    public SchoollistAdapter(List<SchoolList.UserApplyListBean> sortList) {
        this.sortList = sortList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, and the adapter registers itself as the click
        // handler here, once per created holder rather than on every bind.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.people_list_view, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        int curPos = position;
        SchoolList.UserApplyListBean people = sortList.get(curPos);
        // The header letter appears only when this row's index differs from the previous row's.
        // For indices A, A, B the headers show at rows 0 and 2 and are hidden at row 1, so the
        // list must already be sorted for each letter to appear once. A null index on the earlier
        // row throws.
        if (curPos != 0 && sortList.get(curPos - 1).getIndex().equals(people.getIndex())) {
            viewHolder.tvIndex.setVisibility(View.GONE);
        } else {
            viewHolder.tvIndex.setVisibility(View.VISIBLE);
            viewHolder.tvIndex.setText(people.getIndex());
        }
        // The tag is refreshed on every bind because holders are recycled; onClick relies on it
        // matching the current position.
        viewHolder.itemView.setTag(position);
        viewHolder.mName.setText(people.getUnitName());

    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, sortList.get((Integer) v.getTag()), (Integer) v.getTag());
        }
    }

    /**
     * 设置依附事件侦听器为传进来的依附事件侦听器实例
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;//分类展示的首字母
        TextView mName;//单位名称
        View view;

        ViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            mName = itemView.findViewById(R.id.name);

        }
    }


}
