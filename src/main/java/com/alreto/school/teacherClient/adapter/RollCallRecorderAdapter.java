/*
 * Binds one student's roll-call record per row of a list and wires the row's two tap targets.
 * convert fills the name, the optional memo, the face time and the face photo, then maps the
 * numeric status code to a coloured label. For code 1 it picks between two labels using the type
 * string given to the constructor. Tapping the photo opens a one-image gallery when a photo
 * address exists. Tapping anywhere else on the row opens the student's personal attendance record
 * through the Activity held by the adapter.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RollCallRecorderBean;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.PersonalAttendanceRecordActivity;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class RollCallRecorderAdapter extends BaseQuickAdapter<RollCallRecorderBean.DataBean.RecordListBean, BaseViewHolder> {
    private String type;
    private Activity activity;
    private List<RollCallRecorderBean.DataBean.RecordListBean> list;

    /**
     * type must be non-null, because status code 1 calls type.equals and would throw otherwise;
     * only the exact value "gotoSchool" selects the first label, and any other string selects the
     * second. The activity is what the row click uses to start the personal record screen.
     */
    public RollCallRecorderAdapter(List<RollCallRecorderBean.DataBean.RecordListBean> data, String type, Activity activity) {
        super(R.layout.layout_item_rollcall_recorder, data);
        this.type = type;
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, RollCallRecorderBean.DataBean.RecordListBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getStudentName());
        ImageView face_img = helper.getView(R.id.face_img);
        TextView tips = helper.getView(R.id.tips);
        TextView time = helper.getView(R.id.time);

        // A memo that is null or empty hides the view with GONE rather than clearing it, so the
        // row collapses; any other memo shows and is set, which also overwrites text left by a
        // recycled row.
        if (item.getMemo() != null && !item.getMemo().equals("")) {
            tips.setVisibility(View.VISIBLE);
            tips.setText("" + item.getMemo());
        } else {
            tips.setVisibility(View.GONE);
        }


        // The time view is forced visible on every bind, and a missing or empty face time still
        // writes fallback text, so a recycled row never keeps the previous student's time.
        time.setVisibility(View.VISIBLE);
        if (item.getFaceTime() != null && !item.getFaceTime().equals("")) {
            time.setText("" + item.getFaceTime());
        } else {
            time.setText("时间:暂无");
        }

        // A non-empty address loads through Glide with default_face as the error image; the else
        // branch loads default_face explicitly so a recycled ImageView does not keep the previous
        // student's photo.
        if (item.getFaceUrl() != null && !item.getFaceUrl().equals("")) {
            Glide.with(mContext)
                    .load(item.getFaceUrl())
                    .error(R.drawable.default_face)
                    .into(face_img);
        } else {
            Glide.with(mContext).load(R.drawable.default_face).into(face_img);
        }

        // The listener checks the address again at tap time, so a row without a photo ignores
        // taps; with a photo it passes a list holding only that one path, and ID 0 as the starting
        // index alongside the other fixed extras.
        face_img.setOnClickListener(v -> {
            if (item.getFaceUrl() != null && !item.getFaceUrl().equals("")) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(item.getFaceUrl());
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("ID", 0);
                intent.putExtra("isDo", false);
                intent.putExtra("type", 1);
                intent.putExtra("titleName", "图片");
                intent.putExtra("imgPaths", paths);
                mContext.startActivity(intent);
            }
        });

        TextView status = helper.getView(R.id.status);
        int status1 = item.getStatus();
        // Only codes 1, 2, 3, 4, 5 and 7 set a label. Any other code clears the text the
        // recycled view last held.
        switch (status1) {
            case 1:
                // Code 1 is the only status whose label depends on the adapter's type; both
                // branches use the same grey colour.
                if (type.equals("gotoSchool")) {
                    status.setText("正常");
                    status.setTextColor(Color.parseColor("#666666"));
                } else {
                    status.setText("正常放学");
                    status.setTextColor(Color.parseColor("#666666"));
                }
                break;
            case 2:
                status.setText("请假");
                status.setTextColor(Color.parseColor("#666666"));
                break;
            case 3:
                status.setText("迟到");
                status.setTextColor(Color.parseColor("#F5A623"));
                break;
            case 4:
                status.setText("旷课");
                status.setTextColor(Color.parseColor("#666666"));
                break;
            case 5:
                status.setText("未处置");
                status.setTextColor(Color.parseColor("#FF0000"));
                break;
            case 7:
                status.setText("推迟放学");
                status.setTextColor(Color.parseColor("#F5A623"));
                break;
            default:
                status.setText("");
                break;
        }

        // The row click passes the item's class id, student id and name, plus an empty string as
        // the last argument, to the personal attendance screen's static starter.
        helper.itemView.setOnClickListener(v -> {
            PersonalAttendanceRecordActivity.startActivity(activity, item.getClassId(), item.getStudentId(), item.getStudentName(), "");
        });
    }
}
