/*
 * Binds one notification category row per item: an avatar, a category name, the latest content, a
 * relative time and an unread marker. Each bind loads the image through Glide into the row's icon
 * and picks between a numbered badge and a plain dot. It also sets a background shade and a click
 * listener that opens NotifyListActivity for that category. The activity passed in serves both as
 * the Glide context and as the one that starts the list screen, and the type string is forwarded
 * unchanged in every launch intent.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.NotifyItemBean;
import com.alreto.school.teacherClient.ui.Bside.home.notify.NotifyListActivity;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.List;

/*
通知item*/
public class NotifyItemAdapter extends BaseQuickAdapter<NotifyItemBean.DataBean, BaseViewHolder> {
    /**
     * Used for Glide loads and for starting the list screen, so it must stay alive while rows are
     * bound or clicked.
     */
    private Activity activity;
    /**
     * Passed through as the "type" extra of every intent this adapter launches; it is not used to
     * decide how rows look.
     */
    private String type;

    public NotifyItemAdapter(List<NotifyItemBean.DataBean> data, Activity activity, String type) {
        super(R.layout.list_item_notify, data);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NotifyItemBean.DataBean item) {
        TextView time = helper.getView(R.id.time);
        TextView msgTypeName = helper.getView(R.id.type);
        TextView typeName = helper.getView(R.id.content);
        ImageView icon = helper.getView(R.id.imgs);
        TextView isread = helper.getView(R.id.notify_num);
        LinearLayout root = helper.getView(R.id.root);
        TextView notifyWithoutNum = helper.getView(R.id.notify_without_num);
        // Null, empty, "null", and the listed base addresses with nothing or "null" after them all
        // count as having no image, so the default teacher icon is loaded instead of a request
        // that cannot return a picture.
        if (item.getImgs() == null || item.getImgs().equals("")
                || item.getImgs().equals("null")
                || item.getImgs().equals("http://file.school-files.example/")
                || item.getImgs().equals("http://file.school-files.example/null")
                || item.getImgs().equals("http://filecdn.school-files.example/")
                || item.getImgs().equals("http://filecdn.school-files.example/null")) {
            Glide.with(activity)
                    .load(R.drawable.icon_teacher_man)
                    .into(icon);
        } else {
            // A real address loads without the fade animation and falls back to the default icon
            // if the load fails.
            Glide.with(activity)
                    .load(item.getImgs())
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .error(R.drawable.icon_teacher_man))
                    .into(icon);
        }
        msgTypeName.setText(item.getMsgTypeName() + "");
        typeName.setText(item.getContent());
        // A positive count shows a marker and zero or less hides both markers. A muted category
        // shows only the dot, while an unmuted one shows the count badge.
        if (item.getIsread() > 0) {
            if(item.isMute()){
                //只有红点
                notifyWithoutNum.setVisibility(View.VISIBLE);
                isread.setVisibility(View.INVISIBLE);
            }else {
                // Counts below 9 are padded with a space on each side, so 5 shows as " 5 ". Counts
                // above 99 collapse to "99+", so 150 shows "99+". Counts from 9 to 99 show as
                // plain digits, so 42 shows "42".
                if(item.getIsread() < 9){
                    isread.setText(" " + item.getIsread() + " ");
                }else if(item.getIsread() > 99){
                    isread.setText("99+");
                }else {
                    isread.setText(item.getIsread() + "");
                }
                notifyWithoutNum.setVisibility(View.GONE);
                isread.setVisibility(View.VISIBLE);
            }
        } else {
            isread.setVisibility(View.GONE);
            notifyWithoutNum.setVisibility(View.GONE);
        }
        time.setText(DateTimeUtil.timeRead4Man(item.getCreatetime()));
        // An index of 999 gives a white row and every other index gives a slightly grey one.
        if (item.getIndex() != 999) {
            root.setBackgroundColor(Color.parseColor("#FDFDFD"));
        } else {
            root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The message type becomes the "keyId" extra as a string, and the avatar address and
        // category name go along so the list screen can show the same header.
        root.setOnClickListener(view -> {
            Intent intent = new Intent(activity, NotifyListActivity.class);
            intent.putExtra("keyId", item.getMsgType() + "");
            intent.putExtra("type", type + "");
            intent.putExtra("icon", item.getImgs());
            intent.putExtra("titleName", item.getMsgTypeName());
            activity.startActivity(intent);
        });
    }
}
