/*
 * Drives the report-card detail screen with two independent requests: loading one exam's results
 * for a class, and sending those results to parents. Both map a reply with isResult() true to a
 * success callback. A rejected reply goes to a failure callback with the server's message, and a
 * null reply or an error goes to the same fixed message. The view given at construction receives
 * every outcome.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.ReportCardBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpClassReportDetail {
    private IAPI.ClassReportDeatil view;

    public ImpClassReportDetail(IAPI.ClassReportDeatil view) {
        this.view = view;
    }

    /**
     * Loads the report card for one exam in one class. The whole ReportCardBean reaches onSuccess,
     * so the view reads its fields directly.
     */
    public void getClassReport(String classId, String examId, Activity mContext) {
        ServerApi.getReportInfo(classId, examId, mContext).subscribe(new Observer<ReportCardBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ReportCardBean value) {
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

    /**
     * This method takes examId before classId, while ServerApi.sendClassExam takes classId before
     * examId. Callers must follow this method's own parameter order. The server's message is
     * forwarded on both success and rejection.
     */
    public void sendMessage2Parent(Activity mContext, String examId, String classId) {
        ServerApi.sendClassExam(mContext, classId, examId).subscribe(new Observer<MsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MsgBean value) {
                if (value != null && value.isResult()) {
                    view.onSuccessSend(value.getMsg());
                } else if (value != null && !value.isResult()) {
                    view.onFailedSend(value.getMsg());
                } else {
                    view.onFailedSend("提交信息失败，请您重新尝试");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedSend("提交信息失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
