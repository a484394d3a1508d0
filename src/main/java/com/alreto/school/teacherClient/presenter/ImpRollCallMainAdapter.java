/*
 * Presenter for the roll-call main adapter; it only binds the view through BasePresenter and makes
 * no requests.
 */
package com.alreto.school.teacherClient.presenter;

import com.calnovo.baselibrary.presenter.BasePresenter;
import com.alreto.school.teacherClient.model.IAPI;

public class ImpRollCallMainAdapter extends BasePresenter<IAPI.RollCallMainAdapter> {


    public ImpRollCallMainAdapter(IAPI.RollCallMainAdapter v){
        super(v);
    }
}
