/*
 * Binds the rows of the main attendance list: the student name, an avatar and a status label. A
 * tap on the row is forwarded, with that row's bean, to a listener supplied at construction. It
 * shares its row layout and avatar fallback with CheckDetailItemAdapter, but reads
 * getStudentStatus, whose codes start at 0 and are ordered differently.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CheckMainItemBean;
import com.alreto.school.teacherClient.views.RoundImageView;

import java.util.List;

public class CheckMainItemAdapter extends BaseQuickAdapter<CheckMainItemBean.DataBean, BaseViewHolder> {

    private Activity activity;
    /**
     * Called from every row click without a null check, so the constructor must be given a
     * non-null listener.
     */
    private onCheckMainListener listener;

    /**
     * Single-method callback that receives the bean of the row the user tapped.
     */
    public interface onCheckMainListener{
        void OnCheckMainListener(CheckMainItemBean.DataBean bean);
    }

    public CheckMainItemAdapter(Activity activity, List<CheckMainItemBean.DataBean> data, onCheckMainListener listener) {
        super(R.layout.layout_checkmain_item,data);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckMainItemBean.DataBean item) {
        TextView tipTextView = helper.getView(R.id.tip);
        RoundImageView iconImageView = helper.getView(R.id.icon);
        TextView statusTextView = helper.getView(R.id.status);
        LinearLayout linearLayout = helper.getView(R.id.root);

        tipTextView.setText(item.getStudentName());
        // A fresh click listener is set on every bind, replacing the one left on a recycled view.
        // A row therefore always reports the bean it currently shows.
        linearLayout.setOnClickListener(v -> {
            listener.OnCheckMainListener(item);
        });

        // Same missing-avatar test as the detail adapter: null, empty, the literal "null", or a
        // bare or "null"-suffixed base address of either host gives the bundled drawable.
        if (item.getImg() == null || item.getImg().equals("")
                || item.getImg().equals("null") || item.getImg().equals("http://file.schoolfiles.example/")
                || item.getImg().equals("http://file.schoolfiles.example/null")
                || item.getImg().equals("http://filecdn.schoolfiles.example/")
                || item.getImg().equals("http://filecdn.schoolfiles.example/null")) {
            Glide.with(activity)
                    .load(R.drawable.user_icon_child)
                    .into(iconImageView);
        } else {
            // Real URLs bypass the memory cache, use the full disk cache, and show the bundled
            // avatar on error.
            Glide.with(activity)
                    .load(item.getImg())
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.user_icon_child))
                    .into(iconImageView);
        }

        // Codes 0 to 6 mean normal, leave, late, absent, abnormal, normal dismissal and delayed
        // dismissal. This is not a plain shift of CheckDetailItemAdapter's codes: code 1 is leave
        // here but normal there, and code 3 is absent here but leave there. Codes outside 0–6
        // leave the status view untouched.
        switch (item.getStudentStatus()){
            case 0:
                statusTextView.setText("正常");
                statusTextView.setTextColor(Color.parseColor("#FF333333"));
                break;
            case 1:
                statusTextView.setText("请假");
                statusTextView.setTextColor(Color.parseColor("#FFF5A623"));
                break;
            case 2:
                statusTextView.setText("迟到");
                statusTextView.setTextColor(Color.parseColor("#FFF5A623"));
                break;
            case 3:
                statusTextView.setText("旷课");
                statusTextView.setTextColor(Color.parseColor("#FFF5A623"));
                break;
            case 4:
                statusTextView.setText("异常");
                statusTextView.setTextColor(Color.parseColor("#FFD0021B"));
                break;
            case 5:
                statusTextView.setText("正常放学");
                statusTextView.setTextColor(Color.parseColor("#FF333333"));
                break;
            case 6:
                statusTextView.setText("推迟放学");
                statusTextView.setTextColor(Color.parseColor("#FFF5A623"));
                break;
        }
    }
}
