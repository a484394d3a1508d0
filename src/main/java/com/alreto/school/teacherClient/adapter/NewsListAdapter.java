/*
 * Binds news article rows without any tap handling. Each row shows a date, a title shortened past
 * 20 characters, the click count and a cover image, using the same item layout as the tap-enabled
 * news adapter.
 */
package com.alreto.school.teacherClient.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.utils.DateTimeUtil;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<CmsBean.ArticlePageBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public NewsListAdapter(Context context,List data) {
        super(R.layout.adapter_item_news, data);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    @Override
    protected void convert(BaseViewHolder helper, CmsBean.ArticlePageBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.icon_img);
        TextView titleTv = helper.getView(R.id.title);
        TextView creatTimeTv = helper.getView(R.id.creat_time);
        TextView countTv = helper.getView(R.id.count);

        if (item.getCreate_time() != null) {
            creatTimeTv.setText(DateTimeUtil.transTime2YMD(item.getCreate_time()));
        }
        if (item.getName() != null){
            // A title over 20 characters keeps its first 20 plus "...". A null title or null time
            // leaves that view as it was.
            if (item.getName().length() >20) {
                titleTv.setText(item.getName().substring(0, 20) +"...");
            } else {
                titleTv.setText(item.getName());
            }
        }
        countTv.setText(item.getClick_num()+"");
        // setFakeBoldText thickens the title through its paint, so it renders bold without needing
        // a bold typeface.
        titleTv.getPaint().setFakeBoldText(true);
        // The image is loaded with no placeholder test, so an unusable path ends on the error
        // drawable. Memory caching stays on here.
        Glide.with(mContext).load(item.getBaseFilePath() + item.getImage_url()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.empty)).into(imageView);
    }
}
