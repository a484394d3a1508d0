/*
 * Posts a reply with text and an image string to one homework task. The server's message is
 * reported to the view through onSuccessSend or onFailedSeng.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 提交回复请求
 */

public class ImpHomeWorkSendReply {


    private IAPI.HomeWorkSendReply p;

    public ImpHomeWorkSendReply(IAPI.HomeWorkSendReply p) {
        this.p = p;
    }

    public void getClassReport(String taskId, String replyContent, String imgs, Activity mContext) {
        // taskId, replyContent and imgs go to ServerApi as given. imgs is passed as one string,
        // not as a list.
        ServerApi.homeWorkSendReply(taskId, replyContent, imgs, mContext)
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataBean value) {
                        // Only the message text is passed on, for both success and failure. A null
                        // reply and a transport error both send the same fixed retry text to
                        // onFailedSeng.
                        if (value != null && value.isResult()) {
                            p.onSuccessSend(value.getMsg());
                        } else if (value != null && !value.isResult()) {
                            p.onFailedSeng(value.getMsg());
                        } else {
                            String mTips = "提交信息失败，请您重新尝试";
                            p.onFailedSeng(mTips);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String mTips = "提交信息失败，请您重新尝试";
                        p.onFailedSeng(mTips);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
