/*
 * Loads one page of per-class attendance counts from ServerApi and hands the list and the server
 * message to onSuccess, or a reason to onFailed. Failures follow one rule: a false result gives
 * the server message, and a null reply or a stream error gives fixed retry text.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.RollCallSumBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpRollCallSum extends BasePresenter<IAPI.RollCallSum> {
    public ImpRollCallSum(IAPI.RollCallSum view) {
        super(view);
    }

    public void listAttendInfoCountByClassId(int page, int num, String classId, Activity activity){
        // Page and size go to the API as decimal strings, so page 2 with num 20 becomes "2" and
        // "20"; no range check is made here.
        Observable<RollCallSumBean> observable= ServerApi.listAttendInfoCountByClassId(String.valueOf(page),
                String.valueOf(num),classId,activity);
        observable.subscribe(new Observer<RollCallSumBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RollCallSumBean rollCallSumBean) {
                if(rollCallSumBean!=null&& rollCallSumBean.isResult()){
                    // The server message is passed along with the list on success too, not only on
                    // failure. A true result without data counts as an empty list.
                    p.onSuccess(rollCallSumBean.getData() == null ? null : rollCallSumBean.getData().getList(), rollCallSumBean.getMsg());
                }else {
                    // Reached for a false result or a null reply; only the null reply falls
                    // through to the fixed text.
                    if(rollCallSumBean!=null&&!rollCallSumBean.isResult()){
                        p.onFailed(rollCallSumBean.getMsg());
                    }else {
                        p.onFailed("请求失败，请您重新尝试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                p.onFailed("请求失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
