/*
 * Shows a grid of picture tiles built from ActivityItemBean entries, where an entry with id 9999
 * is drawn as an add button instead of a picture. Each bind gives the tile's plus FrameLayout one
 * of three behaviours: add a picture, report a tap to the caller, or offer delete on long press
 * and a full-size view on tap. Creating and deleting pictures are not done here. They are handed
 * to the OnDeleteListener given at construction, so the caller owns the list and must refresh the
 * adapter after changing it.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.ActivityItemBean;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerShowOne;

import java.util.List;

public class AddPicAdapter extends BaseQuickAdapter<ActivityItemBean, BaseViewHolder> {

    private Activity activity;
    private String type;

    /**
     * Callbacks the adapter raises; delete fires only after the user confirms in the dialog.
     */
    public interface OnDeleteListener {
        void delete(ActivityItemBean item);

        void createPic();

        void onPictureClick(ActivityItemBean item);
    }

    private OnDeleteListener listener;
    private List<ActivityItemBean> data;

    public AddPicAdapter(String type, List<ActivityItemBean> data, Activity activity, OnDeleteListener listener) {
        super(R.layout.list_item_ask4leave_plus, data);
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityItemBean item) {
        ImageView view = helper.getView(R.id.pics);
        ImageView view1 = helper.getView(R.id.img);
        FrameLayout view2 = helper.getView(R.id.plus);
        // Id 9999 marks the add tile: the pics view shows the plus drawable and the img view is
        // hidden, the reverse of the picture branch.
        if (item.getId() == 9999) {
            view.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.plus).into(view);
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("x", "---->" + item.toString());
                    listener.createPic();
                }
            });
        } else {
            view.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(view1);
            // With type "add", or an item whose id is -1, taps go to onPictureClick and no
            // long-press delete is offered; any other type uses the viewer-and-delete branch.
            if (type.equals("add") || item.getId() == -1) {
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPictureClick(item);
                    }
                });
            } else {
                view2.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The "删除" button reports the item to the listener and then closes the
                        // dialog; "取消" only closes it.
                        DialogUtil.showIOSDialog(activity, "提示", "您是否要删除该图片？", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismiss();
                            }
                        }, "删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.delete(item);
                                DialogUtil.dismiss();
                            }
                        });
                        LogUtils.e("x", "---->>>>" + item.toString());
                        // Returning true consumes the long press, so the click listener below
                        // does not also fire.
                        return true;
                    }
                });
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the single-picture viewer with the item's icon passed as the "uri"
                        // extra.
                        Intent intent = new Intent(activity, PhotoPickerShowOne.class);
                        intent.putExtra("uri", item.getIcon());
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }
}
