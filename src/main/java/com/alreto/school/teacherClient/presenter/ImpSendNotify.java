/*
 * Fetches the selectable recipient list for a given leixing value from ServerApi and resets each
 * item's selection state before passing the list to onSuccess. Every outcome other than success,
 * including an empty list and a stream error, is signalled as onSuccess(null) and never through a
 * failure callback, so callers must treat null as "no data".
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.SendNotifyObjBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ImpSendNotify extends BasePresenter<IAPI.SendNotify> {

    public ImpSendNotify(IAPI.SendNotify view) {
        super(view);
    }

    @Deprecated
    public void getSelectInfo(Activity activity) {

    }

    public void getSecondSelectInfo(String leixing, Activity activity) {
        Observable<SendNotifyObjBean> observable = ServerApi.getListByType(leixing, activity);
        observable.subscribe(new Observer<SendNotifyObjBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SendNotifyObjBean sendNotifyObjBean) {
                if (sendNotifyObjBean != null && sendNotifyObjBean.isResult() && sendNotifyObjBean.getData() != null && sendNotifyObjBean.getData().size() > 0) {
                    // The loop sets each item's index to its position and clears its check,
                    // changing the beans in place. A reply with three items yields indexes 0, 1
                    // and 2, all unchecked.
                    List<SendNotifyObjBean.DataBean> list = new ArrayList<>();
                    for (int i = 0; i < sendNotifyObjBean.getData().size(); i++) {
                        SendNotifyObjBean.DataBean bean = sendNotifyObjBean.getData().get(i);
                        bean.setIndex(i);
                        bean.setChecked(false);
                        list.add(bean);
                    }
                    p.onSuccess(list);
                } else {
                    // A false result, a null reply, null data and an empty list all end here.
                    p.onSuccess(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                p.onSuccess(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
