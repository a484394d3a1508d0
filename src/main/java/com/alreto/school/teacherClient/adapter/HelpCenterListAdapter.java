/*
 * Lists CMS articles by name. Tapping a name hands the article, its uuid, a fixed "11" argument
 * and two flags built from its integer fields to ImpCMS.redirectUrl, which decides where to go.
 */
package com.alreto.school.teacherClient.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.presenter.ImpCMS;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.List;

public class HelpCenterListAdapter extends BaseQuickAdapter<CmsBean.ArticlePageBean.ListBean, BaseViewHolder> {

    private Activity activity;

    public HelpCenterListAdapter(List<CmsBean.ArticlePageBean.ListBean> data, Activity activity) {
        super(R.layout.list_item_help_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CmsBean.ArticlePageBean.ListBean item) {
        helper.setText(R.id.tips, item.getName());
        // Only the title view reacts to clicks, not the whole row.
        helper.getView(R.id.tips).setOnClickListener(l -> {
            // Any nonzero value counts as true, so an htmlHead or isShard of 2 gives true just as
            // 1 does.
            boolean isHead = item.getHtmlHead() == 0 ? false : true;
            boolean isShard = item.getIsShard() == 0 ? false : true;
            new ImpCMS().redirectUrl(activity, item.getUuid(), "11", isHead, isShard, new SharedHelper(activity), item);
        });

    }
}
