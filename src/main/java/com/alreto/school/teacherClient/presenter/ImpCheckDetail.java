/*
 * Presenter that loads the students' check details for a class and date and reports them to the
 * view. A successful response with a non-empty list passes the list and the request path to
 * onSuccessInfo, while a successful but empty one passes null for both, so the view gets nulls
 * rather than an empty list. A failed result sends the server's message to onFailedInfo, and a
 * null response or a stream error sends a fixed retry message.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.CheckDetailBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpCheckDetail {

    public IAPI.CheckDetail view;

    public ImpCheckDetail(IAPI.CheckDetail checkDetail) {
        this.view=checkDetail;
    }

    public void getInfo(String classID, String date, String ishoold, Activity activity) {
        ServerApi.getStuCheckDetail(classID,date,ishoold,activity).subscribe(new Observer<CheckDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckDetailBean bean) {
                // A successful response whose data is null skips both checks above and falls to
                // the last branch, which reports it as a failure with the fixed message.
                if(bean!=null&&bean.isResult()&&bean.getData()!=null){
                    if(bean.getData().size()>0){
                        view.onSuccessInfo(bean.getData(),bean.getReqPath());
                    }else{
                        view.onSuccessInfo(null,null);
                    }
                }else if(bean!=null&&!bean.isResult()){
                    view.onFailedInfo(bean.getMsg());
                }else {
                    view.onFailedInfo("请求失败请您重新获取数据");
                }

            }

            @Override
            public void onError(Throwable e) {
                view.onFailedInfo("请求失败请您重新获取数据");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
