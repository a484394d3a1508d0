/*
 * Shows people in a RecyclerView, with an index header that appears only on the first row of each
 * run of equal indexes, so the list must be sorted by index. The adapter itself is the click
 * listener for every item view. Each bind stores the row position in the view's tag, and onClick
 * reads it back to hand the registered listener the person and position.
 */
package com.alreto.school.teacherClient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.PeopleBean;
import com.alreto.school.teacherClient.views.RoundImageView;

import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.ViewHolder> implements View.OnClickListener {
    private List<PeopleBean> sortList;

    public PeopleAdapter(List<PeopleBean> sortList) {
        this.sortList = sortList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The listener is attached once per created view; the position it reports comes from the
        // tag set at bind time, not from this call.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.people_list_view, null);
        v.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        PeopleBean mContent = sortList.get(position);
        //获取其索引字母
        if (position != 0 && sortList.get(position - 1).getIndex().equals(mContent.getIndex())) {
            //与前一个item的首字母相同，这隐藏掉本身textview
            viewHolder.tvIndex.setVisibility(View.GONE);
        } else {
            //与前一个item的首字母不同，这显示本身textview
            viewHolder.tvIndex.setVisibility(View.VISIBLE);
            viewHolder.tvIndex.setText(mContent.getIndex());
        }
        // Rewritten on every bind because a recycled view may still carry the tag of an earlier
        // position.
        viewHolder.itemView.setTag(position);
        viewHolder.mName.setText(mContent.getRealname());
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnItemClickListener has been called.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, sortList.get((int) v.getTag()), (int) v.getTag());
        }
    }
    //自定义接口
    public interface OnItemClickListener {
        void onItemClick(View v, PeopleBean data, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    //设置item的点击回调
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //itemView 参数是Adapter中 onCreateViewHolder 方法内  inflater.inflate 方法的返回值
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvIndex;
        RoundImageView mHead;
        TextView mName;

        ViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            mHead = itemView.findViewById(R.id.head);
            mName = itemView.findViewById(R.id.name);
        }
    }

}
