/*
 * Generic RecyclerView adapter base that holds a context and a shared data list, and leaves
 * creating and filling view holders to subclasses. Each bind first attaches click and long-click
 * handlers to the row, then stores the list element as the row's tag, then calls
 * onBindViewHolderItem. The handlers pass that tag to the listener set through
 * setOnRecyclerViewItemClickListener. The item count is simply the list size.
 */
package com.alreto.school.teacherClient.ui.h_base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.utils.LogUtils;

import java.util.List;

/**
 * 封装基本适配器
 * 创建ViewHolder
 */
public abstract class BaseRecyclerAdapter<MyViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<MyViewHolder> {

    static final String TAG = "BaseRecyclerAdapter";

    public List<?> list;
    public Context context;

    /**
     * Works on the list passed in, which shadows the field. Afterwards that list has size 1 with
     * null at index 0. If it is the adapter's own list, getItemCount then reports 1.
     */
    public void clearHaveHeadList(List<?> list) {
        list.clear();
        list.add(0, null);

    }

    /**
     * Stores the caller's list reference. Later changes to that list show up in getItemCount and
     * binding once the adapter is notified.
     */
    public BaseRecyclerAdapter(Context context, List<?> list) {
        LogUtils.d(TAG, "BaseRecyclerAdapter(Context context, List<?> list,int headResource)");
        this.context = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolderItem(parent, viewType);

    }

    protected abstract MyViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // The list must be non-null, or this throws.
        return list.size();
    }

    protected void onBindViewHolderHead(final MyViewHolder holder, final int position) {


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each handler captures the position as it was at bind time. The entity comes from the tag
        // set further down.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemView响应点击后回调本类的接口
                if (mOnItemClickListener != null) {
                    //交给开发者去做
                    mOnItemClickListener.onRecyclerViewItemClick(v, v.getTag(), position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    //交给开发者自己去做
                    mOnItemClickListener.onRecyclerViewItemLongClick(v, v.getTag(), position);
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire for it.
                    return true;
                }
                return false;
            }
        });


        // The tag holds the element at this position, so the handlers can pass it on without
        // indexing the list again.
        holder.itemView.setTag(list.get(position));

        onBindViewHolderItem(holder, position);

    }

    protected abstract void onBindViewHolderItem(MyViewHolder holder, int position);


    /**
     * Stays null until the setter is called; both handlers check for null before using it.
     */
    protected OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }


    public interface OnRecyclerViewItemClickListener {

        /**
         * @param view        view
         * @param entity      对象
         * @param listPosition listPosition
         */
        void onRecyclerViewItemClick(View view, Object entity, int listPosition);

        /**
         * @param view     view
         * @param entity   对象
         * @param position position
         */
        void onRecyclerViewItemLongClick(View view, Object entity, int position);

    }
}
