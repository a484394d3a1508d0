/*
 * Submits a handling note for one student's attendance exception to ServerApi and reports the
 * outcome to the view given at construction. The server message is passed on both on success,
 * through onSuccessSend, and on a false result, through onFailedSend.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpWorkAttendanceUpload {

    private IAPI.WorkAttendanceUpload view;

    public ImpWorkAttendanceUpload(IAPI.WorkAttendanceUpload view) {
        this.view = view;
    }
//    上传异常处理
    public void handleDutyException(String studentUuid, String theDate, String exceptionInfo, String dutyRecordUuid,Activity activity){
        Observable<MsgBean> observable = ServerApi.handleDutyException(studentUuid, theDate, exceptionInfo, dutyRecordUuid,activity);
        observable.subscribe(new Observer<MsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MsgBean msgBean) {
                // A true result is enough for success, and the text shown then comes from the
                // server. A null reply or a stream error gives fixed retry text instead.
                if (msgBean != null && msgBean.isResult()) {
                    view.onSuccessSend(msgBean.getMsg());
                } else {
                    if (msgBean != null && !msgBean.isResult()) {
                        view.onFailedSend(msgBean.getMsg());
                    } else {
                        view.onFailedSend("提交信息失败，请您重新尝试");
                    }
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
