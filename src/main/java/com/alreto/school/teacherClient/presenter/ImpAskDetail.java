/*
 * Presenter that submits a leave-approval decision with its reason and reports back to the detail
 * view. A successful result goes to onSuccess with the whole response, and a rejected one goes to
 * onFailed with the server's message. A null response or a stream error goes to onFailed with a
 * fixed retry message.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpAskDetail {
    private IAPI.Ask4LeaveDetail view;
    public ImpAskDetail(IAPI.Ask4LeaveDetail ask4LeaveDetail) {
        this.view=ask4LeaveDetail;
    }

    /**
     * isPass and reason are sent as given; the presenter does not check or change them.
     */
    public void leaveApprove(Activity activity, String leaveId, String isPass, String reason) {
        ServerApi.leaveApprove(activity,leaveId,isPass,reason).subscribe(new Observer<MsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MsgBean bean) {
               if(bean!=null&&bean.isResult()){
                   view.onSuccess(bean);
               }else if(bean!=null&&!bean.isResult()){
                   view.onFailed(bean.getMsg());
               }else{
                   view.onFailed("提交信息失败，请您重新尝试");
               }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailed("提交信息失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
