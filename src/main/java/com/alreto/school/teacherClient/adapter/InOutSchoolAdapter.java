/*
 * Lists students with their in/out status, class, last arrival time and avatar, plus a marker when
 * a card id is present. A tap opens InOutSchoolDetailActivity for that student. The bean has two
 * getters for the name and two for the id. Each use prefers the camel-case getter and falls back
 * to the lower-case one when it returns null. The detail screen receives the phone, student id,
 * class name, class id, name, avatar and status code as extras.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.InOutSchoolBean;
import com.alreto.school.teacherClient.ui.Bside.home.inoutSchool.InOutSchoolDetailActivity;
import com.alreto.school.teacherClient.views.RoundImageView;

import java.util.List;

public class InOutSchoolAdapter extends BaseQuickAdapter<InOutSchoolBean, BaseViewHolder> {

    /**
     * This activity is the Glide owner and starts the detail screen.
     */
    private Activity activity;

    public InOutSchoolAdapter(List<InOutSchoolBean> data, Activity activity) {

        super(R.layout.list_item_inoutschool_item, data);
        // Each row uses the list_item_inoutschool_item layout, with data supplied to the base
        // adapter.
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InOutSchoolBean item) {

        final RoundImageView iconView = helper.getView(R.id.icon);
        ImageView bindParentView = helper.getView(R.id.bind_parent);
        TextView nameView = helper.getView(R.id.name);
        TextView classnameView = helper.getView(R.id.classname);
        TextView stateView = helper.getView(R.id.state);
        TextView timeView = helper.getView(R.id.time);

        // A null studentName falls back to studentname. The click handler below applies the same
        // rule to the stuname extra.
        if (item.getStudentName() != null) {
            nameView.setText(item.getStudentName());
        } else {
            nameView.setText(item.getStudentname());
        }

        //是否绑定家长
        if (!TextUtils.isEmpty(item.getCardId())) {
            // The marker is shown whenever cardId is non-null and non-empty.
            bindParentView.setVisibility(View.VISIBLE);
        } else {
            bindParentView.setVisibility(View.GONE);
        }
        //孩子数据
        timeView.setText(item.getArriveTime());
        classnameView.setText(item.getClassName());
        // Statuses 0 and 1 share grey text, and 2 is orange. Any other value, such as 3, reads as
        // gone home in #FF01C8B5.
        if (item.getInoutstatus() == 0) {
            stateView.setText("未在校园");
            stateView.setTextColor(Color.parseColor("#FF666666"));
        } else if (item.getInoutstatus() == 1) {
            stateView.setText("已在校园");
            stateView.setTextColor(Color.parseColor("#FF666666"));
        } else if (item.getInoutstatus() == 2) {
            stateView.setText("前往学校");
            stateView.setTextColor(Color.parseColor("#FFEC8914"));
        } else {
            stateView.setText("已回家");
            stateView.setTextColor(Color.parseColor("#FF01C8B5"));
        }

        //孩子头像
        //头像显示
        Glide.with(activity)
                .load(item.getImg())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.user_icon_child))
                .into(iconView);

        // The extras come from the item captured when the row was bound.
        helper.getView(R.id.root).setOnClickListener((v -> {
            Intent intent = new Intent(activity, InOutSchoolDetailActivity.class);
            intent.putExtra("phone", item.getParentPhone());

            // A null studentId falls back to studentid, matching the name rule above.
            if (item.getStudentId() != null) {
                intent.putExtra("studentId", item.getStudentId());
            } else {
                intent.putExtra("studentId", item.getStudentid());
            }

            intent.putExtra("classname", item.getClassName());

            if (item.getStudentName() != null) {
                intent.putExtra("stuname", item.getStudentName());
            } else {
                intent.putExtra("stuname", item.getStudentname());
            }
            // currentClass is joined with an empty string so that classId travels as text; for
            // example, 12 becomes "12".
            intent.putExtra("classId", item.getCurrentClass() + "");
            intent.putExtra("img", item.getImg());
            // inoutstatus is sent as a number, unlike classId, so the detail screen must read it
            // with the matching numeric getter.
            intent.putExtra("inoutstatus", item.getInoutstatus());
            activity.startActivity(intent);
        }));
    }
}
