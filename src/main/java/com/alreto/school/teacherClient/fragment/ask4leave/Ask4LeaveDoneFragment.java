/*
 * Shows a paged, pull-to-refresh list of leave records for the stored user, loaded through
 * ImpAskLeaveFinish. onCreateView registers on EventBus and calls initView, which finds the views
 * and then runs initData (presenter, adapter, first request) and initListener. Results arrive in
 * onSuccess or onFailed, and the shared page field decides whether a batch replaces the list or is
 * appended. A swipe or a REFRESH_ASK4LEAVE event resets page to 1; the adapter's load-more
 * increments it.
 */
package com.alreto.school.teacherClient.fragment.ask4leave;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnovo.baselibrary.base.InitFragment;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.Ask4LeaveRecordAdapter;
import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpAskLeaveFinish;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Ask4LeaveDoneFragment extends Fragment implements InitFragment, IAPI.AskLeaveFinish, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout swipe;
    private RecyclerView recyclerView;
    private ImpAskLeaveFinish p;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<Ask4LeaveRecordBean> list = new ArrayList<>();
    private Ask4LeaveRecordAdapter adapter;
    /**
     * Page of the latest request, starting at 1; it must be set before each getData call because
     * the callbacks read it to choose between replace and append.
     */
    private int page = 1;
    private Activity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_ask4leve, container, false);
        // EventBus throws when the same subscriber registers twice, so the check keeps a second
        // onCreateView on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void initView(View v) {
        swipe = (SwipeRefreshLayout) v.findViewById(R.id.swipe);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycle);
        // Views must be found first: initData uses recyclerView and initListener uses swipe.
        initData();
        initListener();
    }

    @Override
    public void initData() {
        p = new ImpAskLeaveFinish(this);
        // Passes the shared list by reference, with 2 as the third argument, where the undo
        // fragment passes 1.
        adapter = new Ask4LeaveRecordAdapter(list, mContext, 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Binding before setEmptyView(int) gives the adapter the RecyclerView it needs to inflate
        // the empty layout.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_holiday);
        adapter.setOnLoadMoreListener(this, recyclerView);
        p.getData(page, new SharedHelper(mContext).getUserId(), getActivity());
    }

    @Override
    public void initListener() {
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is off while page 1 reloads, so a scroll to the bottom cannot request
                // page 2 at the same time; a page-1 success turns it back on.
                adapter.setEnableLoadMore(false);
                p.getData(page, new SharedHelper(mContext).getUserId(), getActivity());
                // The spinner is hidden right away rather than when the response arrives.
                swipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void onSuccess(List<Ask4LeaveRecordBean> list) {
        // Non-empty batch: page 1 replaces the rows and later pages append. For example, page 1
        // with 10 records gives 10 rows, and page 2 with 5 gives 15.
        if (list != null && list.size()>0) {
            if (page == 1) {
                this.list.clear();
                adapter.setEnableLoadMore(true);
                swipe.setRefreshing(false);
            } else {
                adapter.loadMoreComplete();
            }
            this.list.addAll(list);
            adapter.notifyDataSetChanged();

        } else {
            // Empty batch: on page 1 the list is emptied so the empty layout shows; on a later
            // page loadMoreEnd marks the end of the data.
            if (page == 1) {
                this.list.clear();
                adapter.setEnableLoadMore(true);
                swipe.setRefreshing(false);
            } else {
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailed(String tips) {
        // A failure clears rows only on the first page, so records already loaded stay visible
        // when a later page fails.
        if (page == 1) {
            list.clear();
        }
        adapter.loadMoreEnd();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread, so it can update the adapter. It reacts only to REFRESH_ASK4LEAVE
     * and, unlike the swipe listener, leaves load-more enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
        if (event.getWhat() == EventBus_Event.REFRESH_ASK4LEAVE) {
            page = 1;
            p.getData(1, new SharedHelper(mContext).getUserId(), getActivity());
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // Pre-increment stores the next page number before the request, e.g. 1 becomes 2, so
        // onSuccess sees a page above 1 and appends.
        p.getData(++page, new SharedHelper(mContext).getUserId(), getActivity());
    }
}
