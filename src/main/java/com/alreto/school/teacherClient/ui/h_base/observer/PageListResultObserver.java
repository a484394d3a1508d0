/*
 * Unwraps a PageResult envelope whose data is a page holding a list. On success with data, the
 * optional listener gets the whole page through onPage and then its list through onResults. After
 * that, the overridable onResults hook gets the same list. A null envelope is ignored. Successful
 * null data shows the message as a toast. On failure, the message is shown as a toast and then
 * passed to onErrorResult, whose base version also shows it as a toast.
 */
package com.alreto.school.teacherClient.ui.h_base.observer;

import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.ui.h_base.bean.Page;
import com.alreto.school.teacherClient.ui.h_base.bean.PageResult;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.List;

public class PageListResultObserver<Item> extends BaseObserver<PageResult<Item>> {

    static final String TAG = "PageListResultObserver";


    /**
     * Optional listener; it is called only when it is set and the page data is not null.
     */
    PageListResultObserverListener pageListResultObserverListener;

    public PageListResultObserverListener getPageListResultObserverListener() {
        return pageListResultObserverListener;
    }

    public void setPageListResultObserverListener(PageListResultObserverListener pageListResultObserverListener) {
        this.pageListResultObserverListener = pageListResultObserverListener;
    }

    /**
     * Overridable handling for a successful envelope that carries no page; by default it shows the
     * message as a toast.
     */
    public void showMsgForResultNull(String msgFromResult) {
        ToastHelper.showShortToast(MyApplication.getInstance().getApplicationContext(), msgFromResult);
    }

    /**
     * Empty by default; a subclass overrides it to receive the page's list, which is passed on
     * even when it is null.
     */
    protected void onResults(String infoMsg, List<Item> result) {

    }

    @Override
    public void onNext(PageResult<Item> dataResult) {
        LogUtils.d(TAG, "onNext");
        // A null envelope leaves here with no toast and no callback.
        if (dataResult == null) {

            return;
        }
        if (dataResult.result) {
            if (dataResult.data == null) {
                showMsgForResultNull(dataResult.msg);
            } else {
                // onPage runs before onResults, so a listener can read the paging fields before it
                // handles the items.
                if (pageListResultObserverListener != null) {
                    pageListResultObserverListener.onPage(dataResult.msg,dataResult.data);
                    pageListResultObserverListener.onResults(dataResult.msg,dataResult.data.list);
                }
                onResults(dataResult.msg,dataResult.data.list);
            }
        } else {
            ToastHelper.showShortToast(MyApplication.getInstance().getApplicationContext(), dataResult.msg);
            onErrorResult(dataResult.msg);
        }
    }


    /**
     * onResults is raw-typed, so the listener receives the list without its element type.
     */
    public interface PageListResultObserverListener {
        void onPage(String infoMsg,Page itemPage);
        void onResults(String infoMsg, List result);
    }


}
