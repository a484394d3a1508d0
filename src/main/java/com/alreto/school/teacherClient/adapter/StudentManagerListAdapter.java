/*
 * Binds StudentBean items from the base adapter's list into student-manager rows. Each row shows a
 * name, card number, circle avatar, two badge icons and a row of hobby labels. Avatar URLs are
 * built by prefixing reqPath, which is empty until setReqPath is called. Each bind sets every view
 * property it touches in both branches, so a recycled row never shows the previous student's look.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.alreto.school.teacherClient.ui.h_base.widget.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class StudentManagerListAdapter extends BaseRecyclerAdapter<StudentManagerListAdapter.ViewHolder> {
    /**
     * Label text colors, picked by label position modulo 6 to pair with background drawable levels
     * 1 to 6.
     */
    String[] labelTextColor = {"#fdabab","#7fcfcf","#fdc399","#ffc35e","#8bb0ce","#ecd13b"};
    String reqPath = "";
    public  void setReqPath(String reqPath1){
        reqPath = reqPath1;
    }
    public StudentManagerListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void onBindViewHolderItem(ViewHolder viewHolder, int position) {
        // The list passed to the constructor must hold StudentBean items, or this cast fails.
        StudentBean studentBean = (StudentBean) list.get(position);
        viewHolder.studentName.setText(studentBean.getStudentName());

        // The year-card icon shows only when idShop is non-empty.
        viewHolder.yearCard.setVisibility(TextUtils.isEmpty(studentBean.getIdShop())?View.GONE:View.VISIBLE);
        // The bind-parent icon shows only when phStatus equals "1"; null or any other value hides
        // it.
        if(studentBean.getPhStatus()!=null && studentBean.getPhStatus().equals("1")){
            viewHolder.bindParent.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bindParent.setVisibility(View.GONE);
        }
        // With no card id, the row shows "暂无绑定" (not yet bound) in 12sp grey text; otherwise it
        // shows the id in 14sp dark text.
        if (TextUtils.isEmpty(studentBean.getCardId())){
            viewHolder.cardId.setText("暂无绑定");
            viewHolder.cardId.setTextSize(12);
            viewHolder.cardId.setTextColor(Color.parseColor("#999999"));
        }else{
            viewHolder.cardId.setText(studentBean.getCardId());
            viewHolder.cardId.setTextSize(14);
            viewHolder.cardId.setTextColor(Color.parseColor("#333333"));
        }
        if(!TextUtils.isEmpty(studentBean.getImg())){

            // Besides null and empty, a fixed list of other img strings, including the literal
            // text "null" and some fixed address strings, falls back to the default child icon
            // instead of being loaded.
            if(studentBean.getImg() != null && !studentBean.getImg().equals("") && !studentBean.getImg().equals("null") && !studentBean.getImg().equals("http://file.example/") && !studentBean.getImg().equals("http://file.example/null") && !studentBean.getImg().equals("http://filecdn.example/") && !studentBean.getImg().equals("http://filecdn.example/null")){
                // Loads reqPath + img, circle-cropped, with the memory cache skipped and caching
                // on disk.
                Glide.with(context).load(reqPath + studentBean.getImg()).apply(new RequestOptions()
                                .circleCrop()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                        .into(viewHolder.img);

            }else{
                Glide.with(context).load(R.drawable.user_icon_child)
                        .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(viewHolder.img);
            }

        }else{

            Glide.with(context).load(R.drawable.user_icon_child)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                    .into(viewHolder.img);
        }
        if(studentBean.getExt() != null && studentBean.getExt().size() !=0){
            List<StudentBean.ExtBean> result = studentBean.getExt();

            // Label k gets background level k % 6 + 1 and text color labelTextColor[k % 6]. For
            // example, the seventh label (k = 6) gets level 1 and "#fdabab", the same as the
            // first. Each label's text is its ExtBean's propName.
            viewHolder.labelsView.setLabels(result, (label, labelPosition) -> {
                Drawable drawable = label.getBackground();
                drawable.setLevel(labelPosition % 6 + 1);
                label.setTextColor(Color.parseColor((labelTextColor[labelPosition % 6])));
            }, (label, labelPosition, data) -> data.getPropName());
        }else{
            // With no ext entries, the row shows one built-in label, "暂无爱好" (no hobbies yet), on a
            // flat light-grey background with grey text.
            List<StudentBean.ExtBean> ext = new ArrayList<>();
            StudentBean.ExtBean extBean = new StudentBean.ExtBean();
            extBean.setPropName("暂无爱好");
            ext.add(extBean);
            viewHolder.labelsView.setLabels(ext, (label, labelPosition) -> {
                label.setBackgroundColor(Color.parseColor("#FFF1F1F1"));

                label.setTextColor(Color.parseColor("#BAB8B8"));
            }, (label, labelPosition, data) -> data.getPropName());
        }


    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row takes its layout params from
        // the RecyclerView without being added twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_manager_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView studentName;
        public TextView cardId;
        public ImageView img;
        public LabelsView labelsView;
        public ImageView yearCard;
        public ImageView bindParent;
        public ViewHolder(View itemView) {
            super(itemView);
            studentName = (TextView) itemView.findViewById(R.id.studentName);
            cardId =  (TextView) itemView.findViewById(R.id.cardId);
            img = (ImageView) itemView.findViewById(R.id.img);
            labelsView =(LabelsView) itemView.findViewById(R.id.labels_view);
            yearCard = itemView.findViewById(R.id.year_card);
            bindParent = itemView.findViewById(R.id.bind_parent);
        }
    }
}
