/*
 * Binds a class's daily attendance records, one row per student: name, a status label with its
 * colour and dot chosen from the compare code, the converted arrival time, and a face photo. The
 * deal button first shows only for abnormal rows created today. For codes "0" and "6" its
 * visibility is then decided again against a window from the time set through setTime to 23:59:59
 * today. Deal starts WorkAttendanceUploadActivity for a result, the photo opens GalleryActivity,
 * and tapping the row opens WorkAttendancePersonalDetailActivity.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.InOutList;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendancePersonalDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.workAttendance.WorkAttendanceUploadActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//日常班级考勤记录
public class WorkAttendaceAdapter extends BaseQuickAdapter<InOutList.DataBean.DutyListBean, BaseViewHolder> {
    private Activity activity;

    /**
     * Start of the window for the deal button, as an "HH:mm:ss" text. When it is null or cannot be
     * parsed, the window starts at 7:30:00 instead.
     */
    public String time;

    public WorkAttendaceAdapter(List<InOutList.DataBean.DutyListBean> data, Activity activity) {
        super(R.layout.list_item_work_attendance, data);

        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InOutList.DataBean.DutyListBean item) {


        helper.setText(R.id.name, item.getStudentName());
        ImageView img = helper.getView(R.id.face_img);
        TextView text = helper.getView(R.id.status_tv);

        // getCompare must not be null. "0" and "6" show 异常 in red with a red dot. "7", "2"/"9",
        // "4"/"11" and "5" show leave, late, early leave and absent in orange with an orange dot.
        // "1"/"8" and "3"/"10" show 正常 in grey with a green dot. Any other code shows 暂无 in grey
        // with a red dot. Every branch writes the same time text through AppTools.trans.
        if (item.getCompare().equals("0")) {
            helper.setText(R.id.status, "异常");
            helper.setTextColor(R.id.status, Color.parseColor("#D0021B"));
            helper.setText(R.id.time, "时间:" + AppTools.trans(item.getArriveTime()));
            text.setBackgroundResource(R.drawable.point_red);
        } else if (item.getCompare().equals("7")) {
            helper.setText(R.id.status, "请假");
            helper.setTextColor(R.id.status, Color.parseColor("#F5A623"));
            helper.setText(R.id.time, "时间:" + AppTools.trans(item.getArriveTime()));
            text.setBackgroundResource(R.drawable.point_orange);
        } else if (item.getCompare().equals("2") || (item.getCompare().equals("9"))) {
            helper.setText(R.id.status, "迟到");
            helper.setTextColor(R.id.status, Color.parseColor("#F5A623"));
            helper.setText(R.id.time, "时间:" + AppTools.trans(item.getArriveTime()));
            text.setBackgroundResource(R.drawable.point_orange);
        } else if (item.getCompare().equals("4") || (item.getCompare().equals("11"))) {
            helper.setText(R.id.status, "早退");
            helper.setTextColor(R.id.status, Color.parseColor("#F5A623"));
            helper.setText(R.id.time, "时间:" + AppTools.trans(item.getArriveTime()));
            text.setBackgroundResource(R.drawable.point_orange);
        } else if (item.getCompare().equals("6")) {
            helper.setText(R.id.status, "异常");
            helper.setTextColor(R.id.status, Color.parseColor("#D0021B"));
            helper.setText(R.id.time, "时间:" + AppTools.trans(item.getArriveTime()));
            text.setBackgroundResource(R.drawable.point_red);
        } else if (item.getCompare().equals("5")) {
            helper.setText(R.id.status, "旷课");
            helper.setTextColor(R.id.status, Color.parseColor("#F5A623"));
            helper.setText(R.id.time, "时间:" + AppTools.trans(item.getArriveTime()));
            text.setBackgroundResource(R.drawable.point_orange);
        } else if (item.getCompare().equals("1") || (item.getCompare().equals("8"))) {
            helper.setText(R.id.status, "正常");
            helper.setTextColor(R.id.status, Color.parseColor("#333333"));
            helper.setText(R.id.time, "时间:" + AppTools.trans(item.getArriveTime()));
            text.setBackgroundResource(R.drawable.point_green_);
        } else if (item.getCompare().equals("3") || (item.getCompare().equals("10"))) {
            helper.setText(R.id.status, "正常");
            helper.setTextColor(R.id.status, Color.parseColor("#333333"));
            helper.setText(R.id.time, "时间:" + AppTools.trans(item.getArriveTime()));
            text.setBackgroundResource(R.drawable.point_green_);
        } else {
            helper.setText(R.id.status, "暂无");
            helper.setTextColor(R.id.status, Color.parseColor("#333333"));
            helper.setText(R.id.time, "时间:" + AppTools.trans(item.getArriveTime()));
            text.setBackgroundResource(R.drawable.point_red);
        }
        Button dealTv = helper.getView(R.id.deal);

        // The button is decided from the label just written, so only codes "0" and "6" reach the
        // date test. Every path sets a visibility, which clears whatever state a recycled row
        // carried.
        TextView statusTv = (TextView) helper.getView(R.id.status);
        if (statusTv.getText().equals("异常")) {
            // createTime must hold a bare yyyy-MM-dd date to match today's date text. Any other
            // format never matches, and the button stays hidden.
            if (item.getCreateTime().equals(DateTimeUtil.getDateTime("yyyy-MM-dd")))
                dealTv.setVisibility(View.VISIBLE);
            else
                dealTv.setVisibility(View.GONE);
        } else
            dealTv.setVisibility(View.GONE);
        //头像
        if (item.getFaceUrl()!=null && !item.getFaceUrl().equals("")){
            RequestOptions options = new RequestOptions().error(R.drawable.default_face);
            // mContext is inherited from BaseQuickAdapter, while the click handlers below use the
            // activity passed in.
            Glide.with(mContext).load(item.getFaceUrl()).apply(options).into(img);
        }else {
            Glide.with(mContext).load(R.drawable.default_face).into(img);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getFaceUrl()!=null&&!item.getFaceUrl().equals("")){
                    ArrayList showPics=new ArrayList();
                    showPics.add(item.getFaceUrl());
                    Intent intent=new Intent(activity, GalleryActivity.class);
                    intent.putExtra("ID",0);
                    intent.putExtra("isDo",false);
                    intent.putExtra("type",1);
                    intent.putExtra("titleName","图片");
                    intent.putExtra("imgPaths",showPics);
                    activity.startActivity(intent);
                }
            }
        });

        // The date is checked again at click time, so a row that stays on screen into a later day
        // shows a toast instead of opening the upload screen.
        dealTv.setOnClickListener(l -> {
            if (item.getCreateTime().equals(DateTimeUtil.getDateTime("yyyy-MM-dd"))) {
                Intent intent = new Intent(activity, WorkAttendanceUploadActivity.class);
                intent.putExtra("phone", item.getParentPhone());
                intent.putExtra("stuId", item.getStudentId());
                intent.putExtra("stuName", item.getStudentName());
                intent.putExtra("time", item.getCreateTime());
                intent.putExtra("type", "1");

                // The host activity receives request code 100 in onActivityResult when the upload
                // screen finishes.
                activity.startActivityForResult(intent, 100);
            } else {
                Toast.makeText(activity, "已超过处理时间,无法进行处理", Toast.LENGTH_SHORT).show();

            }
        });
        // The "from" extra tells the detail screen which screen opened it.
        helper.getView(R.id.root).setOnClickListener(v -> {
            Intent intent = new Intent(activity, WorkAttendancePersonalDetailActivity.class);
            intent.putExtra("studentId", item.getStudentId());
            intent.putExtra("currentImg", item.getImg());
            intent.putExtra("phone", item.getParentPhone());
            intent.putExtra("currentName", item.getStudentName());
            intent.putExtra("from", "WorkAttendanceActivity");
            activity.startActivity(intent);

        });

        // For these codes the visibility set above is overwritten, and createTime plays no part
        // here. For example, with time "08:00:00", the button is hidden at 07:50 and shown at
        // 09:00, as decided by isEffectiveDate.
        if (item.getCompare().equals("6") || item.getCompare().equals("0")) {

            try {
                // The current time is formatted and then parsed back, so all three Dates come from
                // the same pattern at one-second precision.
                Date nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateTimeUtil.getDateTime("yyyy-MM-dd HH:mm:ss"));
                // DateTimeUtil.getDate() joined with time must parse as "yyyy-MM-dd HH:mm:ss". A
                // null time gives "... null", which throws and sends control to the fallback
                // below.
                Date beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateTimeUtil.getDate() + " " + getTime());
                Date endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateTimeUtil.getDate() + " 23:59:59");
                boolean effectiveDate = DateTimeUtil.isEffectiveDate(nowTime, beginTime, endTime);
                if (effectiveDate) {
                    dealTv.setVisibility(View.VISIBLE);

                } else {
                    dealTv.setVisibility(View.GONE);

                }

            } catch (Exception e) {
                // If any parse fails, for example when time is null or not in "HH:mm:ss" form, the
                // check is repeated with 7:30 standing in for the window start. A second
                // ParseException is only printed, and visibility stays as already set.
                try {
                    Date nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateTimeUtil.getDateTime("yyyy-MM-dd HH:mm:ss"));
                    Date beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateTimeUtil.getDate() + " 7:30:00");
                    Date endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateTimeUtil.getDate() + " 23:59:59");
                    boolean effectiveDate = DateTimeUtil.isEffectiveDate(nowTime, beginTime, endTime);
                    if (effectiveDate) {
                        dealTv.setVisibility(View.VISIBLE);
                    } else {
                        dealTv.setVisibility(View.GONE);
                    }

                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * setTime only stores the value. Rows already bound keep their button state until they are
     * bound again.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
