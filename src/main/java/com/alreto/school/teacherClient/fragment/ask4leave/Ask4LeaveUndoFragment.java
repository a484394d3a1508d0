/*
 * Lists leave records for the stored user page by page, with pull-to-refresh, using
 * ImpAskLeaveUndo for the data. onCreateView subscribes to EventBus and calls initView, which
 * binds the views, then initData sets up the adapter and asks for page 1, and initListener wires
 * the swipe. The presenter reports back through onSuccess or onFailed, which read the page field
 * to decide whether to reset or extend the list. A swipe, a REFRESH_ASK4LEAVE event, or the
 * adapter's load-more callback starts each further request.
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
import com.alreto.school.teacherClient.presenter.ImpAskLeaveUndo;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Ask4LeaveUndoFragment extends Fragment implements InitFragment, IAPI.AskLeaveUndo , BaseQuickAdapter.RequestLoadMoreListener{
    private SwipeRefreshLayout swipe;
    private RecyclerView recyclerView;
    private ImpAskLeaveUndo p;
    /**
     * The adapter renders this same list object, so it is changed only through clear and addAll,
     * followed by notifyDataSetChanged.
     */
    private List<Ask4LeaveRecordBean> list = new ArrayList<>();
    private Ask4LeaveRecordAdapter adapter;
    /**
     * Number of the page last requested, from 1; onSuccess and onFailed compare it with 1, so it
     * is updated before getData.
     */
    private int page = 1;
    private Activity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_ask4leve, container, false);
        // Registering an already registered subscriber makes EventBus throw, so the check covers a
        // view being recreated for the same fragment.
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

        // Runs after the lookups because initData needs recyclerView and initListener needs swipe.
        initData();
        initListener();
    }

    @Override
    public void initData() {
        p = new ImpAskLeaveUndo(this);
        // Third argument 1 here, against 2 in the done fragment; the list is shared by reference.
        adapter = new Ask4LeaveRecordAdapter(list, mContext, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // setEmptyView(int) inflates through the bound RecyclerView, so the bind call has to come
        // first.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_holiday);
        adapter.setOnLoadMoreListener(this, recyclerView);
        p.getData(page, new SharedHelper(mContext).getUserId(), mContext);
    }

    @Override
    public void initListener() {
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Turning load-more off stops a page-2 request from overlapping the page-1 reload;
                // it is enabled again when page 1 succeeds.
                adapter.setEnableLoadMore(false);
                p.getData(page, new SharedHelper(mContext).getUserId(), mContext);
                // The refresh indicator stops immediately, not when the data returns.
                swipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void onSuccess(List<Ask4LeaveRecordBean> list) {
        // With records, page 1 resets the rows and enables load-more, and a later page is appended
        // before loadMoreComplete. For example, 10 then 4 records give 14 rows.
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
            // With no records, page 1 leaves an empty list so the empty layout appears, while a
            // later page calls loadMoreEnd to end paging.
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
        // Only a failed first page drops old rows; a failed later page keeps them and just ends
        // load-more.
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
     * Delivered on the main thread; other event codes are ignored, and unlike a swipe this path
     * does not disable load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event event) {
        if (event.getWhat() == EventBus_Event.REFRESH_ASK4LEAVE) {
            page = 1;
            p.getData(1, new SharedHelper(mContext).getUserId(), mContext);
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // ++page sets the field to the requested number first, e.g. from 1 to 2, so the result is
        // treated as an append.
        p.getData(++page, new SharedHelper(mContext).getUserId(), mContext);
    }
}
