/*
 * Base list screen that shows items in a vertical RecyclerView inside the refresh layout, with an
 * empty view shown when nothing is loaded. It routes the refresh base class's server hooks to
 * list-specific ones: onInfoObserve and onInfoSubscribe defer to onPageObserve and
 * onPageSubscribe, and the observer is cast to DataListResultObserver with this fragment as its
 * listener. Each result replaces the contents of dataList, which backs the adapter, and of the
 * parallel AlldataList copy, then the adapter is notified and the empty view updated.
 */
package com.alreto.school.teacherClient.ui.h_base.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.h_base.adapter.BaseRecyclerAdapter;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.DataListResultObserver;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends BaseRefreshFragment implements BaseRecyclerAdapter.OnRecyclerViewItemClickListener, DataListResultObserver.ListResultSubscriberListener {

    public static final String TAG = "BaseListFragment";

    public FrameLayout emptyView;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public  BaseRecyclerAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so it must be cleared and filled in place
     * rather than reassigned.
     */
    public List<Object> dataList;
    // 数据缓存起来
    public List<Object> AlldataList;
    public LinearLayoutManager mLayoutManager;

    @Override
    public void loadDataToViewNoServer() {
        // Both lists are cleared before loadDataNoServer fills dataList locally, then the adapter
        // and empty view are refreshed.
        onDataListClear();
        loadDataNoServer();
        adapter.notifyDataSetChanged();
        isEmptyData(dataList.size() == 0);
    }

    public void loadDataNoServer() {
    }

    public void onDataListClear() {
        dataList.clear();
        AlldataList.clear();
    }

    @Override
    protected void initView(View rootView) {
        // The superclass call inflates the refresh layout and adds the view from
        // onCreateContentView, so the list views looked up below exist only after it.
        super.initView(rootView);
        emptyView = (FrameLayout) rootView.findViewById(R.id.emptyView);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        // 初始化RecyclerView的适配器
        this.initPageRecyclerView();
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.h_activity_base_list, null);
        return view;
    }


    /**
     * 初始化RecyclerView的适配器
     */
    private void initPageRecyclerView() {
        dataList = new ArrayList<>();
        AlldataList = new ArrayList<>();
        // The adapter holds dataList itself, which is why later loads mutate this list instead of
        // building a new one.
        adapter = initRecyclerAdapter(dataList);

        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    public abstract BaseRecyclerAdapter initRecyclerAdapter(List<Object> dataList);

    @Override
    public void onSetObserverListener(BaseObserver observer) {
        // The cast assumes onPageObserve returns a DataListResultObserver; any other BaseObserver
        // type throws ClassCastException here.
        DataListResultObserver listDataResultObserver = (DataListResultObserver) observer;
        listDataResultObserver.setListResultSubscriberListener(this);
    }

    @Override
    public BaseObserver onInfoObserve() {
        return onPageObserve();
    }

    public abstract BaseObserver onPageObserve();

    @Override
    public Observable onInfoSubscribe() {
        return onPageSubscribe();
    }

    public abstract Observable onPageSubscribe();

    @Override
    public boolean isByServer() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh reloads through loadDataInfo, which shows the spinner and subscribes
        // again.
        this.loadDataInfo();
    }

    @Override
    public void onResults(String msg, List items) {
        bindDataToViewByServer(items);
    }

    @Override
    public void onResultsFull(DataListResult dataResult) {

    }

    /**
     * Replaces the whole list: for example, five new items arriving over ten old ones leaves five
     * in both dataList and AlldataList.
     */
    public void bindDataToViewByServer(List<Object> items) {
        onDataListClear();
        dataList.addAll(items);
        // 保存一份所有的数据，同dataList
        AlldataList.addAll(items);
        adapter.notifyDataSetChanged();
        isEmptyData(dataList.size() == 0);
    }

    public void isEmptyData(boolean isEmptyData) {
        if (isEmptyData) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataErrorResultByServer(String errorStr) {
        // On error the current items are kept, so the empty view appears only if nothing had been
        // loaded before.
        isEmptyData(dataList.size() == 0);
    }
}
