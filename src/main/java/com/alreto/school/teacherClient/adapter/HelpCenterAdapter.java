/*
 * Shows help-center category entries in a quick-adapter list, one row per ListTagBean. Each row
 * shows the entry's keyname and an icon that Glide loads from the entry's remarks string, with a
 * bundled help drawable as the fallback. Tapping the row opens HelpListActivity for that category,
 * passing its key id and name.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.HelperCenterItemBean;
import com.alreto.school.teacherClient.ui.Bside.mine.help.HelpListActivity;

import java.util.List;

public class HelpCenterAdapter extends BaseQuickAdapter<HelperCenterItemBean.ListTagBean, BaseViewHolder> {

    private Activity activity;

    public HelpCenterAdapter(List<HelperCenterItemBean.ListTagBean> data, Activity activity) {
        super(R.layout.list_item_helpcenter_main, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperCenterItemBean.ListTagBean item) {
        helper.setText(R.id.tips, item.getKeyname());
        ImageView itemImage = helper.getView(R.id.img);
        // Remarks are loaded as an image URL only if they are not null, not empty, not the literal
        // text "null", and not one of four bare host strings (with or without a trailing "null").
        // Any of those values would name no image, so the help drawable is loaded directly instead
        // of making a request that fails.
        if (item.getRemarks() != null && !item.getRemarks().equals("") && !item.getRemarks().equals("null")
                && !item.getRemarks().equals("http://file.school-files.example/")
                && !item.getRemarks().equals("http://file.school-files.example/null")
                && !item.getRemarks().equals("http://filecdn.school-files.example/")
                && !item.getRemarks().equals("http://filecdn.school-files.example/null")
        ) {
            // Caches the downloaded image on disk under every strategy, and shows the help
            // drawable if the request fails.
            Glide.with(activity).load(item.getRemarks())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.help)).into(itemImage);
        } else {
            Glide.with(activity).load(R.drawable.help)
                    .into(itemImage);
        }
        helper.getView(R.id.root).setOnClickListener(l -> {
            Intent intent = new Intent(activity, HelpListActivity.class);
            // Concatenating with an empty string turns the key id into text, so the receiving
            // screen has to read "id" as a String extra, not a number.
            intent.putExtra("id", "" + (item.getKeyId()));
            intent.putExtra("title", item.getKeyname());
            activity.startActivity(intent);
        });
    }


}
