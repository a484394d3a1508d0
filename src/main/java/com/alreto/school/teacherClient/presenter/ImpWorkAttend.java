/*
 * Serves the class attendance screen with three requests: the count of abnormal attendance in a
 * class, a paged student attendance list filtered by date and status, and the attendance time
 * range. Unlike the BasePresenter-based presenters, it keeps the view itself and calls the view's
 * count, list and time callbacks directly. Each method subscribes straight away and shares no
 * state with the others. A false result passes on the server message, while null replies, empty
 * lists and stream errors pass fixed retry text.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.DutyTimeBean;
import com.alreto.school.teacherClient.bean.InOutList;
import com.alreto.school.teacherClient.bean.WorkAttendaceBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.observer.JsonList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ImpWorkAttend {
    /**
     * Set once in the constructor; every callback in the class goes to this view.
     */
    private IAPI.IWorkAttendance view;

    public ImpWorkAttend(IAPI.IWorkAttendance view) {
        this.view = view;
    }

    //    获取班级中异常考勤人数
    public void getDutyNumOfClass(String classUuid, String theDate, Activity activity) {
        Observable<JsonList<WorkAttendaceBean.WorkAttendaceNumBean>> observable = ServerApi.getDutyNumOfClass(classUuid, theDate, activity);
        observable.subscribe(new Observer<JsonList<WorkAttendaceBean.WorkAttendaceNumBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonList<WorkAttendaceBean.WorkAttendaceNumBean> workAttendaceNumBeans) {
                // An empty count list is treated as a failure, not as zero counts: with a true
                // result it falls through to the fixed text.
                if (workAttendaceNumBeans != null && workAttendaceNumBeans.isResult() && workAttendaceNumBeans.getData() != null && workAttendaceNumBeans.getData().size() > 0) {
                    view.onSuccessCount(workAttendaceNumBeans.getData());
                } else {
                    if (workAttendaceNumBeans != null && !workAttendaceNumBeans.isResult()) {
                        view.onFailedListCount(workAttendaceNumBeans.getMsg());
                    } else {
                        view.onFailedListCount("加载失败，请您重新尝试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedListCount("加载失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });

    }


//    获取全部学生考勤信息列表
    public void getAllStudentDutyOfClass(final String classUuid, final String theDate, final String status, final String page,Activity activity) {
        // The status codes "21" and "22" are not sent as the duty status. Instead they become the
        // remind flag "1" or "0", and the duty status is sent empty. Any other status, such as
        // "5", is sent unchanged with an empty remind. status must be non-null, since equals is
        // called on it.
        String remind="";
        String dutyStatus=status;
        if(status.equals("21")){
            remind="1";
            dutyStatus="";
        }else if(status.equals("22")){
            remind="0";
            dutyStatus="";
        }
        Observable<JsonList<InOutList.DataBean.DutyListBean>> observable = ServerApi.getAllStudentDutyOfClass(classUuid,
                theDate, dutyStatus, page, remind,activity);
        observable.subscribe(new Observer<JsonList<InOutList.DataBean.DutyListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonList<InOutList.DataBean.DutyListBean> dutyListBeans) {
                if (dutyListBeans != null && dutyListBeans.isResult() && dutyListBeans.getData().size() > 0) {
                    List<InOutList.DataBean.DutyListBean> list = new ArrayList<>();
                    for (int i = 0; i < dutyListBeans.getData().size(); i++) {
                        InOutList.DataBean.DutyListBean bean = dutyListBeans.getData().get(i);
                        // Each row is stamped with the requested date, and its image becomes the
                        // reply's base file path followed by the row's own image value. The beans
                        // are changed in place and then gathered into a new list.
                        bean.setCreateTime(theDate);
                        bean.setImg(dutyListBeans.getBaseFilePath() + bean.getImg());
                        list.add(bean);
                    }
                    view.onSuccessList(list);
                } else {
                    // A true result with an empty list lands in the inner else and reports the
                    // fixed text.
                    if (dutyListBeans != null && !dutyListBeans.isResult()) {
                        view.onFailedList(dutyListBeans.getMsg());
                    } else {
                        view.onFailedList("加载失败，请您重新尝试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The stack trace is printed and the view gets the fixed failure text for a
                // stream error.
                e.printStackTrace();
                view.onFailedList("加载失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

//    获取班级考勤时间范围
    public void getDutyTimeInfo( Activity activity) {
        Observable<DutyTimeBean> observable = ServerApi.getDutyTimeInfo(activity);
        observable.subscribe(new Observer<DutyTimeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DutyTimeBean dutyTimeBean) {
                // A true result is a success even without data: the view then gets
                // onSuccessTime(null), so it must handle a missing time range.
                if (dutyTimeBean != null && dutyTimeBean.isResult()) {
                    if (dutyTimeBean.getData() != null) {
                        view.onSuccessTime(dutyTimeBean.getData());
                    } else {
                        view.onSuccessTime(null);
                    }
                } else {
                    // A false result passes on the server message; only a null reply gets the
                    // fixed text.
                    if (dutyTimeBean != null && !dutyTimeBean.isResult()) {
                        view.onFailedTime(dutyTimeBean.getMsg());
                    } else {
                        view.onFailedTime("请求失败请您重新获取数据");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedTime("请求失败请您重新获取数据");
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
