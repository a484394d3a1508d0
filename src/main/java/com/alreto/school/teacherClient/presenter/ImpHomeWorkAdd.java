/*
 * Submits a new homework entry for a class and reports the outcome to the add-homework view. A
 * successful reply goes to onSuccess, and everything else goes to onFailed.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 家庭作业添加Ipm
 */

public class ImpHomeWorkAdd {


    private IAPI.HomeWorkAdd p;

    public ImpHomeWorkAdd(IAPI.HomeWorkAdd p) {
        this.p = p;
    }

    public void addHomeWork(String classId, String userId, String title,
                            String totaskTime, String content, String imgs, Activity mContext) {
        // Class ID, title, task time, content and the image string are sent in one request. When a
        // reply is parsed, the success or failure text comes from the server.
        ServerApi.addHomeWork(classId, title, totaskTime,
                content, imgs, mContext)
                .subscribe(
                        new Observer<DataBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DataBean value) {
                                // A non-null reply is split only on its result flag, and the
                                // server message is passed through in both cases. A null reply and
                                // a transport error both produce the same fixed retry text.
                                if (value != null && value.isResult()){
                                    p.onSuccess(value.getMsg());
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
                        }
                );
    }
}
