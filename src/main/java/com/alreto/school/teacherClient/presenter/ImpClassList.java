/*
 * Fetches the teacher's class list through ServerApi.getClassList. On success it hands the whole
 * reply object to the IAPI.ClassList view; otherwise it passes a message to onFailer.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpClassList {
    private IAPI.ClassList view;

    public ImpClassList(IAPI.ClassList view) {
        this.view = view;
    }

    public void getClassList(Activity activity) {
        ServerApi.getClassList(activity).subscribe(new Observer<ClassListInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ClassListInfo value) {
                // Success is judged only by isResult(), so an accepted reply with no classes still
                // reaches onSuccess. A rejected reply passes on the server's message. A null reply
                // and a stream error both fall back to one fixed message, so the view cannot tell
                // them apart.
                if (value != null && value.isResult()) {
                    view.onSuccess(value);
                } else if (value != null && !value.isResult()) {
                    view.onFailer(value.getMsg());
                } else {
                    view.onFailer("提交信息失败，请您重新尝试");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailer("提交信息失败，请您重新尝试");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
