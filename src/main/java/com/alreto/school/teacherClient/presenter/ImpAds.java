/*
 * Presenter for CMS content: it fetches banner ads, signature images and an article list from the
 * server and passes them to the ads view. Each call subscribes to its own request and forwards
 * only a successful response whose article page holds at least one item. An empty, failed or null
 * response and any stream error are dropped without notifying the view, so the view keeps whatever
 * it showed before.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.SharedHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ImpAds {
    private IAPI.Ads view;

    public ImpAds(IAPI.Ads ads) {
        this.view = ads;
    }

    /**
     * 获取滚动广告列表
     * @param activity
     * @param SPOT_ID
     * @param id
     */
    public void getBanner(Activity activity, String SPOT_ID,String id) {
            ServerApi.getBanner(activity, SPOT_ID,id).subscribe(new Observer<CmsBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(CmsBean cms) {
                    // All of the response, its article page and the page's list must be present
                    // and non-empty before anything is built; otherwise the view is not called.
                    if(cms!=null&&cms.isResult()&&cms.getArticlePage()!=null&&cms.getArticlePage().getList()!=null&&cms.getArticlePage().getList().size()>0){
                        List<CmsBean.ArticlePageBean.ListBean> beanList=new ArrayList<>();
                        List<String> urlList=new ArrayList<>();
                        String url;
                        // intentList is handed to the view empty; nothing in this loop adds to it.
                        ArrayList<String> intentList=new ArrayList<>();
                        for (int i = 0; i < cms.getArticlePage().getList().size(); i++) {
                            CmsBean.ArticlePageBean.ListBean bean=cms.getArticlePage().getList().get(i);
                            url=bean.getImage_url();
                            // Each item is given the response's base file path, and its full image
                            // address is the base URL, a slash and the item's image path, e.g.
                            // base B and path p/x.png give B/p/x.png.
                            bean.setBaseFilePath(cms.getBASE_FILE_URL());
                            beanList.add(bean);
                            urlList.add(cms.getBASE_FILE_URL()+"/"+url);
                        }
                        view.onSuccessAds(beanList,urlList,intentList);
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
     * 获取签名图片
     * @param activity
     * @param SPOT_ID
     * @param id
     */
    public void getSignIMG(Activity activity, String SPOT_ID,String id) {
        // Here the first request argument is the unit id read from SharedHelper instead of a
        // caller value, and SPOT_ID moves to the second position.
        ServerApi.getBanner(activity, new SharedHelper(activity).getUnitId(),SPOT_ID).subscribe(new Observer<CmsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CmsBean bean) {
                if(bean!=null&&bean.isResult()&&bean.getArticlePage()!=null&&bean.getArticlePage().getList()!=null&&bean.getArticlePage().getList().size()>0){
                    // The raw list and the base URL reach the view as they are; unlike getBanner,
                    // no item is given a base path or a built image address.
                    view.onSuccessSignImg(bean.getArticlePage().getList(),bean.getBASE_FILE_URL());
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
     * 获取文章列表
     * @param activity
     * @param number
     * @param size
     */
    public void getArticleListByFolderKey(Activity activity, String number, String size) {
        // Sends the fixed values "2" and 1 together with the stored unit id, and passes number and
        // size through as strings without checking them.
        ServerApi.getArticleListByFolderKey(activity, "2", new SharedHelper(activity).getUnitId(), 1,number, size).subscribe(new Observer<CmsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CmsBean bean) {
                if (bean != null && bean.isResult() && bean.getArticlePage() != null && bean.getArticlePage().getList() != null && bean.getArticlePage().getList().size() > 0) {
                    view.onSuccessArticle(bean.getArticlePage().getList(),bean.getBASE_FILE_URL());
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
