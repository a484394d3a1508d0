/*
 * Loads a student's attendance record summary, and the record list for one record type, over a
 * start and end time, both through ServerApi. The class holds the view passed in. It routes the
 * summary to onSuccess or onFailed and the list to onSuccessList or onFailedList. The two requests
 * are independent and can be issued in either order. A false result passes on the server message,
 * and a null reply or a stream error passes fixed retry text.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.InOutList;
import com.alreto.school.teacherClient.bean.InOutListRecordNum;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.observer.JsonList;
import com.alreto.school.teacherClient.utils.observer.JsonObj;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpWorkAttendRecord {

    private IAPI.WorkAttendanceRecord view;

    public ImpWorkAttendRecord(IAPI.WorkAttendanceRecord view) {
        this.view = view;
    }

//    获取考勤记录数量
    public void getRecordNum(String studentUuid, String startime, String endtime, Activity activity){
        Observable<JsonObj<InOutListRecordNum>> observable = ServerApi.getDutyTotalListByRecord(studentUuid, startime, endtime,activity);
        observable.subscribe(new Observer<JsonObj<InOutListRecordNum>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObj<InOutListRecordNum> inOutListRecordNumJsonObj) {
                // Any true result counts as success, so onSuccess can receive null data.
                if(inOutListRecordNumJsonObj!=null&&inOutListRecordNumJsonObj.isResult()){
                    view.onSuccess(inOutListRecordNumJsonObj.getData());
                }else{
                    if(inOutListRecordNumJsonObj!=null&&!inOutListRecordNumJsonObj.isResult()){
                        view.onFailed(inOutListRecordNumJsonObj.getMsg());
                    }else{
                        view.onFailed("获取记录信息失败，请您重新尝试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailed("获取记录信息失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
//    获取考勤记录的信息列表
    public void getRecordInfo(final String dutyRecordType, String studentUuid, String startime, String endtime, Activity activity){
        // dutyRecordType is final because the anonymous observer reads it later, inside onNext.
        Observable<JsonList<InOutList.DataBean.DutyListBean>> observable = ServerApi.getDutyDetailByRecord(dutyRecordType, studentUuid, startime, endtime, activity);
        observable.subscribe(new Observer<JsonList<InOutList.DataBean.DutyListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonList<InOutList.DataBean.DutyListBean> dutyListBeans) {
                // The list counts as success only when it is non-empty; a true result with no rows
                // reports the fixed text through onFailedList.
                if(dutyListBeans!=null&&dutyListBeans.isResult()&&dutyListBeans.getData().size()>0){
                    // The requested dutyRecordType is handed back with the rows, so the view can
                    // tell which type the list belongs to.
                    view.onSuccessList(dutyListBeans.getData(),dutyRecordType);
                }else{
                    if(dutyListBeans!=null&&!dutyListBeans.isResult()){
                        view.onFailedList(dutyListBeans.getMsg());
                    }else{
                        view.onFailedList("获取记录信息失败，请您重新尝试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedList("获取记录信息失败，请您重新尝试");
            }
            @Override
            public void onComplete() {

            }
        });
    }
}
