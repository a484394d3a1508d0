/*
 * Renders news article rows with a date, a shortened title, a click count and a cover image, and
 * turns a tap into a CMS redirect. The tap hands the item to ImpCMS.redirectUrl. It then posts a
 * REFRESH_NEWS_COUNT event on the default EventBus so subscribers can refresh their counts.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.presenter.ImpCMS;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsAdapter extends BaseQuickAdapter<CmsBean.ArticlePageBean.ListBean, BaseViewHolder> {

    private Activity mContext;

    public NewsAdapter(Activity context, List data) {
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
        RelativeLayout layout_index = helper.getView(R.id.lyaout_index);
        TextView countTv = helper.getView(R.id.count);

        // A null creation time or a null title skips setting that view.
        if (item.getCreate_time() != null) {
            creatTimeTv.setText(DateTimeUtil.transTime2YMD(item.getCreate_time()));
        }
        if (item.getName() != null) {
            // Titles longer than 20 characters are cut to their first 20 and end in "...". A
            // 25-character title shows 20 characters plus the ellipsis, while a 20-character title
            // is shown whole.
            if (item.getName().length() > 20) {
                titleTv.setText(item.getName().substring(0, 20) + "...");
            } else {
                titleTv.setText(item.getName());
            }
        }
        countTv.setText(item.getClick_num() + "");
        // A null, empty or "null" path, or a bare file-server prefix with or without "null", shows
        // the empty drawable. Any other path is prefixed with the item's base file path and loaded
        // without memory caching.
        if (item.getImage_url() == null || item.getImage_url().equals("") || item.getImage_url().equals("null") || item.getImage_url().equals("http://file.schoolapp.example/") || item.getImage_url().equals("http://file.schoolapp.example/null") || item.getImage_url().equals("http://filecdn.schoolapp.example/") || item.getImage_url().equals("http://filecdn.schoolapp.example/null")) {
            Glide.with(mContext).load(R.drawable.empty).into(imageView);
        } else {
            Glide.with(mContext).load(item.getBaseFilePath() + item.getImage_url()).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.empty)).into(imageView);
        }
        layout_index.setOnClickListener(v -> {
            // The nonzero int flags become booleans. getHtmlHead() selects the CMS-call mode and
            // getIsShard() the share-to-self mode, and both go to redirectUrl with the item's uuid
            // and the fixed code "04".
            boolean isCallForCms = item.getHtmlHead() != 0;
            boolean isShareToSelf = item.getIsShard() != 0;
            new ImpCMS().redirectUrl(mContext, item.getUuid(), "04", isCallForCms, isShareToSelf, new SharedHelper(mContext), item);
            // The event is posted right after redirectUrl returns, whatever that call did.
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_NEWS_COUNT,""));
        });
    }
}
