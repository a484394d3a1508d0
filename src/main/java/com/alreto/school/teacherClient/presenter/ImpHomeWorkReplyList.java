/*
 * Fetches the reply list for one homework task by its ID. The reply bean goes to
 * onSuccessReplyList, and any failure message goes to onFailedReplyLisy.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.HomeWorkReplyListBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 家庭作业已读回复列表Ipm
 */

public class ImpHomeWorkReplyList {


    private IAPI.HomeWorkReplyList p;

    public ImpHomeWorkReplyList(IAPI.HomeWorkReplyList p) {
        this.p = p;
    }


    /**
     * 获取家校互通回复列表
     * @param taskId
     * @param mContext
     */
    public void homeWorkRead(String taskId, Activity mContext) {
        // The request issued is ServerApi.homeWorkReplyList for the given task ID, and its reply
        // is routed below.
        ServerApi.homeWorkReplyList(taskId, mContext)
                .subscribe(new Observer<HomeWorkReplyListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeWorkReplyListBean value) {
                        // A successful reply passes the whole bean on. An unsuccessful one
                        // forwards the server's message, and a null reply or transport error sends
                        // a fixed retry text, all through onFailedReplyLisy.
                        if (value != null && value.isResult()) {
                            p.onSuccessReplyList(value);
                        } else if (value != null && !value.isResult()) {
                            p.onFailedReplyLisy(value.getMsg());
                        } else {
                            String mTips = "提交信息失败，请您重新尝试";
                            p.onFailedReplyLisy(mTips);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String mTips = "提交信息失败，请您重新尝试";
                        p.onFailedReplyLisy(mTips);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
