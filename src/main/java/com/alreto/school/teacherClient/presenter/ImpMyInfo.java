/*
 * Reads and updates a teacher's personal profile for an IAPI.MyInfo view. getPersonInfo loads the
 * profile by user id and hands the data to onSuccess. updatePersonInfo sends every field plus an
 * avatar URL and reports through onSuccessModify or onFailedModify. Both map a null bean or a
 * stream error to a fixed message, and a false result flag to the server's own message.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.PersonInfoBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.observer.JsonObj;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpMyInfo {

    private IAPI.MyInfo p ;

    public ImpMyInfo(IAPI.MyInfo m){
        this.p = m ;
    }


    public void getPersonInfo(String userid, Activity c){
        ServerApi.getTeachInfo(userid , c)
                .subscribe(new Observer<JsonObj<PersonInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObj<PersonInfoBean> bean) {

                        // There are three outcomes: the data on success, the server message on a
                        // false flag, or a fixed fetch-failed text for a null bean.
                        if(bean != null && bean.isResult()){

                            p.onSuccess(bean.getData());

                        }else if(bean != null && !bean.isResult()) {
                            p.onFailed(bean.getMsg());
                        }
                        else {
                            p.onFailed("获取信息失败，请您重新尝试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        p.onFailed("获取信息失败，请您重新尝试");

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    /**
     * type is never sent to the server. The observer captures it and returns it to
     * onSuccessModify, so the caller can match the reply to the edit that started it.
     */
    public void updatePersonInfo(final int type , Activity c, String id, String name, String sex, String birthday,
                                 String edu, String uuid, String avatarUrl){
        // Logs every outgoing field at error level, joined by dashes, before the request is made.
        LogUtils.e("INFO" ,id + "-----" + name + "-----"+sex + "-----"+birthday+ "-----"+edu + "-----"+uuid+ "-----"+avatarUrl );
        // A null avatar is sent as an empty string.
        ServerApi.updatePersonInfo(c, id,name,sex,birthday,edu,uuid, avatarUrl == null?"":avatarUrl)
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean bean) {

                        if(bean != null && bean.isResult()){

                            // The response's base file URL is forwarded along with the echoed type
                            // and the server message.
                            p.onSuccessModify(type, bean.getMsg(), bean.getBASE_FILE_URL());

                        }else if(bean != null && !bean.isResult()){

                            p.onFailedModify(bean.getMsg());

                        }else {
                            p.onFailedModify("修改信息失败，请您重新尝试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error shows the same fixed modify-failed text as a null bean.
                        p.onFailedModify("修改信息失败，请您重新尝试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



}
