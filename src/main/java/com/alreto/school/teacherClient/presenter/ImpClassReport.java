/*
 * Requests one page of class report entries. On success the whole ClassReportBean goes to the
 * IAPI.ClassReport view; a rejection, a null reply or an error ends in onFailed.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.ClassReportBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpClassReport {
    private IAPI.ClassReport view;

    public ImpClassReport(IAPI.ClassReport view) {

        this.view = view;
    }

    /**
     * pageNum is sent to the server unchanged, with no range check here. Success depends only on
     * isResult(), so an accepted but empty page arrives through onSuccess, and the view decides
     * how to show it.
     */
    public void getClassReport(String classId, int pageNum, Activity mContext) {
        ServerApi.getClassReport(classId, pageNum, mContext).subscribe(new Observer<ClassReportBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClassReportBean value) {
                if (value != null && value.isResult()) {
                    view.onSuccess(value);
                } else if (value != null && !value.isResult()) {
                    view.onFailed(value.getMsg());
                } else {
                    view.onFailed("提交信息失败，请您重新尝试");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailed("提交信息失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
