/*
 * Loads the figures for the home page's campus-service area. getDutyNumOfClass first queries
 * getIsExistIot and, based on the reply code, calls either getNumberFromDuty for class duty counts
 * or getNumberFromAMPMCheck for roll-call figures. Both paths report back through the same view
 * interface. getAsk4LeaveData separately loads a page of leave requests. The boolean passed to
 * onFailedListCount tells the view which source failed: false for the check and the roll-call
 * path, true for the duty path.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.RollCallIndexBean;
import com.alreto.school.teacherClient.bean.WorkAttendaceBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.observer.JsonList;
import com.alreto.school.teacherClient.utils.observer.ObserverList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页校园服务相关
 */

public class ImpHomeSchool {

    private IAPI.HomeSchool p;

    public ImpHomeSchool(IAPI.HomeSchool p) {
        this.p = p;
    }

    /**
     * 获取班级的值班统计信息
     */

    public void getDutyNumOfClass(Activity mContext, String mClassNo, String mDate) {
        // The choice between the two statistics sources is made again on every call, so each call
        // costs one extra request before any figures are loaded.
        ServerApi.getIsExistIot(mContext)
                .subscribe(new Observer<MsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MsgBean value) {
                        // In a successful reply, code 1 selects the duty statistics request and
                        // any other code falls back to roll-call figures. The two failure branches
                        // below send the same message and the same flag.
                        if (value != null && value.isResult()) {
                            int mCode = value.getCode();
                            if (mCode == 1) {
                                //存在物联网设备，使用值班统计
                                getNumberFromDuty(mClassNo, mDate, mContext);
                            } else {
                                getNumberFromAMPMCheck(mContext, mClassNo, mDate);
                            }
                        } else if (value != null && !value.isResult()) {
                            String mTips = "获取失败，请您重新尝试";
                            p.onFailedListCount(mTips, false);
                        } else {
                            String mTips = "获取失败，请您重新尝试";
                            p.onFailedListCount(mTips, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check stops here, and neither statistics request is made.
                        String mTips = "获取失败，请您重新尝试";
                        p.onFailedListCount(mTips, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 不存在物联网设备时，从点名统计中获取信息
     *
     * @param mContext
     * @param mClassNo
     * @param mDate
     */
    public void getNumberFromAMPMCheck(Activity mContext, String mClassNo, String mDate) {
        ServerApi.getIndexTags(mClassNo, mContext)
                .subscribe(new Observer<RollCallIndexBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RollCallIndexBean value) {
                        // A successful reply with data goes to onSuccessRollCall. A successful
                        // reply without data passes the server's own message on as a failure.
                        // Anything else gets the fixed retry text.
                        if (value != null && value.isResult() && value.getData() != null) {
                            p.onSuccessRollCall(value.getData());
                        } else if (value != null && value.isResult()) {
                            p.onFailedListCount(value.getMsg(), false);
                        } else  {
                            String mTips = "获取失败，请您重新尝试";
                            p.onFailedListCount(mTips, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String mTips = "获取失败，请您重新尝试";
                        p.onFailedListCount(mTips, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取班级值班统计
     *
     * @param mClassNo
     * @param mDate
     * @param mContext
     */
    public void getNumberFromDuty(String mClassNo, String mDate, Activity mContext) {
        ServerApi.getDutyNumOfClass(mClassNo, mDate, mContext)
                .subscribe(new Observer<JsonList<WorkAttendaceBean.WorkAttendaceNumBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonList<WorkAttendaceBean.WorkAttendaceNumBean> value) {
                        // Success requires a non-empty list. A successful but empty list falls
                        // through to the last branch and is shown as a load failure with the fixed
                        // text. On this path the extra arguments to onSuccessCount are null, true
                        // and 0.
                        if (value != null && value.isResult() && value.getData() != null && value.getData().size() > 0) {
                            p.onSuccessCount(value.getData(), null, true, 0);
                        } else if (value != null && !value.isResult()) {
                            p.onFailedListCount(value.getMsg(), true);
                        } else {
                            String mTips = "加载失败，请您重新尝试";
                            p.onFailedListCount(mTips, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String mTips = "加载失败，请您重新尝试";
                        p.onFailedListCount(mTips, true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取请假相关数据
     *
     * @param mPageIndex
     * @param mUserId
     * @param mContext
     */

    public void getAsk4LeaveData(int mPageIndex, String mUserId, Activity mContext) {
        ServerApi.getLeaveApproveList(String.valueOf(mPageIndex), "0", mUserId, "1000", mContext)
                .subscribe(new ObserverList<JsonList<Ask4LeaveRecordBean>>() {
                    @Override
                    public void OnSuccess(List list, JsonList jsonList) {
                        // Each record in a non-empty successful page gets the response's request
                        // path set as its base file path, then is added to a new typed list.
                        // Elements are cast one by one because this callback receives untyped
                        // lists.
                        if (jsonList != null && jsonList.isResult() && jsonList.getData() != null && jsonList.getData().size() > 0) {
                            List<Ask4LeaveRecordBean> mDefList = new ArrayList<>();
                            for (int i = 0; i < jsonList.getData().size(); i++) {
                                Ask4LeaveRecordBean mBean = (Ask4LeaveRecordBean) jsonList.getData().get(i);
                                mBean.setBasefilepath(jsonList.getReqPath());
                                mDefList.add(mBean);
                            }
                            p.onSuccess(mDefList);
                        } else if (jsonList != null && !jsonList.isResult()) {
                            p.onFailed(jsonList.getMsg());
                        } else {
                            p.onFailed("");
                        }
                    }

                    @Override
                    public void OnFailed(String tips) {
                        p.onFailed(tips);
                    }

                    @Override
                    public void OnSuccess(List list) {

                    }

                    @Override
                    public String getFailedDefaultTips() {
                        return "";
                    }
                });
    }
}
