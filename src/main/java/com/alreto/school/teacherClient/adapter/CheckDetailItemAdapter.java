/*
 * Binds each row of a per-student attendance detail list: the student's name, a status label and
 * text color picked from a numeric status code, and an avatar loaded with Glide into the row's
 * icon. When the stored image URL is missing or is only a placeholder value, a bundled child
 * avatar is shown instead of loading from the network.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CheckDetailBean;

import java.util.List;

/**
 * Uses layout_checkmain_item, the same row layout as CheckMainItemAdapter, so that layout must
 * provide the tip, status and icon views.
 */
public class CheckDetailItemAdapter extends BaseQuickAdapter<CheckDetailBean.DataBean, BaseViewHolder> {

    /**
     * Passed to Glide.with so that image loads follow this screen's lifecycle.
     */
    private Activity activity;

    public CheckDetailItemAdapter(Activity activity, List<CheckDetailBean.DataBean> data) {
        super(R.layout.layout_checkmain_item,data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckDetailBean.DataBean item) {
        TextView tipTextView = helper.getView(R.id.tip);
        TextView statusTextView = helper.getView(R.id.status);
        ImageView iconImageView = helper.getView(R.id.icon);
        // Codes 1 to 7 map to normal, late, on leave, absent, abnormal, normal dismissal and
        // delayed dismissal. The two normal states use dark gray, abnormal uses red, and the
        // others use orange. A code outside 1–7 matches no case, so neither the text nor the color
        // is set.
        switch (item.getStatus()){
            case 1:
                statusTextView.setText("正常");
                statusTextView.setTextColor(Color.parseColor("#FF333333"));
                break;
            case 2:
                statusTextView.setText("迟到");
                statusTextView.setTextColor(Color.parseColor("#FFF5A623"));
                break;
            case 3:
                statusTextView.setText("请假");
                statusTextView.setTextColor(Color.parseColor("#FFF5A623"));
                break;
            case 4:
                statusTextView.setText("旷课");
                statusTextView.setTextColor(Color.parseColor("#FFF5A623"));
                break;
            case 5:
                statusTextView.setText("异常");
                statusTextView.setTextColor(Color.parseColor("#FFD0021B"));
                break;
            case 6:
                statusTextView.setText("正常放学");
                statusTextView.setTextColor(Color.parseColor("#FF333333"));
                break;
            case 7:
                statusTextView.setText("推迟放学");
                statusTextView.setTextColor(Color.parseColor("#FFF5A623"));
                break;
        }
        tipTextView.setText(item.getStudentName());

        // The avatar counts as missing when the URL is null, empty, the literal "null", or either
        // file host's base address alone or followed by "null". In those cases the bundled
        // drawable is loaded with no network request.
        if (item.getImg() == null || item.getImg().equals("")
                || item.getImg().equals("null") || item.getImg().equals("http://file.schoolfiles.example/")
                || item.getImg().equals("http://file.schoolfiles.example/null")
                || item.getImg().equals("http://filecdn.schoolfiles.example/")
                || item.getImg().equals("http://filecdn.schoolfiles.example/null")) {
            Glide.with(activity)
                    .load(R.drawable.user_icon_child)
                    .into(iconImageView);
        } else {
            // Real URLs skip Glide's memory cache but keep every disk-cached variant, so each bind
            // reads from disk or network rather than from a held bitmap. A failed load falls back
            // to the bundled avatar.
            Glide.with(activity)
                    .load(item.getImg())
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.user_icon_child))
                    .into(iconImageView);
        }
    }
}
