/*
 * Adds page-by-page loading to the list fragment. A scroll listener requests the next page when
 * the last item is visible during a downward scroll and no load is running, passing pageNum to
 * onPageSubscribe(int). load_stutas records whether the current request is a refresh or a next
 * page. For next-page results onDataListClear keeps the existing items, so the new ones are
 * appended; for other loads it clears them. A failed next-page request rolls pageNum back.
 */
package com.alreto.school.teacherClient.ui.h_base.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.ui.h_base.bean.Page;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.PageListResultObserver;

import io.reactivex.Observable;

import java.util.List;

public abstract class BasePageListFragment extends BaseListFragment {

    public static final String TAG = "BasePageListFragment";

    public int pageNum = 1;
    public static final int LOAD_STATUS_NONE = 0;
    public static final int LOAD_STATUS_REFRESH = 1;
    public static final int LOAD_STATUS_NEXTPAGE = 2;
    /**
     * Reset to LOAD_STATUS_NONE after each result or error, which reopens the scroll trigger for
     * the next page.
     */
    public int load_stutas = LOAD_STATUS_NONE;

    @Override
    public void onDataListClear() {
        // Next-page results append: page 2's items are added after page 1's instead of replacing
        // them.
        if (load_stutas != LOAD_STATUS_NEXTPAGE) {
            super.onDataListClear();
        }
        load_stutas = LOAD_STATUS_NONE;
    }

    @Override
    public void onSetObserverListener(final BaseObserver observer) {
        // A PageListResultObserver gets its own listener that binds items the same way; other
        // observers fall back to the list fragment's cast.
        if (observer instanceof PageListResultObserver) {
            ((PageListResultObserver) observer).setPageListResultObserverListener(new PageListResultObserver.PageListResultObserverListener() {
                @Override
                public void onResults(String msg, List items) {
                    bindDataToViewByServer(items);
                }

                @Override
                public void onPage(String msg, Page page) {

                }
            });
        } else
            super.onSetObserverListener(observer);
    }

    @Override
    public Observable onInfoSubscribe() {
        return onPageSubscribe(pageNum);
    }

    public abstract Observable onPageSubscribe(int page);

    @Override
    public Observable onPageSubscribe() {
        return null;
    }

    @Override
    public void loadDataErrorResultByServer(String errorStr) {
        if (load_stutas == LOAD_STATUS_NEXTPAGE) {
            // Undoes the increment made by the scroll listener so the same page is requested again
            // next time.
            pageNum--;
        }
        super.loadDataErrorResultByServer(errorStr);
        load_stutas = LOAD_STATUS_NONE;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //加载更多功能的代码
                if (isPaging()) {
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    // The status check stops repeated scroll events from firing several requests
                    // while one page is still loading.
                    if (lastVisibleItemPosition >= mLayoutManager.getItemCount() - 1 && dy > 0 && load_stutas == BasePageListFragment.LOAD_STATUS_NONE) {
                        load_stutas = BasePageListFragment.LOAD_STATUS_NEXTPAGE;
                        pageNum++;
                        loadDataInfo();
                    }
                }
            }
        });
    }

    public boolean isPaging() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, and because the status is REFRESH, onDataListClear
        // replaces the list instead of appending.
        load_stutas = BasePageListFragment.LOAD_STATUS_REFRESH;
        pageNum = 1;
        super.onRefresh();
    }
}
