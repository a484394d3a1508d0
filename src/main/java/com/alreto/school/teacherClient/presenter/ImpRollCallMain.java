/*
 * Loads leave-approval records and the class's attendance counts for the roll-call main screen.
 * getHolidayData fetches one page of leave records for a user, tags each with the response's
 * request path and passes them to onSuccess. getAttendClassStatus forwards the attendance data to
 * onSuccessRollCallCount and passes null on any failure.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.bean.RollCallMainBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.observer.JsonList;
import com.alreto.school.teacherClient.utils.observer.ObserverList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ImpRollCallMain extends BasePresenter<IAPI.RollCallMain> {


    public ImpRollCallMain(IAPI.RollCallMain v){
        super(v);
    }


    public void getHolidayData(int page , String userId, Activity c) {

        // The page is sent as text, and the fixed arguments "0" and "15" are passed as given.
        ServerApi.getLeaveApproveList(page +"" , "0" , userId , "15" , c)
            .subscribe(new ObserverList<JsonList<Ask4LeaveRecordBean>>() {
                @Override
                public void OnSuccess(List t, JsonList v) {

                    if(v != null && v.isResult() && v.getData() != null && v.getData().size() > 0){

                        List<Ask4LeaveRecordBean> list = new ArrayList<>();

                        for( int i = 0 ; i < v.getData().size() ; i ++){

                            Ask4LeaveRecordBean bean = (Ask4LeaveRecordBean) v.getData().get(i);
                            // The response's request path is stored on each record under
                            // basefilepath.
                            bean.setBasefilepath(v.getReqPath());
                            list.add(bean);

                        }

                        p.onSuccess(list);

                    }

                }

                @Override
                public String getFailedDefaultTips() {
                    // With an empty default tip and an empty OnFailed, a failed load gives the
                    // view no callback. An empty page likewise produces none.
                    return "";
                }

                @Override
                public void OnFailed(String tips) {

                }

                @Override
                public void OnSuccess(List t) {

                }
            });

    }


    public void getAttendClassStatus(String classId , Activity activity) {
        ServerApi.getAttendClassStatus(classId,activity).subscribe(new Observer<RollCallMainBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RollCallMainBean bean) {
                if(bean != null && bean.isResult()){
                    // A false flag, a null bean or an error sends null instead, so the view's
                    // handler must accept null.
                    p.onSuccessRollCallCount(bean.getData());
                }else {
                    p.onSuccessRollCallCount(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                p.onSuccessRollCallCount(null);

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
