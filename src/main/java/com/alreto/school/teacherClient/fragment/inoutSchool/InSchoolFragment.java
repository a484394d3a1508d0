/*
 * Shows a paged, pull-to-refresh list of today's records for one class, loaded through ImpInOut,
 * which answers through onSuccess or onFailed. The class id arrives as an EventBus event;
 * onRefresh stores it, clears the rows and asks for page 1. Pull-to-refresh reloads page 1 and
 * posts an event that makes OutSchoolFragment reload too, and every result posts this list's row
 * count as another event. The page field is shared by refresh, load-more and the callbacks, which
 * read it to decide whether a reply replaces or extends the rows.
 */
package com.alreto.school.teacherClient.fragment.inoutSchool;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.alreto.school.teacherClient.adapter.InOutSchoolAdapter;
import com.alreto.school.teacherClient.bean.InOutSchoolBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpInOut;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:进校页面Fragment
 */
public class InSchoolFragment extends Fragment implements InitFragment, IAPI.InOutSchool, BaseQuickAdapter.RequestLoadMoreListener {
    private InOutSchoolAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only changed in place and then followed by
     * notifyDataSetChanged, never reassigned, so the adapter keeps seeing the same list.
     */
    private List<InOutSchoolBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImpInOut presenter;
    /**
     * classUuid stays null until an event with a non-empty message sets it, and whatever it holds
     * is passed unchanged to the presenter.
     */
    private String classUuid, unitUUit, status, theDate;
    /**
     * Page most recently requested; onSuccess compares it with 1 to pick replace or append, so it
     * must be set before each request is sent.
     */
    private int page = 1;
    private Activity mContext;
    private SwipeRefreshLayout swipe;
    private String tpye = "0";

    public static InSchoolFragment newInstance(String data) {
        InSchoolFragment fragment = new InSchoolFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_ask4leve, container, false);
        // Registration happens when the first view is created and is undone only in onDestroy, so events
        // 13 can reach this fragment while its view exists.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        tpye = getArguments().getString("data");
        initView(view);
        return view;
    }

    @Override
    public void initView(View v) {
        swipe = v.findViewById(R.id.swipe);
        recyclerView = v.findViewById(R.id.recycle);
        // initData must run after the views are found because it attaches the adapter to
        // recyclerView, and before initListener, whose refresh callback uses adapter and
        // presenter.
        initData();
        initListener();
    }

    @Override
    public void initData() {
        presenter = new ImpInOut(this);
        SharedHelper helper = new SharedHelper(mContext);
        unitUUit = helper.getUser().getOrgid();
        // Set once per created view, so a view kept open past midnight keeps querying the earlier
        // day.
        theDate = DateTimeUtil.getDateTime("yyyy-MM-dd");
        status = "1";
        adapter = new InOutSchoolAdapter(list, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty_inoutschool);
        // Ties load-more to recyclerView so onLoadMoreRequested fires when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void initListener() {
        swipe.setOnRefreshListener(() -> {
            page = 1;
            // Load-more is off while page 1 is fetched so a scroll cannot request page 2
            // mid-refresh; a successful reply turns it back on.
            adapter.setEnableLoadMore(false);
            presenter.getData(classUuid, theDate, status, page, getActivity());
            // also refresh the out-of-school list
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_OUT_SCHOOL, classUuid));
            // The spinner is stopped right after the request is sent, not when the reply arrives.
            swipe.setRefreshing(false);
        });
    }

    public void getData(int page) {
        presenter.getData(classUuid, theDate, status, page, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventBus_Event e) {
        // Posted by OutSchoolFragment's pull-to-refresh with its classUuid; handling it posts no
        // refresh back, so the two fragments do not keep triggering each other.
        if (e.getWhat() == EventBus_Event.REFRESH_IN_SCHOOL) {
            if (!TextUtils.isEmpty(e.getMsg()))
                classUuid = e.getMsg();
            page = 1;
            // Rows are cleared before the request so the previous class's rows are not shown while
            // waiting.
            list.clear();
            adapter.notifyDataSetChanged();
            presenter.getData(classUuid, theDate, status, page, getActivity());
        }
    }

    @Override
    public void onSuccess(List<InOutSchoolBean> tips) {
        if (tips != null && tips.size() > 0) {
            // Page 1 replaces the rows and later pages append, e.g. 20 rows on page 1 then 5 on
            // page 2 leave 25.
            if (page == 1)
                list.clear();
            list.addAll(tips);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
            swipe.setRefreshing(false);
        } else {
            // An empty page 1 empties the list so the empty view shows; an empty later page ends
            // load-more, e.g. page 4 returning nothing leaves the rows as they were and asks for
            // no page 5.
            if (page == 1) {
                list.clear();
                adapter.setEnableLoadMore(true);
                swipe.setRefreshing(false);
            } else {
                adapter.loadMoreEnd();
            }
        }
        // Posts the accumulated row count as a string after every success, so it counts all loaded
        // pages, not just this reply.
        EventBus.getDefault().post(new EventBus_Event(EventBus_Event.GET_IN_SCHOOL_NUM, "" + list.size()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String tips, boolean isSizeEmpty) {
        // Every failure ends load-more; only when the presenter reports an empty result are the
        // rows cleared and a zero count posted.
        adapter.loadMoreEnd();
        if (isSizeEmpty) {
            list.clear();
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.GET_IN_SCHOOL_NUM, "0"));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request and is not lowered if the request fails.
        page++;
        presenter.getData(classUuid, theDate, status, page, getActivity());
    }
}
