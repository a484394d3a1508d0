/*
 * Fills a ListView with hazard records. Each row shows the record's day and time, a closed or open
 * status in green or red, its type, a level label and its title. Rows reuse convertView, and a
 * ViewHolder kept in the view's tag saves repeated lookups. Tapping a row opens
 * HideDangerDetilesActivity with the whole record as the "bean" extra, so the record type must be
 * serializable or parcelable for putExtra to accept it.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RiskListBean;
import com.alreto.school.teacherClient.ui.hidedager.HideDangerDetilesActivity;

import java.util.List;

public class HideDangerAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    Context mContext;
    private List<RiskListBean.DataListBean> arrayList;

    public HideDangerAdapter(Context context, List<RiskListBean.DataListBean> objects) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        arrayList = objects;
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
        // The id is just the position, so ids do not stay with a record when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated with no parent and gets a holder stored as its tag. A recycled row
        // gets its holder back from the tag, and every field below is then overwritten, so no old
        // data remains.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hide_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RiskListBean.DataListBean bean = arrayList.get(position);
        // Day and time are joined with one space between them.
        holder.mTime.setText(bean.getAddDay() + " " + bean.getAddTime());
        // A riskStatus of 0 shows "未销号" (not closed out) in red. Every other value shows "已销号"
        // (closed out) in green.
        if (bean.getRiskStatus() == 0) {
            holder.mXiaohao.setText("未销号");
            holder.mXiaohao.setTextColor(mContext.getResources().getColor(R.color.materialcolorpicker__red));
        } else {
            holder.mXiaohao.setText("已销号");
            holder.mXiaohao.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
        }
        holder.mType.setText(bean.getTypeName());
        // Level 1 maps to "一般" and 2 to "较大". Every other value, including 0 or 4, falls through
        // to "重大", so an unexpected level appears as the most severe.
        if (bean.getLevel() == 1) {
            holder.mLevel.setText("一般");
        } else if (bean.getLevel() == 2) {
            holder.mLevel.setText("较大");
        } else {
            holder.mLevel.setText("重大");
        }
        // Prefixing an empty string makes a null title display as the text "null" rather than
        // throwing.
        holder.mTitle.setText(""+bean.getTitle());
        // The listener is replaced on every bind, so a recycled row opens the record now shown in
        // it, which the final local captures.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HideDangerDetilesActivity.class);
                intent.putExtra("bean",bean);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the five labels of one row and the row view itself, looked up once when the row is
     * inflated.
     */
    static class ViewHolder {
        TextView mTitle;
        TextView mTime;
        TextView mXiaohao;
        TextView mType;
        TextView mLevel;
        View view;

        ViewHolder(View view) {
            this.view = view;
            mTime = (TextView) view.findViewById(R.id.time);
            mXiaohao = (TextView) view.findViewById(R.id.xiaohao);
            mType = (TextView) view.findViewById(R.id.type);
            mLevel = (TextView) view.findViewById(R.id.level);
            mTitle= (TextView) view.findViewById(R.id.title);
        }


    }
}
