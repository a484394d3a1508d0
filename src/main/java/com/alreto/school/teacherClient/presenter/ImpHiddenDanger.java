/*
 * Loads the list of hazard types through ServerApi.getRiskType and gives it to the
 * IAPI.HiddenDanger view.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.RiskList;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;

public class ImpHiddenDanger {
    private IAPI.HiddenDanger view;

    public ImpHiddenDanger(IAPI.HiddenDanger view) {
        this.view = view;
    }

    public void getHiddenTypeList(Activity mContext) {
        ServerApi.getRiskType(mContext).subscribe(new BaseSubscriber<RiskList>() {
            @Override
            public void onNext(RiskList value) {
                // Only an accepted reply with a non-empty list reaches the view. Any other reply
                // calls nothing on the view, and onError is not overridden in this class.
                if (value != null && value.isResult() && value.getDataList() != null && value.getDataList().size() > 0) {
                    view.onSuccess(value.getDataList());
                }
            }

        });

    }
}
