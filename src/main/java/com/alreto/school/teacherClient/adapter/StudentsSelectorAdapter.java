/*
 * Shows StudentBean rows with a name, a circle avatar and a check button. The button is disabled
 * for any student whose uuid is already a key in studentBeanSelectedMap. Binding also fills a map
 * entry that has an empty student name with the full bean from the list.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class StudentsSelectorAdapter extends BaseRecyclerAdapter<StudentsSelectorAdapter.ViewHolder> {
    /**
     * Prefix joined in front of each student's img path when loading the avatar; set through
     * setReqPath.
     */
    String reqPath;
    public void setReqPath(String reqPath2){
        this.reqPath =reqPath2; 
    }

    public StudentsSelectorAdapter(Context context, List list) {
        super(context, list);
    }
    /**
     * Set only by the three-argument constructor; onBindViewHolderItem calls containsKey on it for
     * every row, so that constructor is needed before binding.
     */
    Map<String, StudentBean> studentBeanSelectedMap ;
    public StudentsSelectorAdapter(Context context, List list,Map<String, StudentBean> studentBeanSelectedMap) {
        super(context, list);
        this.studentBeanSelectedMap =studentBeanSelectedMap;
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder viewHolder, int position) {
        StudentBean studentBean = (StudentBean) list.get(position);
        viewHolder.studentName.setText(studentBean.getStudentName());
        // A non-empty img loads reqPath + img, circle-cropped and disk-cached, and shows the child
        // icon if the load fails. An empty img shows the child icon directly.
        if(!TextUtils.isEmpty(studentBean.getImg())){
            Glide.with(context).load(reqPath+studentBean.getImg()).apply(new RequestOptions()
                    .circleCrop()
                    .error(R.drawable.user_icon_child)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.img);
        }else{
            Glide.with(context).load(R.drawable.user_icon_child)
                    .apply(new RequestOptions().circleCrop())
                    .into(viewHolder.img);
        }
        // Looked up by uuid. An entry whose bean has an empty name is replaced with this list
        // bean, so the caller's map gains full details. The button is enabled or disabled on every
        // bind, so recycled rows always match the map.
        if(studentBeanSelectedMap.containsKey(studentBean.getUuid())){
            if(TextUtils.isEmpty(studentBeanSelectedMap.get(studentBean.getUuid()).getStudentName())){
                studentBeanSelectedMap.put(studentBean.getUuid(),studentBean);
            }
            viewHolder.checkBtn.setEnabled(false);
        }else {
            viewHolder.checkBtn.setEnabled(true);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_students_selector, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView studentName;
        public ImageView img;
        public TextView checkBtn;
        public ViewHolder(View itemView) {
            super(itemView);
            studentName = (TextView) itemView.findViewById(R.id.studentName);
            img = (ImageView) itemView.findViewById(R.id.img);
            checkBtn =  (TextView) itemView.findViewById(R.id.checkBtn);
        }
    }
}
