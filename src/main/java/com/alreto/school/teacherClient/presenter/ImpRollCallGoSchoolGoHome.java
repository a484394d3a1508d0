/*
 * Serves the roll-call screen for arrivals at school and at home, and for messaging parents. The
 * two getters make the same ServerApi.getPatriarchComfirm call and differ only in the type code.
 * On success they hand the view both the data and its status flag through onSuccess.
 * sendPushMessage2Parent asks the server to notify a class's parents and reports through
 * onSuccessPushMessage or onFailedPushMessage.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.RollCallComfirmBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpRollCallGoSchoolGoHome extends BasePresenter<IAPI.RollCallGoSchoolGoHome> {


    public ImpRollCallGoSchoolGoHome(IAPI.RollCallGoSchoolGoHome v){
        super(v);
    }




    /**
     * 接口，获取已到校学生信息（类型 "1"）
     * @param classID
     * @param activity
     */
    public void getArrivedSchoolStudentInfo(String classID, Activity activity) {
        ServerApi.getPatriarchComfirm(classID,"1",activity).subscribe(new Observer<RollCallComfirmBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RollCallComfirmBean bean) {
                // Only a non-null bean with a true result and non-null data triggers onSuccess. A
                // false result, null data or a stream error is dropped without notifying the view.
                if(bean != null && bean.isResult() && bean.getData()!= null){

                    // The status flag is read from the same data object and passed as a separate
                    // argument.
                    p.onSuccess(bean.getData(), bean.getData().isStatus());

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

    /**
     * 接口，获取已到家学生信息（类型 "2"）
     * @param classID
     * @param activity
     */
    public void getArrivedHomeStudentInfo(String classID, Activity activity) {
        ServerApi.getPatriarchComfirm(classID,"2",activity).subscribe(new Observer<RollCallComfirmBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RollCallComfirmBean bean) {
                // This uses the same filter as the arrived-at-school case, so failures here also
                // reach no callback.
                if(bean != null && bean.isResult() && bean.getData()!= null){
                    p.onSuccess(bean.getData(), bean.getData().isStatus());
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


    /**
     * 推送消息给家长
     * @param classId
     */
    public void sendPushMessage2Parent(String classId, Activity activity) {
        ServerApi.oneKeyAskToPatriarch(classId,activity).subscribe(new Observer<RollCallComfirmBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RollCallComfirmBean bean) {
                // Every outcome here reaches the view. Success and a false flag both carry the
                // server message, and a null bean or a stream error carries a fixed send-failed
                // text.
                if(bean != null && bean.isResult()){

                    p.onSuccessPushMessage(bean.getMsg());

                }else if(bean != null && !bean.isResult()){
                    p.onFailedPushMessage(bean.getMsg());
                }else {
                    p.onFailedPushMessage("发送消息失败，请您重新尝试");
                }
            }

            @Override
            public void onError(Throwable e) {

                p.onFailedPushMessage("发送消息失败，请您重新尝试");

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
