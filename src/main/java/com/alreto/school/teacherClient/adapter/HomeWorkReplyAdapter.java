/*
 * Renders each reply with its author label, avatar, time, text and a horizontal strip of its
 * images. Image names arrive as one comma-separated string and become full URLs by prefixing the
 * reply's base URL. The strip is a nested ItemPicAdapter whose callback opens GalleryActivity in
 * preview mode at the matching image. A delete view asks for confirmation in a dialog, and only
 * then hands the reply to the onDataChangeLisenter supplied by the owning screen.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.HomeWorkReplyListBean;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.views.RoundImageView;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeWorkReplyAdapter extends BaseQuickAdapter<HomeWorkReplyListBean.DataBean, BaseViewHolder> {

    private onDataChangeLisenter lisenter;
    private Activity activity;


    public HomeWorkReplyAdapter(List<HomeWorkReplyListBean.DataBean> data, Activity activity, onDataChangeLisenter lisenter) {
        super(R.layout.list_item_class_reply, data);
        this.lisenter = lisenter;
        this.activity = activity;


    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkReplyListBean.DataBean item) {
        // Built fresh on every bind, so a recycled row never carries over another reply's images.
        List<String> datas = new ArrayList<>();
        LinearLayout eoor = (LinearLayout) helper.getView(R.id.eoor);
        RoundImageView user_img = (RoundImageView) helper.getView(R.id.user_img);
        TextView user_name = (TextView) helper.getView(R.id.user_name);
        TextView creat_time = (TextView) helper.getView(R.id.creat_time);
        AppCompatTextView evaluate_info = (AppCompatTextView) helper.getView(R.id.evaluate_info);
        RecyclerView recycle = (RecyclerView) helper.getView(R.id.recycle);

        helper.setText(R.id.time, item.getReplyTime());
        // The parent-style label is used only when a student name is present. A literal "null"
        // string counts as absent, so the row falls back to the real name.
        if (item.getStudentName() != null && !item.getStudentName().equals("null") && !item.getStudentName().equals("")) {
            user_name.setText(item.getStudentName() + "的家长:");
        } else {
            user_name.setText(item.getRealName() + ":");
        }

        Glide.with(activity).load(item.getAvatarUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.user_icon_parent)).

                into(user_img);
        creat_time.setText(item.getReplyTime());
        if (item.getReplyContent() != null) {
            evaluate_info.setText(item.getReplyContent());
        }

        // For example, base "B/" with imgs "a.jpg,b.jpg" gives "B/a.jpg" and "B/b.jpg". A name
        // without commas gives one URL, and null or empty gives an empty strip. Because split
        // drops trailing empty parts, "a.jpg," gives one URL.
        if (item.getImgs() != null && !item.getImgs().equals("")) {
            if (item.getImgs().contains(",")) {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < item.getImgs().split(",").length; i++) {
                    urls.add(item.getBaseUrl() + item.getImgs().split(",")[i]);
                }
                datas.addAll(urls);
            } else {
                datas.addAll(Arrays.asList(item.getBaseUrl() + item.getImgs()));
            }
        }

        ItemPicAdapter adapter = new ItemPicAdapter(activity, datas, s -> {
            ArrayList<String> imgPaths = new ArrayList<>();
            imgPaths.addAll(datas);
            // Keeps the last index whose URL equals the callback's string, so a duplicate opens at
            // its later copy. No match leaves 0, the first image.
            int Id = 0;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).equals(s)) {
                    Id = i;
                }
            }
            Intent intent = new Intent(activity, GalleryActivity.class);
            intent.putExtra("ID", Id);//当前显示的下标值
            intent.putExtra("isDo", false);//可拖动删除
            intent.putExtra("type", 1);//预览模式
            intent.putExtra("titleName", "图片");//标题
            intent.putExtra("imgPaths", imgPaths);//预览数据

            activity.startActivity(intent);
        });

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // onDel runs only after the dialog's confirm button is pressed. The dialog is dismissed
        // after onDel returns.
        eoor.setOnClickListener(v -> {
            DialogUtil.showMyDialog(activity, "提示", "确定要删除该条消息吗？", v1 -> {
                lisenter.onDel(item);
                DialogUtil.dismiss();
            });

        });

    }

    public interface onDataChangeLisenter {
        void onDel(HomeWorkReplyListBean.DataBean dataBean);
    }
}
