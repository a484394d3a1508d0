/*
 * Feeds the main fragment's view with its task modules and a task count. Each method fires one
 * request and calls the view only for a non-null bean with a true result flag. Other outcomes
 * produce no view callback, apart from the base-class error handling in getMyTask.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.bean.TaskNumBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The p used by both callbacks is not declared here; it comes from BasePresenter and is given by
 * the constructor argument.
 */
public class ImpMainFragment extends BasePresenter<IAPI.MainFragment> {

    public ImpMainFragment(IAPI.MainFragment mfp){
        super(mfp);
    }

    public void  getMyTask(Activity c){

        // Requests modules under a fixed label. The module list and the response's base file URL
        // are handed to the view together in one call.
        ServerApi.getTaskModule(c, "任务")
                .subscribe(new BaseSubscriber<MoudleBean>(){

                    @Override
                    public void onError(Throwable throwable) {
                            super.onError(throwable);
                    }

                    @Override
                    public void onNext(final MoudleBean value) {
                            if(value != null && value.isResult()){
                                p.onSuccessMyTask(value.getModuleList() , value.getBASE_FILE_URL()) ;
                            }
                    }
                });
    }

    public void getMyTaskNumAppNew(Activity c) {
        ServerApi.getMyTaskNumAppNew( c )
            .subscribe(new Observer<TaskNumBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(TaskNumBean bean) {
                    if(bean != null && bean.isResult()){
                        // The count data is forwarded as returned, without any null check of its
                        // own.
                        p.onSuccessMyTaskNum(bean.getData()) ;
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
}
