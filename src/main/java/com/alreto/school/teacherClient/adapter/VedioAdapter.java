/*
 * Feeds a list of VedioInfo entries to an adapter-backed view and draws one row per entry,
 * labelled "摄像头" plus its 1-based position, with at most one row highlighted. The caller chooses
 * that row through setSeclection, and getView compares each position with the stored index. Rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.VedioInfo;

import java.util.List;

/**
 * @Description: 摄像头选择
 */

public class VedioAdapter extends BaseAdapter {

    Context mContent;
    List<VedioInfo> list;
    /**
     * Index of the highlighted row. The start value -1 matches no position, so no row is
     * highlighted until setSeclection is called.
     */
    private int clickTemp = -1;

    public VedioAdapter(Context c, List<VedioInfo> list) {

        this.mContent = c;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VedioInfo getItem(int position) {
        return list.get(position);
    }

    /**
     * Only stores the index and notifies nobody, so rows already on screen keep their old state
     * until the list is redrawn, for example after notifyDataSetChanged.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_activity_vedio, null);
            holder = new ViewHolder();
            holder.cameraTv = (TextView) convertView.findViewById(R.id.btn_vedio_adapter);
            holder.vedioAdapter = (LinearLayout) convertView.findViewById(R.id.vedioAdapter);
            // Keeping the holder in the tag lets a recycled view skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label comes from the position, not from the item, so position 0 reads "摄像头1".
        holder.cameraTv.setText("摄像头" + (position + 1));
        // Both branches set the selected state explicitly, because a recycled view may still carry
        // the state of the row it showed before.
        if (clickTemp == position) {
            holder.vedioAdapter.setSelected(true);
            holder.cameraTv.setSelected(true);
        } else {
            holder.vedioAdapter.setSelected(false);
            holder.cameraTv.setSelected(false);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView cameraTv;
        LinearLayout vedioAdapter;
    }
}
