/*
 * Shows each image URL of a homework as a list cell. It loads the URL with Glide into a
 * WHImageView and falls back to the empty mipmap when loading fails.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.views.WHImageView;

import java.util.List;

public class HomeWorkPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity activity;
    private List<String> data;

    public HomeWorkPicAdapter(List<String> data, Activity activity) {
        super(R.layout.list_item_homework_pic, data);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        WHImageView img = (WHImageView) helper.getView(R.id.img);
        LogUtils.e("IMG", item + "-----------");
        // Uses mContext inherited from BaseQuickAdapter rather than the stored activity. Each
        // bound URL is first logged under the "IMG" tag.
        Glide.with(mContext).load(item).apply(new RequestOptions().error(R.mipmap.empty)).into(img);
    }
}
