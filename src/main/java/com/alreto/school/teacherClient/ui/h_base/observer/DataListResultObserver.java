/*
 * Unwraps a DataListResult envelope and passes its message and list to an optional listener and to
 * an overridable onResults hook. A null envelope is dropped without any callback. On success,
 * onResultsFull gets the whole envelope before the data is checked; null data only shows the
 * message as a toast. On failure, the message is shown as a toast and then passed to
 * onErrorResult, whose base version also shows it as a toast.
 */
package com.alreto.school.teacherClient.ui.h_base.observer;

import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.List;

public class DataListResultObserver<T> extends BaseObserver<DataListResult<T>> {

    static final String TAG = "DataListResultObserver";


    /**
     * Raw-typed and optional; while it is null, only the onResults hook receives data.
     */
    ListResultSubscriberListener listResultSubscriberListener;

    public ListResultSubscriberListener getListResultSubscriberListener() {
        return listResultSubscriberListener;
    }

    public void setListResultSubscriberListener(ListResultSubscriberListener listResultSubscriberListener) {
        this.listResultSubscriberListener = listResultSubscriberListener;
    }


    /**
     * Public and overridable, so a subclass can replace the toast shown when a successful result
     * carries no data.
     */
    public void showMsgForResultNull(String msgFromResult) {
        ToastHelper.showShortToast(MyApplication.getInstance().getApplicationContext(), msgFromResult);
    }

    /**
     * Empty by default; a subclass overrides it to receive the list, and it runs after the
     * listener's onResults.
     */
    protected void onResults(String infoMsg, List<T> result) {

    }

    @Override
    public void onNext(DataListResult<T> dataResult) {
        LogUtils.d(TAG, "onNext");
        // A null envelope ends here with no toast and no callback, so the caller sees only the
        // later onComplete.
        if (dataResult == null) {

            return;
        }
        if (dataResult.result) {
            // Runs before the null check on data, so the listener sees even successful envelopes
            // that carry no list.
            if (listResultSubscriberListener!= null){
                listResultSubscriberListener.onResultsFull(dataResult);
            }

            if (dataResult.data== null){
                showMsgForResultNull(dataResult.msg);
            }else {
                if (listResultSubscriberListener != null) {
                    listResultSubscriberListener.onResults(dataResult.msg,dataResult.data);
                }
                onResults(dataResult.msg,dataResult.data);
            }
        } else {
            ToastHelper.showShortToast(MyApplication.getInstance().getApplicationContext(), dataResult.msg);
            onErrorResult(dataResult.msg);
        }
    }


    public interface ListResultSubscriberListener<T> {
        void onResultsFull(DataListResult<T> tDataListResult);
        void onResults(String infoMsg, List<T> result);
    }


}
