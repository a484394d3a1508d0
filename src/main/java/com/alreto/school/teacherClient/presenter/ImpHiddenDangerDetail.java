/*
 * Loads one risk record by its ID and reports it to the detail view. Every error and every null or
 * unsuccessful reply becomes onFailed with an empty message, so the view decides what text to
 * show.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.RiskInf;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;

/**
 * 隐患详情加载Presenter
 */

public class ImpHiddenDangerDetail extends BasePresenter<IAPI.HideDangerDetail> {

    public ImpHiddenDangerDetail(IAPI.HideDangerDetail p) {
        super(p);
    }

    /**
     * 获取风险详情
     */

    public void getHiddenDangerDetail(String riskID, Activity mContext) {
        ServerApi.loadRiskInfo(riskID, mContext)
                .subscribe(new BaseSubscriber<RiskInf>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // The base subscriber's own error handling runs first. After it, the view
                        // gets onFailed with an empty string, which is the same call made below
                        // for a null or unsuccessful body.
                        super.onError(throwable);
                        p.onFailed("");
                    }

                    @Override
                    public void onNext(RiskInf value) {
                        if (value != null && value.isResult()) {
                            p.onSuccess(value.getData());
                        } else {
                            p.onFailed("");
                        }
                    }
                });
    }
}
