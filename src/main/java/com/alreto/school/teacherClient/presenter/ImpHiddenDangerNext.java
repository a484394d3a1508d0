/*
 * Submits a hidden-danger report and looks up the first user of an organization for a given role.
 * Submitting is one chain: uploadPics sends the local images, getPicString joins the returned
 * server paths into one comma-separated string, getSaveOberservable picks the save endpoint and
 * stamps the current date, and getSaveRiskResult turns the reply into view callbacks. Every
 * outcome is reported through the view interface held in p.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alreto.school.teacherClient.bean.PeopleBean;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.SaveRisk;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.utils.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 隐患下一步Presenter
 */

public class ImpHiddenDangerNext {

    private IAPI.HiddenDangerNext p;

    public ImpHiddenDangerNext(IAPI.HiddenDangerNext p) {
        this.p = p;
    }

    /**
     * 获取领导
     */
    public void getLeader(String orgid, Activity mContext) {
        // Asks for the users of the given organization with the role value "8". Only the first
        // entry of a non-empty list is passed on; a null or empty list produces no callback.
        ServerApi.queryUserByOrgAndRole(orgid, "8", mContext)
                .subscribe(new BaseSubscriber<List<PeopleBean>>() {

                    @Override
                    public void onNext(List<PeopleBean> value) {
                        if (value != null && value.size() > 0) {
                            p.onSuccess(value.get(0));
                        }
                    }
                });
    }


    /**
     * 上传图片后保存风险到后台
     */

    public void uploadPics(Activity mContext, ArrayList<String> filesListPath, String typeFirsk, String typeFirskName,
                           String typeSecond, String typeSecondName, String riskLevel, String riskTitle, String riskDetail,
                           String managerUser, String leaderUser, String limitTime, String dealWay, String dealDetail,
                           String xcUserid, String xcUsername, String patrolId, String methodJson, String methodContent) {
        ServerApi.uploadFilesPath(mContext, filesListPath)
                .onErrorResumeNext(new Function<Throwable, Observable<PicBean>>() {
                    @Override
                    public Observable<PicBean> apply(Throwable throwable) throws Exception {
                        p.onFailedSave("提交图片失败，请您重新尝试");
                        return Observable.empty();
                    }
                }).flatMap(new Function<PicBean, Observable<SaveRisk>>() {
            @Override
            public Observable<SaveRisk> apply(PicBean picBean) throws Exception {
                //上传后图片的地址
                String mPath = getPicString(picBean);
                return getSaveOberservable(mPath, typeFirsk, typeFirskName,
                        typeSecond, typeSecondName, riskLevel, riskTitle, riskDetail,
                        managerUser, leaderUser, limitTime, dealWay, dealDetail, xcUserid, xcUsername, patrolId, mContext, methodJson, methodContent);
            }
        }).subscribe(getSaveRiskResult(mContext));
    }

    /**
     * 提交风险内容的网络请求
     */
    public Observable<SaveRisk> getSaveOberservable(String mPath, String typeFirst, String typeFirstName,
                                                    String typeSecond, String typeSecondName, String riskLevel, String riskTitle, String riskDetail,
                                                    String managerUser, String leaderUser, String limitTime, String dealWay, String dealDetail,
                                                    String xuncha_user_id, String xuncha_user_name, String patrolId, Activity mContext, String methodJson,
                                                    String methodContent) {
        //获取当前的时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // The day of the call, formatted as year-month-day, is sent as the report time. limitTime
        // is passed separately, exactly as given.
        String time = df.format(new Date());
        // TextUtils.isEmpty treats both null and "" as empty. A report without a patrol ID
        // therefore goes to saveRisk, and any non-empty patrolId selects saveRiskNew, which also
        // carries that ID.
        if (TextUtils.isEmpty(patrolId)){
            //提交风险到后台
            return ServerApi.saveRisk(typeFirst, typeFirstName,
                    typeSecond, typeSecondName, riskLevel, riskTitle, riskDetail,
                    managerUser, leaderUser, time, limitTime,
                    dealWay, dealDetail, mPath, xuncha_user_id, xuncha_user_name, mContext, methodJson, methodContent);
        }else {
            //提交风险到后台，巡查提交
            return ServerApi.saveRiskNew(typeFirst, typeFirstName,
                    typeSecond, typeSecondName, riskLevel, riskTitle, riskDetail,
                    managerUser, leaderUser, time, limitTime,
                    dealWay, dealDetail, mPath, xuncha_user_id, xuncha_user_name, patrolId, mContext, methodJson, methodContent);
        }
    }

    /**
     * 提交反馈结果的Subscriber
     */

    public BaseSubscriber<SaveRisk> getSaveRiskResult(Activity mContext) {
        return new BaseSubscriber<SaveRisk>() {
            @Override
            public void onError(Throwable throwable) {
                // After the base handling, a network or parse error is shown as a fixed retry
                // message through onFailedSave.
                super.onError(throwable);
                p.onFailedSave("提交失败，请您重新尝试");
            }

            @Override
            public void onNext(SaveRisk value) {
                // The server message is toasted before the result flag is checked, so the user
                // sees it on both success and failure. The same text is then passed to
                // onSuccessSave or onFailedSave.
                ToastHelper.showShortToast(mContext, value.getMsg());
                if (value.isResult()) {
                    p.onSuccessSave(value.getMsg());
                } else if (!value.isResult()) {
                    p.onFailedSave(value.getMsg());
                } else {
                    p.onFailedSave("提交失败，请您重新尝试");
                }
            }
        };
    }

    /**
     * 获取接口调用所需要的图片地址
     */
    public String getPicString(PicBean picBean) {
        // Joins the uploaded paths with commas and leaves no trailing separator. For ["a.jpg",
        // "b.jpg", "c.jpg"] the first pass sets "a.jpg" and the later passes append, giving
        // "a.jpg,b.jpg,c.jpg". An empty list returns "".
        List<String> mList = picBean.getPath();
        String mPicString = "";
        for (int i = 0; i < mList.size(); i++) {
            String mpath = mList.get(i);
            if (i == 0) {
                //第一个
                mPicString = mpath;
            } else {
                //不是第一个
                mPicString = mPicString + "," + mpath;
            }
        }
        return mPicString;
    }
}
