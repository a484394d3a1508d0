/*
 * Abstract observer for a DataResult envelope that carries a single payload, which it hands to the
 * subclass's onResult. A null envelope is ignored. A successful one with null data shows its
 * message as a toast. A failed one goes to onErrorResult, which shows the toast from the base
 * class and then logs.
 */
package com.alreto.school.teacherClient.ui.h_base.observer;

import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.ui.h_base.bean.DataResult;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.List;

public abstract class DataResultObserver<T> extends BaseObserver<DataResult<T>> {

    static final String TAG = "DataResultObserver";


    public void showMsgForResultNull(String msgFromResult) {
        ToastHelper.showShortToast(MyApplication.getInstance().getApplicationContext(), msgFromResult);
    }


    /**
     * Reduces a list to its first element: for a list of three items, onResult receives the item
     * at index 0; a null or empty list calls nothing. onNext in this class does not use this
     * method.
     */
    protected void onResults(String infoMsg, List<T> result) {
        if (result != null && result.size() > 0) {
            onResult(infoMsg, result.get(0));
        }
    }


    /**
     * Called only for successful envelopes whose data is not null, so implementations receive a
     * non-null result.
     */
    public abstract void onResult(String infoMsg , T result) ;




    @Override
    public void onNext(DataResult<T> dataResult) {
        LogUtils.d(TAG, "onNext");
        // Null envelopes are dropped silently, with no toast and no error hook.
        if (dataResult == null) {

            return;
        }
        if (dataResult.result) {
            if (dataResult.data == null) {
                showMsgForResultNull(dataResult.msg);
            } else {
                onResult(dataResult.msg,dataResult.data);
            }
        } else {
            onErrorResult(dataResult.msg);
        }
    }



    @Override
    protected void onErrorResult(String errorStr) {
        super.onErrorResult(errorStr);
        LogUtils.d(TAG, "onErrorResult");
    }
}
