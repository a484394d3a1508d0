/*
 * Lists persons awaiting review and lets the user approve or reject the ones selected in
 * PersonCheckAdapter. getDate fetches a page at the offset held in count: offset 0 replaces the
 * list, and any other offset appends to it. onResume, pull-to-refresh and load-more only set count
 * and call getDate. A successful approve or reject resets count to 0 and reloads, and the
 * check_layout bar handed to the adapter is hidden again after a successful submission.
 */
package com.alreto.school.teacherClient.ui.open;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.PersonCheckAdapter;
import com.alreto.school.teacherClient.bean.CheckIsAgree;
import com.alreto.school.teacherClient.bean.PersonCheckList;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.MSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonCheckActivity extends BaseUiActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MSwipeRefreshLayout.OnLoadMoreListener {
    private ListView grid_task_list;
    private PersonCheckAdapter adapter;
    private ArrayList<PersonCheckList.DataBean> arrayList;
    private TextView refuse_tv;
    private TextView agree_tv;
    private LinearLayout check_layout;
    private MSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Offset sent with the list request. 0 means a fresh first page; onLoadMore sets it from the
     * page number.
     */
    private int count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personcheck);
        mSwipeRefreshLayout = (MSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setmOnLoadListener(this);
        arrayList = new ArrayList<>();
        grid_task_list = (ListView) findViewById(R.id.grid_task_list);
        check_layout = (LinearLayout) findViewById(R.id.check_layout);
        adapter = new PersonCheckAdapter(this, arrayList, check_layout);
        grid_task_list.setAdapter(adapter);
        agree_tv = (TextView) findViewById(R.id.agree_tv);
        refuse_tv = (TextView) findViewById(R.id.refuse_tv);
        agree_tv.setOnClickListener(this);
        refuse_tv.setOnClickListener(this);
        initBackToolBar();
        setCenterText("人员审核");


    }

    /**
     * count is read when the response arrives, not when the request is sent, so its value at that
     * moment decides whether the result replaces or extends the list.
     */
    private void getDate() {
        showProgressDialog("正在加载");
        ServerApi.personCheckList(count + "", this)
                .subscribe(new BaseSubscriber<PersonCheckList>() {
                    @Override
                    public void onNext(PersonCheckList value) {
                        dismissProgressDialog();
                        // For the first page the selections are cleared. A null data list leaves
                        // the old rows in place, while a non-null one replaces them, even if it is
                        // empty.
                        if (count == 0) {
                            adapter.clearcheckBoxList();
                            if (value.getData() == null) {

                                ToastHelper.showShortToast(mContext, "没有更多数据了");
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                arrayList.clear();
                                for (PersonCheckList.DataBean dataBean : value.getData()) {
                                    arrayList.add(dataBean);

                                }

                                adapter.notifyDataSetChanged();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        } else {
                            // For later pages, a null or empty list ends loading with a
                            // no-more-data message; anything else is appended.
                            if (value.getData() == null || value.getData().size() == 0) {
                                ToastHelper.showShortToast(mContext, "没有更多数据了");
                                mSwipeRefreshLayout.setLoading(false);
                            } else {

                                arrayList.addAll(value.getData());
                                adapter.notifyDataSetChanged();
                                mSwipeRefreshLayout.setLoading(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissProgressDialog();
                        // Both the refresh and the load indicators are stopped, since the failed
                        // request could have come from either.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                        ToastHelper.showShortToast(PersonCheckActivity.this, "网络错误请重试！");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the page state is reset and the list is fetched again from
        // offset 0.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        count = 0;
        mSwipeRefreshLayout.setPageRefresh();
        getDate();
    }

    @Override
    public void onRefresh() {
        count = 0;
        getDate();
    }

    @Override
    public void onLoadMore(int page) {
        // Pages hold 10 rows, so page 1 gives offset 0 and page 3 gives offset 20.
        count = (page - 1) * 10;
        getDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //同意
            case R.id.agree_tv:
                isAgree("1");
                break;
            //不同意
            case R.id.refuse_tv:
                isAgree("0");
                break;
        }
    }

    //是否同意
    private void isAgree(final String s) {
        // Sends one request per selected person with that person's uuid, user id, name and unit.
        // Each successful response clears selections, resets to offset 0, reloads and hides the
        // action bar, so with several selected people the list reloads once per response. A failed
        // result only refreshes the adapter and shows the server message.
        showProgressDialog("正在提交...");
        List<PersonCheckList.DataBean> selPersonList = adapter.getSelectPersonList();
        for (int i = 0; i < selPersonList.size(); i++) {
            ServerApi.checkIsAgree(selPersonList.get(i).getUuid(), s, selPersonList.get(i).getSysUserId(),
                    selPersonList.get(i).getAuthUserName(), selPersonList.get(i).getUnitName(), this)
                    .subscribe(new BaseSubscriber<CheckIsAgree>() {
                        @Override
                        public void onNext(CheckIsAgree value) {
                            dismissProgressDialog();
                            adapter.clearcheckBoxList();
                            if (value.isResult()) {
                                count = 0;
                                mSwipeRefreshLayout.setPageRefresh();
                                getDate();
                                check_layout.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            ToastHelper.showShortToast(PersonCheckActivity.this, value.getMsg());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            dismissProgressDialog();
                            ToastHelper.showShortToast(PersonCheckActivity.this, "网络错误请重试！");
                        }
                    });

        }
    }
}
