/*
 * Lists patrol records with their grid, problem, level, patroller, time, status and first photo,
 * plus a checkbox for batch work. Checked state is held per position in selectList, which has one
 * Boolean for each row. The map records which positions are checked, and the patrol IDs picked by
 * tapping are added to or removed from MyApplication.patrolSelectedMap. isSms switches the
 * checkboxes to all checked or all unchecked. Tapping a row opens PatrolDetailsNewActivity with
 * the record.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolDetailsNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatrolListDealAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context mcontext;
    private List<PatrolList.DataBean> arrayList;
    /**
     * One flag per row, indexed by position. It starts all false and is grown on demand during
     * binding.
     */
    private List<Boolean> selectList = new ArrayList<>();
    private String baseUrl;
    /**
     * Holds exactly the checked positions; a checkbox tap reads it back to decide the final
     * checked state.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    boolean selectSms = false;

    public PatrolListDealAdapter(Context context, List<PatrolList.DataBean> arrayList) {
        super();
        layoutInflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.arrayList = arrayList;
        setSelecList();
    }

    /**
     * Appends one false flag per record; callers clear the list first when a full reset is wanted.
     */
    private void setSelecList() {
        for (int i = 0; i < arrayList.size(); i++) {
            selectList.add(false);
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.patrol_manager_deal_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PatrolList.DataBean dt = arrayList.get(position);

        holder.mWgName.setText(dt.getGridName());
        holder.mTypeName.setText(dt.getProblemName());
        holder.mIssueName.setText(dt.getLableName());
        holder.mLevelName.setText(dt.getLevelName());
        // "一般" uses the app's base colour, "较大" uses orange and any other level uses red. A null
        // level keeps the default colour and replaces the issue text with "今日无情况".
        if (dt.getLevelName() != null) {
            if (dt.getLevelName().equals("一般"))
                holder.mLevelName.setTextColor(mcontext.getResources().getColor(R.color.base_bg));
            else if (dt.getLevelName().equals("较大")) {
                holder.mLevelName.setTextColor(mcontext.getResources().getColor(android.R.color.holo_orange_dark));
            } else {
                holder.mLevelName.setTextColor(mcontext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            holder.mIssueName.setText("今日无情况");
        }
        holder.mEntryName.setText("巡查人：" + dt.getUserName());
        try {
            // The last three characters of the add time are dropped, so "08:30:15" shows as
            // "08:30". If the date and time cannot be built, the date view is left unchanged.
            holder.mData.setText(dt.getAddDay() + " " + dt.getAddTime().substring(0, dt.getAddTime().length() - 3));
        } catch (Exception e) {

        }
        holder.mState.setText(dt.getStatusName());
        // Only the four listed statuses change the background colour; any other status keeps the
        // colour already on the view.
        if (dt.getStatusName().equals("已处置")) {
            holder.mState.setBackgroundResource(R.color.bg_queren);
        } else if (dt.getStatusName().equals("未处置")) {
            holder.mState.setBackgroundResource(R.color.bg_weichuzhi);
        } else if (dt.getStatusName().equals("已确认")) {
            holder.mState.setBackgroundResource(R.color.bg_chuzhi);
        } else if (dt.getStatusName().equals("已指派")) {
            holder.mState.setBackgroundResource(R.color.bg_zhipai);
        }
        if (dt.getPicUrl() != null && !dt.getPicUrl().equals("")) {
            // Only the first name in the comma-separated picture list is shown, appended directly
            // to the base address. The result is cached on disk and falls back to the default
            // image if the load fails.
            Glide.with(mcontext).load(dt.getBaserUrl() + dt.getPicUrl().split(",")[0]).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(mcontext.getResources().getDrawable(R.drawable.defaultimag))).into(holder.mImg);
        } else {
            holder.mImg.setImageResource(R.drawable.defaultimag);
        }


        // The checkbox and map are restored from selectList on each bind because views are reused.
        // Rows appended after the adapter was built start unchecked.
        while (selectList.size() <= position) {
            selectList.add(false);
        }
        if (selectList.get(position)) {
            holder.check.setChecked(true); //当前为true，执行setChecked（true）
            map.put(position, true);
        } else {

            holder.check.setChecked(false); //当前为false，执行setChecked（false）
            map.remove(position);
        }
        final ViewHolder finalViewHolder = holder;
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current flag decides the direction of the toggle. Unchecking removes the
                // position from the map and the patrol ID from the shared set, while checking adds
                // both.
                if (selectList.get(position)) {
                    map.remove(position);
                    if (MyApplication.patrolSelectedMap.contains(arrayList.get(position).getPatrolId())) {
                        MyApplication.patrolSelectedMap.remove(arrayList.get(position).getPatrolId());
                    }
                } else {
                    map.put(position, true);
                    MyApplication.patrolSelectedMap.add(arrayList.get(position).getPatrolId());
                }

                // The checkbox and the flag are then set from the map, so the view, selectList and
                // map agree after every tap.
                if (map != null && map.containsKey(position)) {
                    finalViewHolder.check.setChecked(true);
                    selectList.set(position, true);
                } else {
                    finalViewHolder.check.setChecked(false);
                    selectList.set(position, false);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入详情
                Intent intent = new Intent(mcontext, PatrolDetailsNewActivity.class);
                intent.putExtra("DataBean", dt);
                mcontext.startActivity(intent);
            }
        });

        return convertView;
    }

    //批量操作
    public void isSms(boolean b) {
        selectSms = b;
        //如果不是批量操作
        if (!b) {
            selectList.clear();
            setSelecList();
            notifyDataSetChanged();
        } else {
            selectList.clear();
            for (int i = 0; i < arrayList.size(); i++) {
                selectList.add(true);
            }
            notifyDataSetChanged();
        }

    }

    static class ViewHolder {
        View view;
        TextView mWgName, mTypeName, mIssueName, mLevelName, mEntryName, mData, mState;
        ImageView mImg;
        CheckBox check;

        ViewHolder(View view) {
            this.view = view;
            this.mWgName = view.findViewById(R.id.wgName);
            this.mTypeName = view.findViewById(R.id.typeName);
            this.mIssueName = view.findViewById(R.id.issueName);
            this.mLevelName = view.findViewById(R.id.levelName);
            this.mEntryName = view.findViewById(R.id.entryName);
            this.mData = view.findViewById(R.id.data);
            this.mImg = view.findViewById(R.id.img);
            this.check = view.findViewById(R.id.check);
            this.mState = view.findViewById(R.id.state);
        }
    }

}
