/*
 * Fetches a class's roll-call attendance records, filtered by status and index, and reports to an
 * IAPI.RollCallRecorder view. Success passes the data and the response's base file URL to
 * onSuccess, and failures go to onFailed.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.RollCallRecorderBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpRollCallRecorder extends BasePresenter<IAPI.RollCallRecorder> {


    public ImpRollCallRecorder(IAPI.RollCallRecorder v){
        super(v);
    }





    /**
     * status and index are sent as text exactly as given.
     */
    public void listAttendInfo(String classId,String status,String index, Activity activity) {
        ServerApi.listAttendInfo(classId,status,index,activity).subscribe(new Observer<RollCallRecorderBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RollCallRecorderBean bean) {
                // A true flag with null data falls to the fixed record-fetch-failed text, the same
                // as a null bean. A false flag shows the server message.
                if(bean != null && bean.isResult() && bean.getData() != null){

                    p.onSuccess(bean.getData() , bean.getBASE_FILE_URL());

                }else if(bean != null && !bean.isResult()){
                    p.onFailed(bean.getMsg());
                }else {
                    p.onFailed("获取点名记录失败，请您重新尝试");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A stream error gets the same fixed text, so the view cannot tell it apart from a
                // null bean.
                p.onFailed("获取点名记录失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
