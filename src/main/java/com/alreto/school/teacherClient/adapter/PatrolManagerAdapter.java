/*
 * Binds patrol records to ListView rows, reusing each inflated row through a ViewHolder kept in
 * the view's tag. Each getView call fills the text fields from one record. It picks the level's
 * text color and the status background by comparing their strings, and loads the first picture
 * through Glide. It also makes the whole row open PatrolDetailsNewActivity with that record
 * attached. Picture URLs are baseUrl plus a path, and baseUrl starts as null, so SetBaseUrl should
 * be called before rows are bound.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolDetailsNewActivity;

import java.util.List;

public class PatrolManagerAdapter extends BaseAdapter {

    /**
     * Read directly at bind time, so changes made to this list by the caller show once the adapter
     * is notified.
     */
    private List<PatrolList.DataBean> arrayList;
    private LayoutInflater layoutInflater;
    private Context mcontext;
    private String baseUrl;

    public PatrolManagerAdapter(Context context, List<PatrolList.DataBean> arrayList) {
        this.layoutInflater = LayoutInflater.from(context);
        mcontext = context;
        this.arrayList = arrayList;
    }

    /**
     * Sets the prefix joined in front of each picture path; it only affects rows bound after the
     * call.
     */
    public void SetBaseUrl(String baseUrl){
        this.baseUrl =baseUrl;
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
        // The position doubles as the id, so ids follow positions rather than records when the
        // list changes.
        return position;
    }


    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle; otherwise the holder stored
        // on the recycled view is reused and every field is overwritten below.
        if (converView == null) {
            converView = layoutInflater.inflate(R.layout.patrol_manager_item, null);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        final PatrolList.DataBean dataBean = arrayList.get(position);

        holder.mWgName.setText(dataBean.getGridName());
        holder.mTypeName.setText(dataBean.getProblemName());
        holder.mIssueName.setText(dataBean.getLableName());
        holder.mLevelName.setText(dataBean.getLevelName());
        // Only the two compared level strings get their own colors; any other non-null level falls
        // through to the dark red color.
        if (dataBean.getLevelName() != null) {
            if (dataBean.getLevelName().equals("一般")) {
                holder.mLevelName.setTextColor(mcontext.getResources().getColor(R.color.base_bg));
            } else if (dataBean.getLevelName().equals("较大")) {
                holder.mLevelName.setTextColor(mcontext.getResources().getColor(android.R.color.holo_orange_dark));
            } else {
                holder.mLevelName.setTextColor(mcontext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            // With no level, the fixed message replaces the label text set just above, and the
            // level color is left as it was.
            holder.mIssueName.setText("今日无情况");
        }
        holder.mEntryName.setText("巡查人：" + dataBean.getUserName());
        try {
            // The last three characters of the time are cut off, so "08:30:15" becomes "08:30" and
            // is shown after the day. Any exception here is ignored and the date field keeps its
            // previous text.
            holder.mData.setText(dataBean.getAddDay() + " " + dataBean.getAddTime().substring(0, dataBean.getAddTime().length() - 3));
        } catch (Exception e) {
        }
        holder.mState.setText(dataBean.getStatusName());
        holder.next_nametv.setText(dataBean.getNext_user_name());
        // "已确认" also replaces the next-user text with a fixed word. A status matching none of the
        // four keeps whatever background the row already had.
        if (dataBean.getStatusName().equals("已处置")) {
            holder.mState.setBackgroundResource(R.color.bg_queren);
        } else if (dataBean.getStatusName().equals("未处置")) {
            holder.mState.setBackgroundResource(R.color.bg_weichuzhi);
        } else if (dataBean.getStatusName().equals("已确认")) {
            holder.mState.setBackgroundResource(R.color.bg_chuzhi);
            holder.next_nametv.setText("已完成");
        } else if (dataBean.getStatusName().equals("已指派")) {
            holder.mState.setBackgroundResource(R.color.bg_zhipai);
        }
        // picUrl may hold several comma-separated paths and only the first is loaded, so
        // "a.jpg,b.jpg" loads baseUrl + "a.jpg". An empty or null value, or a failed load, shows
        // the default image.
        if (dataBean.getPicUrl() != null && !dataBean.getPicUrl().equals("")) {
            Glide.with(mcontext)
                    .load(baseUrl + dataBean.getPicUrl().split(",")[0])
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL  )
                            .error(mcontext.getResources().getDrawable(R.drawable.defaultimag)))
                    .into(holder.mImg);

        } else {
            holder.mImg.setImageResource(R.drawable.defaultimag);
        }
        // The listener is replaced on every bind so it captures the record now shown in this
        // recycled row; putExtra accepts the record only because DataBean is Serializable or
        // Parcelable.
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, PatrolDetailsNewActivity.class);
                intent.putExtra("DataBean", dataBean);
                mcontext.startActivity(intent);
            }
        });
        return converView;
    }


    /**
     * Looks up the child views once per inflated row so later binds skip findViewById.
     */
    static class ViewHolder {
        View view;
        TextView mWgName, mTypeName, mIssueName, mLevelName, mEntryName, mData, mState, next_nametv;
        ImageView mImg;

        ViewHolder(View view) {
            this.view = view;
            mWgName = (TextView) view.findViewById(R.id.wgName);
            mTypeName = (TextView) view.findViewById(R.id.typeName);
            mIssueName = (TextView) view.findViewById(R.id.issueName);
            mLevelName = (TextView) view.findViewById(R.id.levelName);
            mEntryName = (TextView) view.findViewById(R.id.entryName);
            mData = (TextView) view.findViewById(R.id.data);
            next_nametv = (TextView) view.findViewById(R.id.next_nametv);
            mImg = (ImageView) view.findViewById(R.id.img);
            mState = (TextView) view.findViewById(R.id.state);

        }
    }
}
