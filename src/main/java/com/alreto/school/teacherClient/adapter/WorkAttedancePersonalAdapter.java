/*
 * Binds one person's attendance duty records into list rows. Each row gets a status label and
 * background chosen from the record's compare code, the rule name, the access type name, the
 * arrival time of day with any comment, and a face photo loaded with Glide. Tapping the photo
 * opens GalleryActivity with that one image. mContext serves both for Glide and for starting the
 * gallery.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.InOutList;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkAttedancePersonalAdapter extends BaseQuickAdapter<InOutList.DataBean.DutyListBean, BaseViewHolder> {

    private Activity mContext;

    /**
     * data is a raw List, but convert receives each item as a DutyListBean, so every element must
     * be of that type.
     */
    public WorkAttedancePersonalAdapter(Activity mContext, List data) {
        super(R.layout.list_item_attendance_personal, data);
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, InOutList.DataBean.DutyListBean data) {
        ImageView ruleImg = helper.getView(R.id.rule_img);
        ImageView img = helper.getView(R.id.img);
        TextView nameTv = helper.getView(R.id.name_tv);
        TextView ruleTv = helper.getView(R.id.rule_tv);
        TextView time_tv = helper.getView(R.id.time_tv);
        TextView statues_tv = helper.getView(R.id.statues_tv);

        // Falls back to an empty string so that a null comment is never appended to the time text
        // as "null".
        String comment = "";
        if (data.getComment() != null && !data.getComment().equals("")) {
            comment = data.getComment();
        }


        // getCompare must not be null, since equals is called on it. Codes "1", "3", "8" and "10"
        // show 正常 (normal) on the qingjia background. "2" and "9" show 迟到 (late), "4" and "11"
        // show 早退 (early leave), "5" shows 旷课 (absent) and "7" shows 请假 (leave), all on chidao.
        // "0" and "6" show 异常 (abnormal) on yichang. Any other code leaves the text and background
        // from whatever row this view showed before.
        if (data.getCompare().equals("1")) {

            statues_tv.setText("正常");
            statues_tv.setBackgroundResource(R.drawable.qingjia);
        } else if (data.getCompare().equals("2")) {
            statues_tv.setText("迟到");
            statues_tv.setBackgroundResource(R.drawable.chidao);
        } else if (data.getCompare().equals("3")) {
            statues_tv.setText("正常");
            statues_tv.setBackgroundResource(R.drawable.qingjia);
        } else if (data.getCompare().equals("4")) {
            statues_tv.setText("早退");
            statues_tv.setBackgroundResource(R.drawable.chidao);
        } else if (data.getCompare().equals("5")) {
            statues_tv.setText("旷课");
            statues_tv.setBackgroundResource(R.drawable.chidao);
        } else if (data.getCompare().equals("6") || data.getCompare().equals("0")) {
            statues_tv.setText("异常");
            statues_tv.setBackgroundResource(R.drawable.yichang);
        } else if (data.getCompare().equals("7")) {
            statues_tv.setText("请假");
            statues_tv.setBackgroundResource(R.drawable.chidao);
        } else if (data.getCompare().equals("8")) {
            statues_tv.setText("正常");
            statues_tv.setBackgroundResource(R.drawable.qingjia);
        } else if (data.getCompare().equals("9")) {
            statues_tv.setText("迟到");
            statues_tv.setBackgroundResource(R.drawable.chidao);
        } else if (data.getCompare().equals("10")) {
            statues_tv.setText("正常");
            statues_tv.setBackgroundResource(R.drawable.qingjia);
        } else if (data.getCompare().equals("11")) {
            statues_tv.setText("早退");
            statues_tv.setBackgroundResource(R.drawable.chidao);
        }

        // This is only the first value. It is replaced below when the name contains 上午 or 下午, and
        // otherwise it stays.
        ruleTv.setText(data.getRuleDutyName());

        nameTv.setText(data.getAccessTypeName());
        // Keeps only the characters from index 11 on. For a 19-character "yyyy-MM-dd HH:mm:ss"
        // value this is the 8-character "HH:mm:ss". A missing value or one of 11 characters or
        // fewer clears the time text.
        if (data.getArriveTime() != null && data.getArriveTime().length() > 11) {
            time_tv.setText("时间" + data.getArriveTime().substring(11, data.getArriveTime().length()) + "  " + comment);
        } else {
            time_tv.setText("");
        }
        // For example, a name containing 上午 with start time "08:00" shows " (上午上课时间08:00)". A name
        // with neither word keeps its plain duty name.
        if (data.getRuleDutyName() != null && data.getRuleDutyName().contains("上午")) {
            ruleTv.setText(" (上午上课时间" + data.getRuleStartTime() + ")");
        } else if (data.getRuleDutyName() != null && data.getRuleDutyName().contains("下午")) {
            ruleTv.setText(" (下午上课时间" + data.getRuleStartTime() + ")");
        }

        // A blank or null URL loads the default face directly. A URL that fails to load falls back
        // to the same drawable through the error option.
        if (data.getFaceUrl()!=null && !data.getFaceUrl().equals("")){
            RequestOptions options = new RequestOptions().error(R.drawable.default_face);
            Glide.with(mContext).load(data.getFaceUrl()).apply(options).into(img);
        }else {
            Glide.with(mContext).load(R.drawable.default_face).into(img);
        }
        // The listener is set again on every bind, replacing the one from a recycled row. It does
        // nothing when the record has no URL.
        img.setOnClickListener(v -> {
            if (data.getFaceUrl()!=null&&!data.getFaceUrl().equals("")){
                // The gallery gets a one-element list holding only this record's URL, plus the
                // fixed extras GalleryActivity reads.
                ArrayList showPics=new ArrayList();
                showPics.add(data.getFaceUrl());
                Intent intent=new Intent(mContext, GalleryActivity.class);
                intent.putExtra("ID",0);
                intent.putExtra("isDo",false);
                intent.putExtra("type",1);
                intent.putExtra("titleName","图片");
                intent.putExtra("imgPaths",showPics);
                mContext.startActivity(intent);
            }
        });
    }
}
