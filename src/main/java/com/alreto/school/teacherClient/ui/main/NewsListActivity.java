/*
 * Shows a paged list of articles that can be refreshed by a pull-down and extended by scrolling,
 * and opens an article when it is tapped. The page counter is shared by the refresh and load-more
 * paths. Refresh resets it to 1, load-more raises it before a request, and loadFailed lowers it
 * again when a later page fails. Both paths go through getArticleList, which either replaces or
 * extends the list the adapter draws from. Tapping any article marks the screen so that closing it
 * posts a news-count refresh event.
 */
package com.alreto.school.teacherClient.ui.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.NewsListAdapter;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.presenter.ImpCMS;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.views.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsListActivity extends BaseUiActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView_news)
    RecyclerView mRecyclerViewNotify;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Wraps the data list itself, so every change to data must be followed by a notify call on
     * this adapter.
     */
    NewsListAdapter newsAdapter;
    List<CmsBean.ArticlePageBean.ListBean> data = new ArrayList<>();
    /**
     * Set by the first tap on any article and never reset, so onDestroy posts at most one event
     * per screen.
     */
    boolean isClickNews = false;
    private String url = "";
     /**
      * The page number of the next request, starting at 1.
      */
     int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        ButterKnife.bind(this);
        initBackToolBar();
        setTitle("安全资讯");
        setCenterText("安全资讯");
        initData();
    }

    /**
     * Wires the list, the tap handler, load-more and pull-to-refresh, then fetches page 1.
     */
    private void initData(){
        newsAdapter = new NewsListAdapter(getApplicationContext(),data);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerViewNotify.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 1,getResources().getColor(R.color.line)));
        mRecyclerViewNotify.setLayoutManager(manager);
        mRecyclerViewNotify.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            isClickNews = true;
            // A nonzero htmlHead or isShard flag counts as true. For example, htmlHead 2 and
            // isShard 0 give hasIcon true and isShard false.
            boolean hasIcon = data.get(position).getHtmlHead() == 0 ? false : true;
            boolean isShard = data.get(position).getIsShard() == 0 ? false : true;
            new ImpCMS().redirectUrl(this, data.get(position).getUuid(),
                    "04", hasIcon,isShard, new SharedHelper(this),
                    data.get(position));
        });

        // Scrolling to the end calls onLoadMoreRequested on this activity.
        newsAdapter.setOnLoadMoreListener(this,mRecyclerViewNotify);

        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.basecolor));
        // The spinner is shown before the first fetch, and the page-1 success or failure path
        // turns it off.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(() ->{
            page = 1;
            // Load-more is off while page 1 reloads, so a scroll cannot ask for page 2 against a
            // list that is about to be cleared. The page-1 success path turns it back on.
            newsAdapter.setEnableLoadMore(false);
            getArticleList(false);
        });
        // The first load uses the same path as a pull-to-refresh, with page already at 1.
        getArticleList(false);
    }

    /**
     * When isLoadMore is true the response is appended to data; otherwise data is replaced with
     * the new page. A false result flag or an error changes no data: see loadFailed.
     */
    private void getArticleList(final boolean isLoadMore){
        // The dialog is dismissed on both the success and the error path.
        showProgressDialog("正在加载...");
         ServerApi.getArticleListByFolderKey(this, "2",
                 sharedHelper.getUnitId(), page,
                 "04", "15")
                 .subscribe(new BaseSubscriber<CmsBean>() {
                     @Override
                     public void onNext(final CmsBean value) {
                         dismissProgressDialog();
                         // A response can arrive while its result flag is false. That case is
                         // handled like a network error.
                         if (value.isResult()){
                             if (isLoadMore){
                                 // An empty later page tells the adapter there is nothing more, so
                                 // it stops asking.
                                 if (value.getArticlePage().getList().size() > 0){
                                     for (int i = 0;i<value.getArticlePage().getList().size();i++){
                                         // Each item gets the base file URL of the response it
                                         // came in, because the items do not carry it themselves.
                                         value.getArticlePage().getList().get(i).setBaseFilePath(value.getBASE_FILE_URL());
                                     }
                                     data.addAll(value.getArticlePage().getList());
                                     newsAdapter.loadMoreComplete();
                                 }else {
                                     newsAdapter.loadMoreEnd();
                                 }
                                 newsAdapter.notifyDataSetChanged();
                             }else {
                                 // Page 1 replaces the whole list, so a refresh never keeps stale
                                 // items.
                                 data.clear();
                                 for (int i = 0;i<value.getArticlePage().getList().size();i++){
                                     value.getArticlePage().getList().get(i).setBaseFilePath(value.getBASE_FILE_URL());
                                 }
                                 data.addAll(value.getArticlePage().getList());
                                 newsAdapter.notifyDataSetChanged();
                                 // Load-more starts only after a page-1 success, which keeps later
                                 // pages from loading on top of a failed first page.
                                 newsAdapter.setEnableLoadMore(true);
                                 mSwipeLayout.setRefreshing(false);
                             }
                         } else {
                             loadFailed(isLoadMore);
                         }
                     }

                     @Override
                     public void onError(Throwable throwable) {
                         super.onError(throwable);
                         dismissProgressDialog();
                         loadFailed(isLoadMore);
                     }
                 });
    }

    /**
     * A failed later page is asked for again when the load-more footer is tapped. A failed page 1
     * stops the spinner; load-more stays off until page 1 arrives.
     */
    private void loadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // Undoes the raise from onLoadMoreRequested. For example, page 3 fails, page drops
            // back to 2, and the next try raises it to 3 again, so no page is skipped.
            page--;
            newsAdapter.loadMoreFail();
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so the request asks for the next page.
        page++;
        getArticleList(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event goes out only if an article was opened on this screen.
        if (isClickNews){
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_NEWS_COUNT,""));
        }
    }
}
