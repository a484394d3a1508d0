/*
 * Fetches the list of hidden-danger handling methods from the server through ServerApi and hands
 * the returned data to the view interface given at construction. Of the four observer callbacks,
 * only onNext acts on what comes back; the others are left empty.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.HiddenDangerDealMethodsBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 加载处理方式选择
 */

public class ImpHiddenDangerDealMethod extends BasePresenter<IAPI.HiddenDangerDealMethod> {

    public ImpHiddenDangerDealMethod(IAPI.HiddenDangerDealMethod p) {
        super(p);
    }

    /**
     * 获取处理方式
     * @param mContext
     */
    public void getHiddenDangerDealMethod(Activity mContext) {
        ServerApi.getHiddenDangerDealMethod(mContext)
                .subscribe(new Observer<HiddenDangerDealMethodsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HiddenDangerDealMethodsBean value) {
                        // Only a non-null reply whose result flag is set reaches the view. A null
                        // or unsuccessful reply is dropped here, and so is a transport error in
                        // onError, so this presenter sends no failure notice to the view.
                        if (value != null && value.isResult()){
                            p.onSuccess(value.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
