/*
 * Shows a ranking where each row's position gives its rank number. The first three rows show the
 * number on a badge view with its own background, and later rows hide the badge and show the
 * number on a plain view. Avatars load through Glide from basepath plus the photo path, with a
 * default image when the path is missing or the load fails.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RankBean;
import com.alreto.school.teacherClient.views.RoundImageView;

import java.util.ArrayList;

public class RankTimesAdapter extends BaseAdapter {

    private ArrayList<RankBean.DataBean.RankListBean> arrayList;
    private LayoutInflater layoutInflater;
    private Context mContext;

   /**
    * basepath defaults to empty, so without this call photo paths are loaded as given.
    */
   public void setBasepath(String basepath){
       this.basepath = basepath;
   }
    private String basepath="";

    public RankTimesAdapter(Context context, ArrayList arrayList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            converView = layoutInflater.inflate(R.layout.rank_times_item, null);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        RankBean.DataBean.RankListBean dataBean = arrayList.get(position);
        // Position 0 shows "1". Both views get the number because which one is visible depends on
        // the rank.
        holder.mRank.setText(position + 1 + "");
        holder.mRankTow.setText(position + 1 + "");
        if (position == 0) {
            holder.mRank.setVisibility(View.VISIBLE);
            // Row 0 restores the background the badge had when inflated, which a recycled view may
            // have replaced with the second or third background.
            holder.mRank.setBackground(holder.mRankBackground);
            holder.mRankTow.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.mRank.setVisibility(View.VISIBLE);
            holder.mRank.setBackground(mContext.getResources().getDrawable(R.drawable.rank_second));
            holder.mRankTow.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.mRank.setVisibility(View.VISIBLE);
            holder.mRank.setBackground(mContext.getResources().getDrawable(R.drawable.rank_third));
            holder.mRankTow.setVisibility(View.GONE);
        } else {
            holder.mRank.setVisibility(View.GONE);
            holder.mRankTow.setVisibility(View.VISIBLE);
        }
        holder.mName.setText(dataBean.getRealname() + "");
        // Appending "" turns the count into text for setText.
        holder.mTimes.setText(dataBean.getPatrolnum()+"");
        if (dataBean.getUserPhoto() != null && !dataBean.getUserPhoto().equals("")) {
            Glide.with(mContext)
                    .load(basepath+ dataBean.getUserPhoto())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.mrtx))
                    .into(holder.mHead);
        } else {
            // Cancels any pending Glide load into this reused view, so an earlier request cannot
            // replace the default image set next.
            Glide.with(mContext).clear(holder.mHead);
            holder.mHead.setImageResource(R.drawable.mrtx);
        }
        return converView;
    }

    static class ViewHolder {
        View view;
        TextView mRank, mRankTow, mName, mTimes;
        RoundImageView mHead;
        /**
         * The badge background from the layout, captured once per inflated row for the first-place
         * badge.
         */
        android.graphics.drawable.Drawable mRankBackground;

        ViewHolder(View view) {
            this.view = view;
            mRank = (TextView) view.findViewById(R.id.rank);
            mRankBackground = mRank.getBackground();
            mRankTow = (TextView) view.findViewById(R.id.rank_tow);
            mHead = (RoundImageView) view.findViewById(R.id.head);
            mName = (TextView) view.findViewById(R.id.name);
            mTimes = (TextView) view.findViewById(R.id.times);
        }
    }
}
