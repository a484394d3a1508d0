/*
 * Binds a grid or list of safety-category entries, each with a name and an icon. The icon address
 * is baseUrl followed by remarks, and it is loaded only when remarks passes a filter of known
 * empty values. Otherwise a fixed empty drawable is shown.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.SafeAddTypeBean;

import java.util.List;

public class SchoolNearTypeAdapter extends BaseQuickAdapter<SafeAddTypeBean.DataBean, BaseViewHolder> {
    /**
     * This field hides the mContext inherited from BaseQuickAdapter, so every use in convert
     * refers to the Context passed to the constructor.
     */
    Context mContext;

    public SchoolNearTypeAdapter(List<SafeAddTypeBean.DataBean> data, Context mContext) {
        super(R.layout.list_item_safeaddtype, data);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, SafeAddTypeBean.DataBean item) {
        helper.setText(R.id.safe_tv, item.getKeyname());
        // remarks must be non-null, non-empty and not the literal text "null". It also must not
        // equal any of the listed base addresses, either alone or followed by "null". Each of
        // those would give an address with no real file.
        if (item.getRemarks() != null
                && !item.getRemarks().equals("")
                && !item.getRemarks().equals("null")
                && !item.getRemarks().equals("http://file.campus-files.example/")
                && !item.getRemarks().equals("http://file.campus-files.example/null")
                && !item.getRemarks().equals("http://filecdn.campus-files.example/")
                && !item.getRemarks().equals("http://filecdn.campus-files.example/null")
        ) {
            // The loaded icon skips the memory cache but is stored on disk for all stages, and a
            // failed load falls back to the same empty drawable as the else branch.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.empty);
            // baseUrl and remarks are joined with no separator, so any slash between them has to
            // come from the data.
            Glide.with(mContext)
                    .load(item.getBaseUrl() + item.getRemarks())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.safe_img));
        } else {
            Glide.with(mContext).load(R.drawable.empty).into((ImageView) helper.getView(R.id.safe_img));
        }
    }
}
