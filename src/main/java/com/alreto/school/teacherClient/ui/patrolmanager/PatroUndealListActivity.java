/*
 * Shows a paged list of undealt patrol tasks from ServerApi.getAppNotDoPatrolList. myPage picks
 * the mode: page 1 (on create, pull-to-refresh and every resume) replaces the list and builds a
 * new adapter, while a higher page from load-more appends to the same list. Each item is given the
 * response's file path as its base URL before display.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

import android.os.Bundle;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.PatrolManagerAdapter;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.MSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PatroUndealListActivity extends BaseUiActivity implements SwipeRefreshLayout.OnRefreshListener, MSwipeRefreshLayout.OnLoadMoreListener {
    private ListView mListview;
    private MSwipeRefreshLayout mSwipeRefreshLayout;
    private PatrolManagerAdapter patrolManagerAdapter;
    private List<PatrolList.DataBean> patrolListData = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1; refresh and resume reset it to 1, and
     * load-more sets it to the page the layout asks for.
     */
    private int myPage = 1;//加载第几页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_manager_undeal);
        initView();
        initBackToolBar();
        setTitle("处置任务");
        setCenterText("处置任务");
        getPatrolList();
    }

    private void initView() {
        // The shared selection map on MyApplication is emptied each time this screen is created,
        // so it starts with no selections.
        MyApplication.patrolSelectedMap.clear();
        mListview = (ListView) findViewById(R.id.listview);
        mSwipeRefreshLayout = (MSwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setmOnLoadListener(this);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        myPage = 1;
        getPatrolList();
    }

    @Override
    public void onLoadMore(int page) {
        myPage = page;
        getPatrolList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is reloaded on every return to the screen, and the refresh listener is set again.
        myPage = 1;
        getPatrolList();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void getPatrolList() {
        showProgressDialog("正在加载...");
        ServerApi.getAppNotDoPatrolList(myPage + "", PatroUndealListActivity.this).subscribe(new BaseSubscriber<PatrolList>() {
            @Override
            public void onNext(PatrolList patrolList) {
                dismissProgressDialog();
                // myPage is read when the response arrives, not when the request was sent, so it
                // picks between the replace and append paths.
                if (myPage == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    patrolListData.clear();
                    // With no data the adapter is told the list was cleared, then the method returns.
                    if (patrolList.getData() == null) {
                        if (patrolManagerAdapter != null) {
                            patrolManagerAdapter.notifyDataSetChanged();
                        }
                        return;
                    } else {
                        // An empty first page toasts the server's message and still installs an
                        // adapter over the now-empty list.
                        if (patrolList.getData().size() == 0) {
                            ToastHelper.showShortToast(mContext, patrolList.getMsg());
                        }
                        for (int i = 0; i < patrolList.getData().size(); i++) {
                            patrolList.getData().get(i).setBaserUrl(patrolList.getFilePath());
                            patrolListData.add(patrolList.getData().get(i));
                        }
                        patrolManagerAdapter = new PatrolManagerAdapter(mContext, patrolListData);
                        mListview.setAdapter(patrolManagerAdapter);
                    }
                } else {
                    // An empty later page toasts "no more data" and stops the loading indicator,
                    // leaving patrolListData unchanged.
                    if (patrolList.getData() == null || patrolList.getData().size() == 0) {
                        ToastHelper.showShortToast(mContext, "没有更多数据了");
                        mSwipeRefreshLayout.setLoading(false);
                    } else {
                        for (int i = 0; i < patrolList.getData().size(); i++) {
                            patrolList.getData().get(i).setBaserUrl(patrolList.getFilePath());
                            patrolListData.add(patrolList.getData().get(i));
                        }
                        // Created here only when no page-1 response has built an adapter yet;
                        // otherwise the existing adapter already holds patrolListData and only
                        // needs the notify below.
                        if (patrolManagerAdapter == null) {
                            patrolManagerAdapter = new PatrolManagerAdapter(mContext, patrolListData);
                            mListview.setAdapter(patrolManagerAdapter);
                        }
                        mSwipeRefreshLayout.setLoading(false);
                    }

                }

                // Every branch reaches this except page 1 with null data, which has already
                // notified the adapter and returned.
                patrolManagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                // Both indicators are cleared on failure so the user can refresh or load more
                // again.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
            }
        });
    }
}
