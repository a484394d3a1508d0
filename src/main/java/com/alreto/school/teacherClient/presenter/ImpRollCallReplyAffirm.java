/*
 * Sends three roll-call reply requests through ServerApi: loading an attendance apply detail,
 * marking a reply as read, and submitting a leave update. Each method builds its Observable and
 * subscribes at once. The two observers that check results turn each reply into a success or
 * failure callback. They share one failure rule: a reply with a false result passes on the server
 * message, while a null reply, missing data or a stream error passes fixed retry text. The methods
 * keep no state of their own and can be called in any order.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.RollCallApplyDetailBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpRollCallReplyAffirm extends BasePresenter<IAPI.RollCallReplyAffirm> {
    public ImpRollCallReplyAffirm(IAPI.RollCallReplyAffirm view) {
        super(view);
    }

    public void getAttendApplyInfo(String attendUuid,Activity activity){
        Observable<RollCallApplyDetailBean> observable=ServerApi.getAttendApplyInfo(attendUuid,activity);
        observable.subscribe(new Observer<RollCallApplyDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RollCallApplyDetailBean rollCallApplyDetailBean) {
                // Success needs a non-null reply, a true result and non-null data. For example, a
                // true result with null data fails this test and then fails the inner test too, so
                // it reports the fixed text rather than the server message.
                if(rollCallApplyDetailBean!=null&&rollCallApplyDetailBean.isResult()
                        &&rollCallApplyDetailBean.getData()!=null){
                    p.onSuccessData(rollCallApplyDetailBean.getData());
                }else {
                    if(rollCallApplyDetailBean!=null&&!rollCallApplyDetailBean.isResult()){
                        p.onFailedData(rollCallApplyDetailBean.getMsg());
                    }else{
                        p.onFailedData("获取通知详情信息失败，请您重新尝试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                    p.onFailedData("获取通知详情信息失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setRead(String attendId,Activity activity){
        Observable<DataBean> observable=ServerApi.hasReplayMsg(attendId,activity);
        // Only the request matters here: onNext ignores the reply, and every other event is left
        // to BaseSubscriber's own handling.
        observable.subscribe(new BaseSubscriber<DataBean>(){
            @Override
            public void onNext(DataBean dataBean) {
            }
        });
    }

    public void updateLeaveInfo(Activity activity, String studentId, String attendId,String msgUuid){
        Observable<DataBean> observable=ServerApi.updateLeaveInfo(activity,studentId,attendId,msgUuid);
        observable.subscribe(new Observer<DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DataBean dataBean) {
                // Unlike the detail load, success here has no data check: any true result passes
                // the whole DataBean on to onSuccess.
                if(dataBean!=null&&dataBean.isResult()){
                    p.onSuccess(dataBean);
                }else {
                    if(dataBean!=null&&!dataBean.isResult()){
                        p.onFailed(dataBean.getMsg());
                    }else {
                        p.onFailed("提交处理失败，请您重新尝试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                p.onFailed("提交处理失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
