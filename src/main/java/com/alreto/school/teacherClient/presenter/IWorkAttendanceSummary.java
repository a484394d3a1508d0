/*
 * Presenter that loads one page of per-class attendance summaries for a date and reports the
 * outcome to the view. A non-empty list goes to onSuccess, and a successful but empty result goes
 * to onNomore with the server's message. A failed result, a null response or a stream error goes
 * to onFailed with a fixed retry message.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.WorkAttendaceSummaryBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.observer.JsonList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IWorkAttendanceSummary {
    private IAPI.WorkAttendanceSummary view;
    public IWorkAttendanceSummary(IAPI.WorkAttendanceSummary workAttendanceSummary) {
        this.view=workAttendanceSummary;
    }

    public void getData(int page, String currentClass, String date, Activity activity) {
        ServerApi.getAllDutyNumOfClass(currentClass,page,date,activity).subscribe(new Observer<JsonList<WorkAttendaceSummaryBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonList<WorkAttendaceSummaryBean> workAttendaceSummaryBeanJsonList) {
             // A successful result must carry a non-null data list, since its size is read here
             // without a check.
             if(workAttendaceSummaryBeanJsonList!=null&&workAttendaceSummaryBeanJsonList.isResult()&&workAttendaceSummaryBeanJsonList.getData().size()>0){
                 view.onSuccess(workAttendaceSummaryBeanJsonList.getData());
             }else if(workAttendaceSummaryBeanJsonList!=null&&workAttendaceSummaryBeanJsonList.isResult()&& workAttendaceSummaryBeanJsonList.getData().size()==0){
                 view.onNomore(workAttendaceSummaryBeanJsonList.getMsg());
             }else if(workAttendaceSummaryBeanJsonList!=null&&!workAttendaceSummaryBeanJsonList.isResult()||workAttendaceSummaryBeanJsonList==null){
                 view.onFailed("加载失败，请您重新尝试");
             }
            }

            @Override
            public void onError(Throwable e) {
            view.onFailed("加载失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });


    }
}
