/*
 * Lists contacts grouped under index headers, each with a checkbox. Checking a student adds its
 * uuid to the shared MyApplication.studentSelectedMap and its real name to studentSelectedNameMap.
 * The checked state of each position lives in selectList, and onBindViewHolder reads
 * selectList.get(position), so updateFlase or isSms must fill it before rows bind. Row taps go
 * through this adapter's own onClick, which reads the position stored in the view tag and forwards
 * it to the registered OnItemClickListener. isSms sets every position to checked or unchecked and
 * rebinds.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.ContactListBean;
import com.alreto.school.teacherClient.views.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<ContactListBean.DataBean> sortList;

    /**
     * Holds one Boolean per entry of sortList, at the same index; onBindViewHolder and the
     * checkbox handler both index it by adapter position.
     */
    private List<Boolean> selectList = new ArrayList<Boolean>();

    private StudentListAdapter.OnItemClickListener mOnItemClickListener = null;
    /**
     * Holds only the positions that are checked. onBindViewHolder adds or removes each position to
     * match selectList, and the checkbox handler toggles the entry and then reads it back to set
     * the box.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    boolean selectSms = false;
    public StudentListAdapter(List<ContactListBean.DataBean> mData, Context context) {
        this.context = context;
        this.sortList = mData;
    }
    /**
     * Appends false for every current entry without clearing first; isSms(false) clears before
     * calling the same helper.
     */
    public void updateFlase() {
        setSelecList();
    }

    private void setSelecList(){
        for(int i = 0; i < sortList.size(); i++){
            selectList.add(false);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.connet_item, null);
        // Every row shares this adapter as its click listener, and onClick learns which row was
        // tapped from the tag set in onBindViewHolder.
        v.setOnClickListener(this);

        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final ContactListBean.DataBean person = sortList.get(position);
        // The header shows when this is the first row or its index differs from the previous
        // row's. For example, indexes A, A, B show headers at positions 0 and 2 only, so equal
        // indexes must sit next to each other in sortList.
        if(position == 0 || !sortList.get(position-1).getIndex().equals(person.getIndex())){

            viewHolder.mTvIndex.setVisibility(View.VISIBLE);
            viewHolder.mTvIndex.setText(person.getIndex());
        }else{
            viewHolder.mTvIndex.setVisibility(View.GONE);
        }
        // onClick reads this tag back to find the tapped position and its item.
        viewHolder.itemView.setTag(position);
        // An empty isbind marks an unbound contact: the name gets the "(未绑定)" (unbound) suffix and
        // the form_value color. Otherwise the colors captured when the holder was built are
        // restored, so a recycled row does not keep the unbound color.
        if (TextUtils.isEmpty(person.getIsbind())){
            viewHolder.mName.setText(person.getRealname() + "(未绑定)");
            viewHolder.mName.setTextColor(context.getResources().getColor(R.color.form_value));

        }else{
            viewHolder.mName.setText(person.getRealname());
            viewHolder.mName.setTextColor(viewHolder.nameColor);
        }

        // Restores the checkbox from selectList and keeps map in step with it for this position.
        if(selectList.get(position)){
            viewHolder.checkBox.setChecked(true);
            map.put(position,true);
        }else{
            viewHolder.checkBox.setChecked(false);
            map.remove(position);
        }

        // A non-empty avatar loads from its URL with the memory cache skipped and disk caching on;
        // otherwise the default teacher icon is shown.
        if(person.getAvatar_url() != null & !String.valueOf(person.getAvatar_url()).equals("")){
            Glide.with(context).load(person.getAvatar_url()+"").apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
                    .into(viewHolder.mHead);
        }else{
            Glide.with(context).load(R.drawable.icon_teacher_man).into(viewHolder.mHead);
        }
        // The shared row layout also has message and phone icons, which this list always hides.
        viewHolder.mMsg.setVisibility(View.GONE);
        viewHolder.mPhone.setVisibility(View.GONE);
        // If the position was checked, this removes it from map and removes the contact's uuid and
        // real name from the MyApplication collections when present. Otherwise it adds all three.
        // The checkbox and selectList then follow whether map now holds the position. The position
        // used is the one captured when the row was bound.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList.get(position)) {
                    map.remove(position);
                    if(MyApplication.studentSelectedMap.contains(sortList.get(position).getUuid())){
                        MyApplication.studentSelectedMap.remove(sortList.get(position).getUuid());
                    }
                    if(MyApplication.studentSelectedNameMap.contains(sortList.get(position).getRealname())){
                        MyApplication.studentSelectedNameMap.remove(sortList.get(position).getRealname());
                    }

                } else {
                    map.put(position, true);
                    MyApplication.studentSelectedMap.add(sortList.get(position).getUuid());
                    MyApplication.studentSelectedNameMap.add(sortList.get(position).getRealname());
                }
                if (map != null && map.containsKey(position)) {
                    viewHolder.checkBox.setChecked(true);
                    selectList.set(position, true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                    selectList.set(position, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; with none set, row taps do nothing.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,sortList.get((int)v.getTag()),(int)v.getTag());
        }
    }
    public void setOnItemClickListener(StudentListAdapter.OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvIndex;
        RoundImageView mHead;
        TextView mName;
        ColorStateList nameColor;
        ImageView mMsg;
        ImageView mPhone;
        CheckBox checkBox;
        ViewHolder(View v) {
            super(v);
            view = v;
            mTvIndex = (TextView) v.findViewById(R.id.tv_index);
            mHead = (RoundImageView) v.findViewById(R.id.head);
            mName = (TextView) v.findViewById(R.id.name);
            nameColor = mName.getTextColors();
            mMsg = (ImageView) v.findViewById(R.id.msg);
            mPhone = (ImageView) v.findViewById(R.id.phone);
            checkBox = (CheckBox) v.findViewById(R.id.check);
        }
    }
    public interface OnItemClickListener{
        /**
         * 当RecyclerView某个Item被点击时候，调用这个方法
         * @param view 被点击的View对象
         * @param data 对应被点击Item的数据项
         * @param position 被点击的Item位置
         */
        void onItemClick(View view,ContactListBean.DataBean data,int position);

    }

    /**
     * false resets every position to unchecked and true sets every position to checked, then all
     * rows rebind. Neither branch touches map or the MyApplication collections here; map catches
     * up as each row rebinds.
     */
    public void isSms(boolean isSms){
        selectSms = isSms;
        if(!isSms){
            selectList.clear();
            setSelecList();
            notifyDataSetChanged();
        }else{
            selectList.clear();
            for(int i = 0; i < sortList.size(); i++){
                selectList.add(true);
            }
            notifyDataSetChanged();

        }
    }
}
