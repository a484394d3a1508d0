package com.alreto.school.teacherClient.utils.observer;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for list envelopes. Every reply goes to both OnSuccess forms (the subclass judges the
 * result flag itself); a transport error goes to OnFailed with the subclass's default tip.
 */
public abstract class ObserverList<T extends JsonList> implements Observer<T> {

    public abstract void OnSuccess(List list);

    public abstract void OnSuccess(List list, JsonList jsonList);

    public abstract void OnFailed(String tips);

    public abstract String getFailedDefaultTips();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        List list = t.getData();
        OnSuccess(list);
        OnSuccess(list, t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        OnFailed(getFailedDefaultTips());
    }

    @Override
    public void onComplete() {
    }
}
