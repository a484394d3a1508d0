/*
 * Adds page-by-page loading to the list screen. Scrolling down to the last item requests the next
 * page, pull-to-refresh goes back to page 1, and pageNum is passed to onPageSubscribe(int).
 * load_stutas records why a load started. With it, onDataListClear appends next-page results
 * instead of replacing the list, and a failed next-page load rolls pageNum back.
 */
package com.alreto.school.teacherClient.ui.h_base.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.ui.h_base.bean.Page;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.ui.h_base.observer.PageListResultObserver;

import io.reactivex.Observable;

import java.util.List;

public abstract class BasePageListActivity extends BaseListActivity {
    public static final String TAG = "BasePageListActivity";

    public int pageNum = 1;
    public static final int LOAD_STATUS_NONE = 0 ;//初始状态
    public static final int LOAD_STATUS_REFRESH = 1 ;//刷新状态
    public static final int LOAD_STATUS_NEXTPAGE = 2 ;//加载下一页状态
    public int load_stutas = LOAD_STATUS_NONE;

    @Override
    public void onDataListClear() {
        // Trace: when page 2 arrives, bindDataToViewByServer calls this with status NEXTPAGE, so
        // the old items stay and addAll appends the new page. A refresh or first load clears them
        // instead. The status returns to NONE either way, which re-enables the scroll trigger.
        if(load_stutas != LOAD_STATUS_NEXTPAGE){
            super.onDataListClear();
        }
        load_stutas = LOAD_STATUS_NONE;
    }

    @Override
    public void onSetObserverListener(BaseObserver observer) {
        //list分页处理
        if (observer instanceof PageListResultObserver) {
            ((PageListResultObserver) observer).setPageListResultObserverListener(new PageListResultObserver.PageListResultObserverListener() {
                @Override
                public void onResults(String msg, List messages) {
                    bindDataToViewByServer(messages);
                }

                @Override
                public void onPage(String msg, Page page) {
                }
            });
        } else {
            // Other observer types fall back to the non-paged hookup, which requires a
            // DataListResultObserver.
            super.onSetObserverListener(observer);
        }
    }

    @Override
    public Observable onInfoSubscribe() {
        // Passes the current page number; the no-argument onPageSubscribe is not used on this
        // path.
        return onPageSubscribe(pageNum);
    }

    @Override
    public Observable onPageSubscribe() {
        return null;
    }

    public abstract Observable onPageSubscribe(int pageNum);

    @Override
    public void loadDataErrorResultByServer(String errorStr) {
        super.loadDataErrorResultByServer(errorStr);
        if (load_stutas == LOAD_STATUS_NEXTPAGE) {
            // Undoes the increment made by the scroll trigger, so scrolling again retries the same
            // page. If page 2 fails, pageNum goes back to 1 and the next trigger asks for 2 again.
            pageNum--;
        }
        load_stutas = LOAD_STATUS_NONE;
    }

    public boolean isPaging(){
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isPaging()) {
                    return;
                }
                int lasetVisiblePosititon = 0;
                //获取用于设置适配器之后最后一个可见的View
                if (layoutManager instanceof LinearLayoutManager) {
                    lasetVisiblePosititon = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    lasetVisiblePosititon = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                //如果最后一个可见的View的索引值大于等于所有的总条目数-1，说明滑动到了最后
                //第二个条件是避免初始化的时候不停的加载下一页数据
                if (lasetVisiblePosititon >= layoutManager.getItemCount() -1
                        && dy > 0
                        && load_stutas == LOAD_STATUS_NONE) {
                    load_stutas = LOAD_STATUS_NEXTPAGE;
                    pageNum ++;
                    loadDataInfo();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and marking REFRESH makes the next onDataListClear clear the list
        // before the results are bound.
        load_stutas = LOAD_STATUS_REFRESH;
        pageNum = 1;
        super.onRefresh();
    }
}
