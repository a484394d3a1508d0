/*
 * Sends the read request for one homework task by its ID. On success the returned bean goes to the
 * view; otherwise the view gets a failure message.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.HomeWorkReadBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 家庭作业已读Ipm
 */

public class ImpHomeWorkRead {


    private IAPI.HomeWorkRead p;

    public ImpHomeWorkRead(IAPI.HomeWorkRead p) {
        this.p = p;
    }

    /**
     * 已阅读家庭作业
     * @param taskId
     * @param mContext
     */
    public void homeWorkRead(String taskId, Activity mContext) {
        // Only the task ID is sent. On success the reply bean itself, not just its message,
        // reaches onSuccess.
        ServerApi.homeWorkRead(taskId,mContext)
                .subscribe(new Observer<HomeWorkReadBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeWorkReadBean value) {
                        // Three outcomes map to two callbacks. A successful reply goes to
                        // onSuccess, and an unsuccessful one forwards the server message to
                        // onFailed. A null reply and an error in transit both send the same fixed
                        // retry text.
                        if (value != null && value.isResult()){
                            p.onSuccess(value);
                        }else if (value != null && !value.isResult()){
                            p.onFailed(value.getMsg());
                        }else {
                            String mTips = "提交信息失败，请您重新尝试";
                            p.onFailed(mTips);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String mTips = "提交信息失败，请您重新尝试";
                        p.onFailed(mTips);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
