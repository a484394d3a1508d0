/*
 * Loads one student's in/out records for a date and lets a teacher change that student's in/out
 * status, reporting to an IAPI.InOutSchoolDetail view. getData prefixes each record's image with
 * the response's base path and passes the list to onSuccess. It sends every failure to
 * onFailedLoad. saveDutyByTeacher sends the inverted status and reports through
 * onSuccessSaveDutyByTeacher or onFailed.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.InOutSchoolBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult;
import com.alreto.school.teacherClient.ui.h_base.observer.BaseObserver;
import com.alreto.school.teacherClient.utils.observer.JsonList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ImpInOutSchoolDetail {

    private IAPI.InOutSchoolDetail p ;

    public ImpInOutSchoolDetail(IAPI.InOutSchoolDetail in){
        this.p = in;
    }

    public void getData(String stuuuid , String theDate, Activity c){
        ServerApi.getInOut(stuuuid , theDate , c)
                .subscribe(new Observer<JsonList<InOutSchoolBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonList<InOutSchoolBean> bean) {

                        // There are four outcomes. Records found go to onSuccess. A successful
                        // empty list, a server failure message and a null bean each produce one
                        // onFailedLoad text.
                        if(bean != null && bean.isResult() && bean.getData().size() > 0){

                            List<InOutSchoolBean> list = new ArrayList<>();
                            for( int i = 0 ; i < bean.getData().size() ; i ++){
                                InOutSchoolBean b  = bean.getData().get(i);
                                String img = b.getImg();
                                // Records are not tagged with a class here; only their image path
                                // is prefixed with getBaseFilePath.
                                b.setImg(bean.getBaseFilePath() + img);
                                list.add(b);
                            }
                            p.onSuccess(list);
                        }else if(bean != null && bean.isResult() && bean.getData().size() == 0){

                            p.onFailedLoad("暂无记录");
                        }
                        else if(bean != null && !bean.isResult()){

                            p.onFailedLoad(bean.getMsg());
                        }else {

                            p.onFailedLoad("加载失败请，您重新尝试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        p.onFailedLoad("加载失败请，您重新尝试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * hasDevice is passed through unchanged. The flip is a plain ternary, so 0 is sent as "1" and
     * any other value, such as 1 or 2, is sent as "0".
     */
    public void saveDutyByTeacher(Activity mContext ,String stuId, int inOrOutStatus, String hasDevice) {
        // the status sent is the opposite of the current one
        inOrOutStatus = inOrOutStatus == 0?1:0;
        ServerApi.saveDutyByTeacher(mContext , stuId , inOrOutStatus + "" , hasDevice)
                .subscribe(new BaseObserver<BaseDataResult>(){
                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        // The whole result object reaches the view, and this method makes no
                        // result-flag check.
                        p.onSuccessSaveDutyByTeacher(baseDataResult);
                    }

                    @Override
                    protected void onErrorResult(String errorStr) {
                        // Base-class handling runs first. Then the view gets a fixed modify-failed
                        // message through onFailed, which is a different callback from the
                        // onFailedLoad that getData uses.
                        super.onErrorResult(errorStr);
                        p.onFailed("修改失败，请您重新尝试");
                    }

                })  ;

    }
}
