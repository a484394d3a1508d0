/*
 * Shows a paged list of entries fetched from the server, with pull-to-refresh, load-more, deletion
 * after a confirm dialog, and a button that opens SchoolNearAddActivity. initData wires the
 * adapter and the refresh and load-more listeners, then starts the first fetch. getMsgList
 * requests whatever page the shared page field holds. A refresh, a successful delete, or an
 * EventBus event whose what is 6 resets page to 1 and replaces the list. A load-more request
 * increments page and appends. The data list is shared with the adapter, so each change is
 * followed by notifyDataSetChanged, and a static instance lets another screen finish this one.
 */
package com.alreto.school.teacherClient.ui.Bside.home.schoolnear;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.SchoolNearListAdapter;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.SchoolNearList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DialogUtil;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNearListActivity extends BaseUiActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView_notify)
    RecyclerView mRecyclerViewNotify;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    SchoolNearListAdapter notifyAdapter;
    /**
     * Handed to the adapter by reference; getMsgList mutates this same list in place and then
     * notifies the adapter, so it must never be reassigned.
     */
    List<SchoolNearList.DataBean> data = new ArrayList<>();
    @BindView(R.id.back)
    TextView back_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * One-based page number for the next request; set to 1 before any full reload and incremented
     * just before each load-more request.
     */
    int page = 1;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
     * destroying an older copy cannot null out a newer one; SchoolNearSuccessActivity reads it to
     * close this screen.
     */
    static SchoolNearListActivity instance;
    @BindView(R.id.safeFile_up)
    TextView safeFile_up;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("校园周边");
        setContentView(R.layout.activity_safefilelist);
        // Binding has to happen before initData, which reads every bound view.
        ButterKnife.bind(this);
        instance = this;
        mToolbar.setVisibility(View.GONE);
        title_tv.setText("校园周边");
        initData();
        // Events arrive on the main thread in onRefresh below.
        EventBus.getDefault().register(this);
    }

    protected void initData() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels, passed to the adapter constructor.
        int width = metrics.widthPixels;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        //设置平滑滚动
        linearLayoutManager.setSmoothScrollbarEnabled(true);


        SchoolNearListAdapter.ClickListener clickListener = new SchoolNearListAdapter.ClickListener() {
            @Override
            public void onDelClick(String detailId) {
                // The delete request is sent only from the confirm button; the cancel button just
                // dismisses the dialog.
                DialogUtil.showIOSDialog(SchoolNearListActivity.this, "提示", "确定要删除该条消息吗？", "取消", dialog -> DialogUtil.dismiss(), "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.dismiss();
                        delect(detailId);
                    }
                });
            }
        };
        notifyAdapter = new SchoolNearListAdapter(this, data,width,clickListener);

        mRecyclerViewNotify.setLayoutManager(linearLayoutManager);
        mRecyclerViewNotify.setAdapter(notifyAdapter);
        // The layout-id form of setEmptyView inflates into the adapter's RecyclerView, so the
        // adapter is bound first.
        notifyAdapter.bindToRecyclerView(mRecyclerViewNotify);
        notifyAdapter.setEmptyView(R.layout.layout_empty_schoolnear);
        notifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });

        notifyAdapter.setOnLoadMoreListener(this, mRecyclerViewNotify);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.basecolor));
        // The spinner shows at once for the initial load; getMsgList turns it off when a
        // full-reload response arrives.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched off while the list is being replaced, so page cannot
                // advance mid-refresh; getMsgList switches it back on only if page 1 returns rows.
                notifyAdapter.setEnableLoadMore(false);
                getMsgList(false);
            }
        });

        getMsgList(false);

        safeFile_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolNearListActivity.this, SchoolNearAddActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the token and id. The server's message is toasted whatever the outcome, and only a
     * true result reloads from page 1.
     */
    private void delect(String detailId) {
        showProgressDialog("删除中...");
        Map<String, Object> map = new HashMap<>();
        map.put("token", sharedHelper.getToken());
        map.put("id", detailId);
        ServerApi.schoolNearDel(map, SchoolNearListActivity.this)
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataBean dataBean) {
                        dismissProgressDialog();
                        ToastHelper.showShortToast(getApplicationContext(),dataBean.getMsg());
                        if (dataBean.isResult()){
                            page = 1;
                            getMsgList(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastHelper.showShortToast(getApplicationContext(), "删除失败");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only back has a case; clicks on the list and on the swipe layout are bound here but do
     * nothing.
     */
    @OnClick({R.id.recyclerView_notify, R.id.swipeLayout, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * isLoadMore chooses between appending and replacing, and every received item is stamped with
     * the response's BASE_FILE_URL. Example: on page 3 with an empty or null data reply,
     * loadMoreEnd stops further load-more calls. On page 1 with an empty reply, the list is
     * cleared and the empty view shows.
     */
    public void getMsgList(boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", sharedHelper.getToken());
        map.put("page", page);
        // pageSize goes as the string "10", while page is sent as an int.
        map.put("pageSize", "10");
        ServerApi.shoolNearList(map, this)
                .subscribe(new BaseSubscriber<SchoolNearList>(
                ) {
                    @Override
                    public void onNext(SchoolNearList homeMsgList) {
                        if (isLoadMore) {
                            if (homeMsgList.getData() != null && homeMsgList.getData().size() > 0) {
                                for (int i = 0; i < homeMsgList.getData().size(); i++) {
                                    SchoolNearList.DataBean dataBean = homeMsgList.getData().get(i);
                                    dataBean.setBaseUrl(homeMsgList.getBASE_FILE_URL());
                                    data.add(dataBean);

                                }
                                notifyAdapter.loadMoreComplete();
                            } else {
                                notifyAdapter.loadMoreEnd();
                            }
                        } else {
                            // Clearing happens before the emptiness check, so a full reload that
                            // returns nothing still removes the old rows.
                            data.clear();
                            if (homeMsgList.getData() != null && homeMsgList.getData().size() > 0) {
                                for (int i = 0; i < homeMsgList.getData().size(); i++) {
                                    SchoolNearList.DataBean dataBean = homeMsgList.getData().get(i);
                                    dataBean.setBaseUrl(homeMsgList.getBASE_FILE_URL());
                                    data.add(dataBean);

                                }
                                // Reached only on a full reload with rows; after an empty first
                                // page, load-more stays off.
                                notifyAdapter.setEnableLoadMore(true);
                                mSwipeLayout.setRefreshing(false);
                            } else {
                                mSwipeLayout.setRefreshing(false);
                            }
                        }
                        notifyAdapter.notifyDataSetChanged();
                    }


                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the call so getMsgList asks for the next page rather than the current
        // one.
        page++;
        getMsgList(true);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event bus_event) {
        // Only events whose what equals 6 trigger a reload from page 1; all other values are
        // ignored.
        if (bus_event.getWhat() == 6) {
            page = 1;
            getMsgList(false);
        }
    }
}
