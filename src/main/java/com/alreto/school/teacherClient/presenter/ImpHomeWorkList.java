/*
 * Loads one page of homework for a class. On success the whole reply bean goes to the list view;
 * otherwise the view gets a failure message.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.HomeWorkBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 家庭作业列表presenter
 */

public class ImpHomeWorkList {


    private IAPI.HomeWorkList p;

    public ImpHomeWorkList(IAPI.HomeWorkList p) {
        this.p = p;
    }

    public void getClassReport(String classId, int pageIndex, Activity mContext) {
        // pageIndex is passed to ServerApi unchanged, so paging is controlled entirely by the
        // caller.
        ServerApi.getHomeWorkList(classId, pageIndex, mContext)
                .subscribe(new Observer<HomeWorkBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeWorkBean value) {
                        // The full bean, not just its data, reaches onSuccess, so the view reads
                        // the fields it needs itself. An unsuccessful reply forwards the server
                        // message, while a null reply and a transport error share one fixed
                        // message.
                        if (value != null && value.isResult()) {
                            p.onSuccess(value);
                        } else if (value != null && !value.isResult()) {
                            p.onFailed(value.getMsg());
                        } else {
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
