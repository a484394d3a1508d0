package com.alreto.school.teacherClient.ui.Bside.H5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.utils.ShareUtil;

/**
 * A CMS article or ad page. Extras: bean (the list item; htmlHead != 0 shows the title bar with its
 * name, isShard != 0 adds a share button), Url (the redirect address, else the bean's link).
 */
public class NewsActivity extends WebViewActivity {

    private CmsBean.ArticlePageBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bean = (CmsBean.ArticlePageBean.ListBean) getIntent().getSerializableExtra("bean");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String pageUrl() {
        String url = getIntent().getStringExtra("Url");
        return TextUtils.isEmpty(url) ? bean.getLink() : url;
    }

    @Override
    protected void initTitleBar() {
        if (bean.getHtmlHead() == 0) {
            setmToolbarVisible(View.GONE);
            return;
        }
        showBackBar();
        setCenterText(bean.getName() == null ? "" : bean.getName());
        if (bean.getIsShard() != 0) {
            mRightText.setText("分享");
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setOnClickListener(v -> ShareUtil.share(this, pageUrl(), bean.getName(), bean.getName(),
                    bean.getBaseFilePath() + bean.getImage_url()));
        }
    }
}
