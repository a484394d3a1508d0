/*
 * Connects the attendance-check screen to the server and passes each reply to a matching success
 * or failure callback on the IAPI.CheckMainItem view given to the constructor. Every method
 * subscribes once to a ServerApi observable and handles three outcomes: a non-null reply with
 * isResult() true, a non-null reply with isResult() false, and a null reply or stream error. The
 * only state is the view, so the methods can be called in any order. The Disposable passed to
 * onSubscribe is not kept, so requests started here cannot be cancelled from this class.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.alreto.school.teacherClient.bean.CheckErrorBean;
import com.alreto.school.teacherClient.bean.CheckMainItemBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.Phone4Parent;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.utils.AppTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ImpCheckMain {
    /**
     * Receives every result from every request; it is set once in the constructor and never
     * replaced.
     */
    private IAPI.CheckMainItem view;

    public ImpCheckMain(IAPI.CheckMainItem view) {
        this.view = view;
    }

    /**
     * Loads the students of a class. On success it passes the list together with the reply's base
     * file URL. Any other outcome, including a server-side rejection, gives the view the same
     * fixed message, and the server's own message is not used.
     */
    public void getStudentByClassId(Activity mContext, String classid) {
        ServerApi.getStudentByClassId(mContext, classid).subscribe(new Observer<CheckMainItemBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckMainItemBean value) {
                if (value != null && value.isResult()) {
                    view.onSuccessInfo(value.getData(), value.getBASE_FILE_URL());
                } else {
                    view.onFailedInfo("请求失败请您重新获取数据");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedInfo("请求失败请您重新获取数据");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches leave records for a class and a time state. Unlike getStudentByClassId, a rejected
     * reply passes the server's own message to the view instead of the fixed text.
     */
    public void getStudentHoliday(Activity mContext, String classId, String timeState) {
        ServerApi.getTodayLeaveByStu(mContext, classId, timeState).subscribe(new Observer<CheckMainItemBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckMainItemBean value) {
                if (value != null && value.isResult()) {
                    view.onSuccessInfoHoliday(value.getData());
                } else if (value != null && !value.isResult()) {
                    view.onFailedInfoHoliday(value.getMsg());
                } else {
                    view.onFailedInfoHoliday("请求失败请您重新获取数据");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedInfoHoliday("请求失败请您重新获取数据");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reports whether a device exists as a string flag. A successful reply with code 1 gives
     * onSuccessCheck("1"), and any other code gives onSuccessCheck("0"). Only mContext is sent to
     * the server.
     */
    public void checkDevice(final Activity mContext, String classId, String timeState) {
        ServerApi.getIsExistIot(mContext).subscribe(new Observer<MsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MsgBean value) {
                if (value != null && value.isResult()) {
                    if (value.getCode() == 1) {
                        view.onSuccessCheck("1");
                    } else {
                        view.onSuccessCheck("0");
                    }

                } else if (value != null && !value.isResult()) {
                    // A rejected reply still sends the text "0", but through onFailedCheck, so the
                    // view receives the same flag text as in the no-device case on a different
                    // path. A null reply or an error passes the fixed message instead.
                    view.onFailedCheck("0");
                } else {
                    view.onFailedCheck("请求失败请您重新获取数据");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedCheck("请求失败请您重新获取数据");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts the check results, with dataJson and type passed through unchanged. The server's
     * message reaches the view both on success and on rejection, so the view shows whatever text
     * the server chose.
     */
    public void saveCheck(String classId, String timeState, String dataJson, String type, final Activity mContext) {
        ServerApi.saveCheck(classId, timeState, dataJson, type, mContext).subscribe(new Observer<MsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MsgBean value) {
                if (value != null && value.isResult()) {
                    view.onSuccessPostInfo(value.getMsg());
                } else if (value != null && !value.isResult()) {
                    view.onFailedPostInfo(value.getMsg());
                } else {
                    view.onFailedPostInfo("请求失败请您重新获取数据");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedPostInfo("请求失败请您重新获取数据");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Loads error records for a class on a date. Success requires a non-empty list, so an accepted
     * reply with zero records falls through to the fixed failure message rather than producing an
     * empty success.
     */
    public void checkErrorInfos(Activity mContext, String currentClass, String theDate) {
        ServerApi.checkErrorInfos(mContext, currentClass, theDate).subscribe(new Observer<CheckErrorBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckErrorBean value) {
                if (value != null && value.isResult() && value.getData().size() > 0 ) {
                    view.onSuccessCheckErrorInfo(value.getData());
                } else if (value != null && !value.isResult()) {
                    view.onFailedCheckErrorInfo(value.getMsg());
                } else {
                    view.onFailedCheckErrorInfo("请求失败请您重新获取数据");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onFailedCheckErrorInfo("请求失败请您重新获取数据");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up a parent's phone number for the student uuid and dials it through
     * AppTools.callPhone without involving the view. Every other path shows the same short Toast
     * on mContext: a rejection, an accepted reply with null data, a null reply or an error.
     */
    public void callPhoneWhenWothoutPhoneNumber(final Activity mContext, String uuid) {
        ServerApi.getParentByStu(mContext, uuid).subscribe(new Observer<Phone4Parent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Phone4Parent value) {
                if (value != null && value.isResult() && value.getData() != null) {
                    AppTools.callPhone(mContext, value.getData().getPatriarchPhone());
                } else if (value != null && !value.isResult()) {
                    Toast.makeText(mContext, "未获取到家长电话号码，请您重新尝试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "未获取到家长电话号码，请您重新尝试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, "未获取到家长电话号码，请您重新尝试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
