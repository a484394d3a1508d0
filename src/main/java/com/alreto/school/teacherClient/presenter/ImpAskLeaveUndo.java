/*
 * Presenter that loads one page of pending leave requests for a user and hands them to the view.
 * It requests the approval list with "0" where the finished-list presenter sends "1", and with a
 * fixed "15". Data arrives through ObserverList's two-argument OnSuccess, where each record is
 * given the response's request path as its base file path, logged, and then passed to onSuccess.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.observer.JsonList;
import com.alreto.school.teacherClient.utils.observer.ObserverList;

import java.util.ArrayList;
import java.util.List;

public class ImpAskLeaveUndo {
    private IAPI.AskLeaveUndo view;

    public ImpAskLeaveUndo(IAPI.AskLeaveUndo askLeaveUndo) {
        this.view=askLeaveUndo;
    }
    /**
     * 待处理
     */

    public void getData(int page,   String userId, Activity activity) {
        ServerApi.getLeaveApproveList(String.valueOf(page),"0",userId,"15",activity).subscribe(new ObserverList<JsonList<Ask4LeaveRecordBean>>() {
            @Override
            public void OnSuccess(List list) {
            }

            @Override
            public void OnSuccess(List list, JsonList jsonList) {
                if(jsonList!=null&&jsonList.isResult()&&jsonList.getData()!=null&&jsonList.getData().size()>0){
                    List<Ask4LeaveRecordBean> beanList=new ArrayList<>();
                    for (int i = 0; i <jsonList.getData().size() ; i++) {
                        // Items come untyped from the raw JsonList and are cast; an item of
                        // another type would throw ClassCastException.
                        Ask4LeaveRecordBean bean=(Ask4LeaveRecordBean)jsonList.getData().get(i);
                        bean.setBasefilepath(jsonList.getReqPath());
                        beanList.add(bean);
                    }
                    // Logging runs after every base path has been set, and each record is written
                    // at error level under the tag "x".
                    for (int i = 0; i <beanList.size() ; i++) {
                        LogUtils.e("x",beanList.get(i).toString());
                    }
                    view.onSuccess(beanList);
                }else if(jsonList!=null&&!jsonList.isResult()){
                    view.onFailed(jsonList.getMsg());
                }else{
                    view.onFailed("");
                }
            }

            @Override
            public void OnFailed(String tips) {
                view.onFailed(tips);
            }

            @Override
            public String getFailedDefaultTips() {
                return "";
            }
        });
    }

}
