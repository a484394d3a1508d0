/*
 * Lists recorded audio clips as bubbles whose width grows with clip length, each labelled with the
 * length and a trailing double quote. The bubble width limits are taken once from the screen width
 * at construction.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.RecordItem;

import java.util.List;

public class AudioDetailAdapter extends BaseQuickAdapter<RecordItem, BaseViewHolder> {

    private Activity activity;
    private int max_length;
    private int min_length;

    public AudioDetailAdapter(List<RecordItem> data, Activity activity) {
        super(R.layout.audio_detail_item, data);
        this.activity = activity;
        // Reads the display width once: with a 1080 px screen, min_length is 216 and max_length is
        // 864.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        min_length = (int) (outMetrics.widthPixels * 0.2f);
        max_length = (int) (outMetrics.widthPixels * 0.8f);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordItem bean) {
        TextView tv_time = helper.getView(R.id.tv_time);
        RelativeLayout fl = helper.getView(R.id.fl);
        // The time gets a trailing double quote, so 30 renders as 30".
        tv_time.setText(bean.getTime() + "\"");
        ViewGroup.LayoutParams params = fl.getLayoutParams();
        // Width is min + (max - min) × time / 60. With 1080 px, 30 gives 216 + 324 = 540. 60 or more gives
        // max_length = 864.
        if (bean.getTime() <= 60) {
            // Dividing by 60f keeps the fraction until the final int cast truncates the whole sum.
            params.width = (int) (min_length + (max_length - min_length) * bean.getTime() / 60f);
        } else {
            params.width = max_length;
        }
    }
}
