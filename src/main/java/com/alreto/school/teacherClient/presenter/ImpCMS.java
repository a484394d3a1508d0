/*
 * Reports share clicks to the server, and opens articles or pop-up ads once the server returns
 * their redirect address. Each redirect call sends id and cmsuuid joined as "id-cmsuuid". On a
 * successful response it opens H5ForXiaoEActivity when the address contains "xiaoe-tech", titled
 * with the item's name or a fixed fallback, and otherwise opens NewsActivity with a list bean in
 * the intent. Failed responses and stream errors open nothing.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.uuch.adlibrary.bean.AdInfo;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.Bside.H5.NewsActivity;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.xiaoe.H5ForXiaoEActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpCMS {
    /**
     * 文章分享点击量
     *
     * @param activity
     * @param cmsuuid
     */
    public void shardClick(Activity activity, String cmsuuid) {
        // The response and any error are ignored; only sending the request matters here.
        ServerApi.shardClick(activity, cmsuuid).subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DataBean bean) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * H5文章点击量
     *
     * @param activity
     * @param cmsuuid
     * @param id
     * @param bean
     */
    public void redirectUrl(Activity activity, String cmsuuid, String id, CmsBean.ArticlePageBean.ListBean bean) {
        // The key is the id, a dash and the cmsuuid, e.g. id "12" and cmsuuid "ab" send "12-ab".
        ServerApi.redirectUrl(activity, id + "-" + cmsuuid).subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DataBean dataBean) {
                if (dataBean != null && dataBean.isResult()) {
                    if(dataBean.getRedirectUrl().contains("xiaoe-tech")){
                        String title;
                        // Uses the fixed title when the bean is null or its name is null or empty.
                        if(bean!=null&&bean.getName()!=null&&!bean.getName().equals("")){
                            title =bean.getName();
                        }else{
                            title="安全优质课";
                        }
                        H5ForXiaoEActivity.startActivity(activity,dataBean.getRedirectUrl(),title);
                    }else{
                        // bean must be non-null on this path, since its link is overwritten with
                        // the redirect address before it goes to NewsActivity under the "bean"
                        // extra.
                        Intent intent = new Intent(activity, NewsActivity.class);
                        bean.setLink(dataBean.getRedirectUrl());
                        intent.putExtra("bean", bean);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * H5文章跳转
     * @param activity
     * @param cmsuuid
     * @param id
     * @param ishead
     * @param isshard
     * @param sharedHelper
     * @param bean
     */
    public void redirectUrl(Activity activity, String cmsuuid, String id, boolean ishead, boolean isshard, SharedHelper sharedHelper, CmsBean.ArticlePageBean.ListBean bean) {
        ServerApi.redirectUrl(activity, id + "-" + cmsuuid).subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DataBean dataBean) {
                if (dataBean != null && dataBean.isResult()) {

                        Intent intent = new Intent(activity, NewsActivity.class);
                    // The title extra is set to an empty string before the branch, so every
                    // NewsActivity launch from this method carries it.
                    intent.putExtra("title", "");
                        // bean must not be null, since its link is read here. Only an http link goes
                        // through the redirect; any other link sends the item's uuid to
                        // NewsActivity instead.
                        if(!TextUtils.isEmpty(bean.getLink())&&(bean.getLink().startsWith("http")||bean.getLink().startsWith("https"))){
                            // A redirect to a xiaoe-tech address returns right after opening
                            // H5ForXiaoEActivity, so NewsActivity is not started for it.
                            if(dataBean.getRedirectUrl().contains("xiaoe-tech")){
                                String title;
                                if(bean!=null&&bean.getName()!=null&&!bean.getName().equals("")){
                                    title =bean.getName();
                                }else{
                                    title="安全优质课";
                                }
                                H5ForXiaoEActivity.startActivity(activity,dataBean.getRedirectUrl(),title);
                                return;
                            }else {
                                // For any other http link, the redirect address goes both into the
                                // Url extra and into the bean's link.
                                intent.putExtra("Url", dataBean.getRedirectUrl());
                                bean.setLink(dataBean.getRedirectUrl());
                            }
                        }else{
                            intent.putExtra("uuid",bean.getUuid());
                        }
                        intent.putExtra("bean", bean);
                        activity.startActivity(intent);

                    }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 弹出广告
     *
     * @param activity
     * @param cmsuuid
     * @param id
     * @param ishead
     * @param isshard
     * @param sharedHelper
     * @param advInfo
     */
    public void redirectUrl4PopWindow(Activity activity, String cmsuuid, String id, boolean ishead, boolean isshard, SharedHelper sharedHelper, AdInfo advInfo) {
        // Logs the two flags at error level under the tag "x" before the request is sent.
        LogUtils.e("x",ishead+"----"+isshard);
        ServerApi.redirectUrl(activity, id + "-" + cmsuuid).subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DataBean dataBean) {
                if (dataBean != null && dataBean.isResult()) {
                    if(dataBean.getRedirectUrl().contains("xiaoe-tech")){
                        String title;
                        // Uses the fixed title when the ad is null or its title is null or empty.
                        if(advInfo!=null&&advInfo.getTitle()!=null&&!advInfo.getTitle().equals("")){
                            title =advInfo.getTitle();
                        }else{
                            title="安全优质课";
                        }
                        H5ForXiaoEActivity.startActivity(activity,dataBean.getRedirectUrl(),title);
                    }else {
                        // An ad has no CMS bean, so one is built from it: the header and share
                        // flags become 1 or 0, and the title and image come from the ad. advInfo
                        // must be non-null here, since both are read without a check.
                        CmsBean.ArticlePageBean.ListBean bean = new CmsBean.ArticlePageBean.ListBean();
                        bean.setLink(dataBean.getRedirectUrl());
                        bean.setHtmlHead(ishead ? 1 : 0);
                        bean.setIsShard(isshard ? 1 : 0);
                        bean.setName(advInfo.getTitle());
                        bean.setBaseFilePath("");
                        bean.setImage_url(advInfo.getActivityImg());
                        Intent intent = new Intent(activity, NewsActivity.class);
                        intent.putExtra("bean", bean);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
