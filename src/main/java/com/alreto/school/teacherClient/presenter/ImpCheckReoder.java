/*
 * Serves the check-record screen. It pages through attendance records for a class and checks
 * whether a device exists, passing results to the IAPI.CheckReoder view given at construction.
 * Each request subscribes once to a ServerApi observable and maps the reply to a success or
 * failure callback, and nothing is stored between calls.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.CheckReoderBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpCheckReoder {
    private IAPI.CheckReoder view;

    public ImpCheckReoder(IAPI.CheckReoder view) {
        this.view = view;
    }

    /**
     * page is passed to the server unchanged. An accepted reply with a null or empty list calls
     * onSuccessInfo(null), so the view receives null, not an empty list, when a page has no
     * records. Only a rejection, a null reply or an error reaches onFailedInfo.
     */
    public void getCheckReoder(Activity context, String classId, int page) {
        ServerApi.getCheckRecoder(context, classId, page).subscribe(new Observer<CheckReoderBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckReoderBean value) {
                if (value != null && value.isResult() && value.getData() != null && value.getData().size() > 0) {
                    view.onSuccessInfo(value.getData());
                } else if (value != null && value.isResult()) {
                    view.onSuccessInfo(null);
                } else {
                    view.onFailedInfo("获取失败，请您重新尝试");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedInfo("获取失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void checkDevice(Activity mContext, String classId, String timeState) {
        LogUtils.e("xx", "checkDevice---------????");
        ServerApi.getIsExistIot(mContext).subscribe(new Observer<MsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MsgBean value) {
                // Uses the same flag mapping as ImpCheckMain.checkDevice. Code 1 gives "1" and any
                // other code gives "0". A rejected reply passes "0" to onFailedCheck, and a null
                // reply or an error passes a fixed message.
                if (value != null && value.isResult()) {
                    if (value.getCode() == 1) {
                        view.onSuccessCheck("1");
                    } else {
                        view.onSuccessCheck("0");
                    }

                } else if (value != null && !value.isResult()) {
                    view.onFailedCheck("0");
                } else {
                    view.onFailedCheck("请求失败请您重新获取数据");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedCheck("请求失败请您重新获取数据");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
