/*
 * Renders module entries as an icon plus a name, loading the icon from the module's base URL
 * followed by its source image path.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.MoudleBean;

import java.util.List;

public class LoTModuleAdapter extends BaseQuickAdapter<MoudleBean.ModuleListBean, BaseViewHolder> {

    private Activity activity;
    public LoTModuleAdapter(Activity activity, List<MoudleBean.ModuleListBean> data) {
        super(R.layout.list_item_activity_lot_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoudleBean.ModuleListBean item) {

        // 图标
        ImageView icon = helper.getView(R.id.icon);
        ImageView read_img = helper.getView(R.id.read_img);
        TextView text = helper.getView(R.id.text);
        // The image counts as absent when the path is null, empty, the text "null", or one of the
        // two file-server prefixes alone or followed by "null". Those cases show the local empty
        // placeholder instead of requesting a URL with no file part. getImage_list() is used
        // without a null check, so every item needs an image list.
        if (item.getImage_list().getSourceImage() == null || item.getImage_list().getSourceImage().equals("") || item.getImage_list().getSourceImage().equals("null")||item.getImage_list().getSourceImage().equals("http://file.schoolapp.example/") || item.getImage_list().getSourceImage().equals("http://file.schoolapp.example/null")||item.getImage_list().getSourceImage().equals("http://filecdn.schoolapp.example/") || item.getImage_list().getSourceImage().equals("http://filecdn.schoolapp.example/null")) {
            Glide.with(activity).load(R.mipmap.empty).into(icon);
        } else {
            // Real images skip the memory cache but keep all disk caching, and fall back to the
            // same empty placeholder if loading fails.
            Glide.with(activity).load(item.getBaseUrl() + item.getImage_list().getSourceImage()).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.empty)).into(icon);
        }
        text.setText(item.getModule_name());
    }
}
