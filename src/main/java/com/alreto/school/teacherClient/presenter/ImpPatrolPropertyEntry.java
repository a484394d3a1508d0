/*
 * Supplies the patrol-entry screen with risk control items for a grid, person labels, goods for a
 * grid type and events for a goods type. Each method issues one ServerApi request and passes the
 * result to a matching view callback. Only getRiskControlList filters and reshapes its data, and
 * only getEventData reports failure to the view. Other errors stay with the base subscriber or are
 * ignored.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.bean.EventBean;
import com.alreto.school.teacherClient.bean.GoodsBean;
import com.alreto.school.teacherClient.bean.PersonLable;
import com.alreto.school.teacherClient.bean.RiskShowItemBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查录入
 */
public class ImpPatrolPropertyEntry extends BasePresenter<IAPI.IPatrolPropertyEntry> {


    public ImpPatrolPropertyEntry(IAPI.IPatrolPropertyEntry v){
        super(v);
    }


    public void getRiskControlList(Activity activity , String gridUUID) {

        ServerApi.listRiskControlByGridId(activity,gridUUID).subscribe(new Observer<RiskShowItemBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RiskShowItemBean bean) {
                // A null bean, a false flag, a null or empty list, or a stream error produces no
                // callback at all.
                if(bean != null && bean.isResult() && bean.getDataList() != null && bean.getDataList().size() > 0){
                    //重新给item赋个index值
                    List<RiskShowItemBean.DataBean> list = new ArrayList<>();
                    for (int i = 0; i < bean.getDataList().size();i++){
                        RiskShowItemBean.DataBean bean1 = bean.getDataList().get(i);
                        // Each item's index is set to its position in the response, so three items
                        // get 0, 1 and 2. The beans are modified in place before being copied into
                        // the new list.
                        bean1.setIndex(i);
                        list.add(bean1);
                    }
                    //查询返回风险管控具体项
                    p.onSuccessRiskList(list);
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

    public void getPeopleList(Activity activity) {
        ServerApi.showLableOfPerson(activity).subscribe(new BaseSubscriber<PersonLable>() {

            @Override
            public void onNext(PersonLable value) {
                // When getData is null, the view still gets onSuccessPersonLable with an empty
                // list. No result-flag check is made.
                List<PersonLable.DataBean> list1 = new ArrayList<>();
                if (value.getData() != null) {
                    for (PersonLable.DataBean bean :value.getData()){
                        list1.add(bean);
                    }
                }
                p.onSuccessPersonLable(list1);
            }
        });
    }



    public void getWPData(String gridTypeId, Activity activity) {
        ServerApi.getGoodsListByIds(gridTypeId,activity).subscribe(new BaseSubscriber<GoodsBean>() {



            @Override
            public void onNext(GoodsBean value) {

                // The goods bean is passed as received, with no null or result-flag check.
                p.onSuccessGoodsListByIds(value);

            }
        });
    }

    public void getEventData(String goodsType, Activity activity) {
        ServerApi.getEventListByIds(goodsType,activity).subscribe(new BaseSubscriber<EventBean>() {

            @Override
            public void onError(Throwable throwable) {
                // Base handling runs first, then onFailedEventData tells the view that the event
                // request failed.
                super.onError(throwable);
                p.onFailedEventData();
            }

            @Override
            public void onNext(EventBean value) {
                p.onSuccessEventData(value);
            }
        });
    }


}
