/*
 * Shows a paged list of patrol records awaiting confirmation and lets the user confirm several at
 * once. getPatrolList loads the page held in myPage: page 1 comes from onCreate, pull-to-refresh
 * or a finished confirm, and later pages come from the layout's load-more callback. Selected ids
 * live in the collection MyApplication.patrolSelectedMap, which outlives this screen. The
 * select-all toggle fills it from the loaded rows, and the right toolbar text sends its contents
 * to the confirm endpoint and then reloads page 1.
 */
package com.alreto.school.teacherClient.ui.patrolmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.analytics.MobclickAgent;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.PatrolListDealAdapter;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.BaseDataResult;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.MSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/*   巡查处理列表
 */
public class PatrodealListActivity extends BaseUiActivity implements SwipeRefreshLayout.OnRefreshListener, MSwipeRefreshLayout.OnLoadMoreListener {

    private ListView mListview;
    private MSwipeRefreshLayout mSwipeRefreshLayout;
    private List<PatrolList.DataBean> patrolListData = new ArrayList<>();
    private PatrolListDealAdapter patrolManagerAdapter;
    /**
     * Page number sent with each request; onNext also reads it when the response arrives to decide
     * between replacing and appending.
     */
    private int myPage = 1;
    private String gridId = "";
    private String type = "0";
    private String status = "-1";
    private TextView all_tv;
    /**
     * Select-all mode flag, flipped only by the all_tv click handler; it starts off.
     */
    Boolean qunfa = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_manager_deal);
        initView();
        initBackToolBar();
        setTitle("巡查处理");
        setCenterText("巡查处理");
        getPatrolList();
    }

    private void initView() {
        //右侧文字
        mRightText.setVisibility(View.VISIBLE);//显示右侧文字
        mRightText.setText("全部确认");
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });

        // The collection lives in MyApplication, so selections left from an earlier visit are
        // dropped before this screen starts.
        MyApplication.patrolSelectedMap.clear();//清空集合中的数据
        all_tv = (TextView) findViewById(R.id.all_tv);
        all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty list means an adapter already exists, because rows are only added in
                // getPatrolList next to adapter creation; this check keeps the adapter calls below
                // from running on null.
                if (patrolListData.size() != 0) {
                    if (qunfa) {
                        all_tv.setText("全选");
                        qunfa = false;
                        patrolManagerAdapter.isSms(qunfa);
                        // Setting the same adapter again makes the ListView rebuild its rows in
                        // the new mode.
                        mListview.setAdapter(patrolManagerAdapter);
                        patrolManagerAdapter.notifyDataSetChanged();
                        MyApplication.patrolSelectedMap.clear();
                    } else {
                        all_tv.setText("取消");
                        qunfa = true;
                        MyApplication.patrolSelectedMap.clear();
                        patrolManagerAdapter.isSms(qunfa);
                        mListview.setAdapter(patrolManagerAdapter);
                        patrolManagerAdapter.notifyDataSetChanged();
                        // Only rows loaded so far are selected; rows from pages loaded after this
                        // click are not added.
                        for (int i = 0; i < patrolListData.size(); i++) {
                            MyApplication.patrolSelectedMap.add(patrolListData.get(i).getPatrolId());
                        }
                    }
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), "暂时没有未确认的数据！");
                }
            }
        });
        mListview = (ListView) findViewById(R.id.listview);
        mSwipeRefreshLayout = (MSwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);//设置刷新的监听事件

        // Load-more events go to onLoadMore with the page number chosen by the layout.
        mSwipeRefreshLayout.setmOnLoadListener(this);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);//显示刷新图标
        // Setting page 1 makes onNext clear the list instead of appending to it.
        myPage = 1;//数据重新从第一页加载
        getPatrolList();
    }

    @Override
    public void onLoadMore(int page) {
        // The layout supplies the page number; nothing here checks or increments it.
        myPage = page;//加载第page页的数据
        getPatrolList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSwipeRefreshLayout.setOnRefreshListener(this);//设置刷新的监听事件

    }

    private void getPatrolList() {
        showProgressDialog("正在加载...");
        // The first argument is always "3", and gridId and type keep their initial values because
        // nothing in this class changes them.
        ServerApi.getAppPatrolList("3", gridId, type, myPage + "", this)
                .subscribe(new BaseSubscriber<PatrolList>() {
                    @Override
                    public void onNext(PatrolList patrolList) {
                        dismissProgressDialog();
                        // Page 1 replaces the list and later pages append to it. If page 1 returns
                        // null data, the current rows are left as they are.
                        if (myPage == 1) {
                            if (patrolList.getData() != null) {
                                patrolListData.clear();
                                // The list has already been cleared, so an empty first page shows
                                // the server message over an empty list.
                                if (patrolList.getData().size() == 0) {
                                    ToastHelper.showShortToast(mContext, patrolList.getMsg());
                                }
                                for (int i = 0; i < patrolList.getData().size(); i++) {
                                    // Each row gets the response's file path as its base URL
                                    // before it is stored.
                                    patrolList.getData().get(i).setBaserUrl(patrolList.getFilePath());
                                    patrolListData.add(patrolList.getData().get(i));
                                }
                                patrolManagerAdapter = new PatrolListDealAdapter(mContext, patrolListData);

                                mListview.setAdapter(patrolManagerAdapter);//设置adapter
                                patrolManagerAdapter.notifyDataSetChanged();
                            }
                            // The refresh spinner stops even when page 1 returns null data.
                            mSwipeRefreshLayout.setRefreshing(false);//取消显示刷新图标
                        } else {
                            if (patrolList.getData() != null && patrolList.getData().size() != 0) {
                                for (int i = 0; i < patrolList.getData().size(); i++) {
                                    patrolList.getData().get(i).setBaserUrl(patrolList.getFilePath());
                                    patrolListData.add(patrolList.getData().get(i));
                                }
                                // The adapter is still null here when the first page came back
                                // with null data, so it is created on the first later page that
                                // has rows.
                                if (patrolManagerAdapter == null) {
                                    patrolManagerAdapter = new PatrolListDealAdapter(mContext, patrolListData);
                                    mListview.setAdapter(patrolManagerAdapter);//设置adapter
                                }
                                mSwipeRefreshLayout.setLoading(false);//取消显示加载图标
                                patrolManagerAdapter.notifyDataSetChanged();
                            } else {
                                // A null or empty later page is treated as the end of the list; no
                                // rows are added.
                                ToastHelper.showShortToast(mContext, "没有更多数据了");
                                mSwipeRefreshLayout.setLoading(false);//取消显示加载图标
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // Both indicators are cleared because the failed request may have come
                        // from either a refresh or a load-more.
                        mSwipeRefreshLayout.setRefreshing(false);//取消显示刷新图标
                        mSwipeRefreshLayout.setLoading(false);//取消显示加载图标
                    }
                });
    }

    /*
    *   确认
    */
    private void sure() {
        // An empty selection sends no request; the user only sees a toast.
        if (MyApplication.patrolSelectedMap.size() > 0) {
            // 选中的id拼成逗号分隔的字符串
            String patrolId = MyApplication.patrolSelectedMap.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
            showProgressDialog("正在加载...");
            ServerApi.AppPatrolSureDeal(patrolId, this)
                    .subscribe(new BaseSubscriber<BaseDataResult>() {
                        @Override
                        public void onNext(BaseDataResult applyFieldDatum) {
                            dismissProgressDialog();
                            String msg = applyFieldDatum.message;
                            ToastHelper.showShortToast(getApplicationContext(), msg);
                            // The selection is cleared only when the server reports success. Page
                            // 1 is reloaded either way, so the list shows the server's current
                            // state.
                            if (applyFieldDatum.isResult()) {
                                MyApplication.patrolSelectedMap.clear();
                            }
                            myPage = 1;
                            getPatrolList();
                            // The analytics event is recorded on every response, including ones
                            // where isResult is false.
                            MobclickAgent.onEvent(mContext, "sureReform");//友盟统计
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On a network error the selection and the list stay as they were, so
                            // the user can retry with the same ids.
                            dismissProgressDialog();
                            ToastHelper.showShortToast(getApplicationContext(), "确认失败，请重新尝试！");
                        }
                    });
        } else {
            ToastHelper.showShortToast(getApplicationContext(), "请选择要确认的项目!");
        }
    }
}
