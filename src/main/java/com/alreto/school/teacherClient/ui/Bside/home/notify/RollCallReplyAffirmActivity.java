/*
 * Shows one roll-call notification and lets the teacher confirm it. loadData reads the
 * notification from the "notifyInfo" extra and fills the header. It parses attendId and isMakeSure
 * from the notification's extra JSON, then asks the presenter for the attendance detail. The
 * detail callback stores studentId, which the confirm request sends along with attendId and the
 * notification uuid. A successful confirm or delete posts EventBus_Event(6).
 */
package com.alreto.school.teacherClient.ui.Bside.home.notify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.bean.RollCallApplyDetailBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.presenter.ImpRollCallReplyAffirm;
import com.alreto.school.teacherClient.ui.h_base.ui.BaseActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.DateUtils;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements the presenter callbacks: onSuccessData and onFailedData handle the attendance detail,
 * while onSuccess and onFailed handle the confirm submission.
 */
public class RollCallReplyAffirmActivity extends BaseActivity implements IAPI.RollCallReplyAffirm {
    Button submit_btn;
    TextView schoolName;//发通知老师或学校名称
    TextView time;//发通知时间
    TextView TipBZ;
    TextView replyTips;
    private String attendId;
    /**
     * Set only in onSuccessData, so it stays null until the detail request has answered.
     */
    private String studentId;
    private HomeMsgList.MsgListBean.ListBean spaceInfo;
    private ImpRollCallReplyAffirm presenter;
    /**
     * "0" enables confirmation (if created today); any other value shows the button as already
     * confirmed.
     */
    private String isMakeSure;


    public static void startActivity(Context context){
        Intent intent = new Intent(context, RollCallReplyAffirmActivity.class);
        intent.putExtra("titleName","通知详情");

        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        schoolName = (TextView) findViewById(R.id.schoolName);
        time = (TextView) findViewById(R.id.time);
        setCenterTitle("");

        replyTips = (TextView) findViewById(R.id.ReplyTips);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        TipBZ = (TextView) findViewById(R.id.TipBZ);

        // The trash menu item deletes the notification on the server rather than only locally.
        addMenuItem("", R.drawable.del, item -> {
            deleteMessage();
            return false;
        });


        submit_btn.setOnClickListener(v -> {
            //提交确认
            showProgressDialog("提交中...");
            // The progress dialog opened here is closed by onSuccess, onFailed or onFailedData.
            presenter.updateLeaveInfo(RollCallReplyAffirmActivity.this, studentId, attendId, spaceInfo.getUuid());
        });
    }

    @Override
    protected void loadData() {
        presenter = new ImpRollCallReplyAffirm(RollCallReplyAffirmActivity.this);
        spaceInfo = (HomeMsgList.MsgListBean.ListBean) getIntent().getSerializableExtra("notifyInfo");
        // Status 0 marks an unread message; marking read uses getUuida, while delete and confirm
        // use getUuid.
        if(spaceInfo.getStatus()==0){
            presenter.setRead(spaceInfo.getUuida(),this);
        }

        schoolName.setText(spaceInfo.getTitle());
        time.setText(spaceInfo.getCreatetime());
        replyTips.setText(spaceInfo.getContent());
        //还要拿attendId去请求获取具体信息   request
        if (spaceInfo != null) {
            if (spaceInfo.getExtra()!=null)  {
                try {
                    JSONObject jsonObject = new JSONObject(spaceInfo.getExtra());
                    // getString throws JSONException when a key is absent, which jumps to the
                    // catch, skipping the detail request and button styling and leaving the
                    // layout's default button.
                    attendId = jsonObject.getString("attendId");
                    isMakeSure = jsonObject.getString("isMakeSure");
                    presenter.getAttendApplyInfo(attendId, this);

                    if (isMakeSure != null && isMakeSure.equals("0")) {
                        boolean same = false;
                        try {
                            // If parsing fails, same stays false and the button is disabled.
                            // Example: a notice created at 23:50 and opened at 00:10 the next day
                            // is not the same day, so it cannot be confirmed.
                            same = DateUtils.isSameDay(new Date(), DateUtils.parseDate(spaceInfo.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        submit_btn.setText("确认信息");
                        if (same) {
                            submit_btn.setClickable(true);
                            submit_btn.setTextColor(Color.parseColor("#FFFFFF"));
                            submit_btn.setBackgroundResource(R.drawable.selector_button_green_tri);
                            //可以确认回复
                        } else {
                            submit_btn.setClickable(false);
                            submit_btn.setTextColor(Color.parseColor("#666666"));
                            submit_btn.setBackgroundResource(R.drawable.selector_button_gray_tri);
                            //不可确认回复
                        }
                    } else {
                        submit_btn.setText("已确认信息");
                        submit_btn.setClickable(false);
                        submit_btn.setTextColor(Color.parseColor("#666666"));
                        submit_btn.setBackgroundResource(R.drawable.selector_button_gray_tri);
                        //已确认回复
                    }
                }catch (Exception e){

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_roll_call_reply_affirm);

    }

    public void deleteMessage() {
        showProgressDialog("正在删除...");
        ServerApi.delectMsg(spaceInfo.getUuid(), this).subscribe(new BaseSubscriber<DataBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }

            @Override
            public void onNext(DataBean dataBean) {
                dismissProgressDialog();
                if (dataBean.isResult()) {
                    EventBus.getDefault().post(new EventBus_Event(6));
                    finish();
                } else {
                    ToastHelper.showShortToast(getApplicationContext(), dataBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onSuccessData(RollCallApplyDetailBean.DataBean dataBean) {
        if (dataBean != null) {
            studentId = dataBean.getStudentId();
            // String concatenation turns a null reason into the text "null".
            TipBZ.setText("" + dataBean.getReason());
            // Type 1 is treated as lateness; every other type is shown as a leave date range.
            if (dataBean.getType() == 1) {
                if (dataBean.getDelay() != null && !dataBean.getDelay().equals("")) {
                    // Appends to the content set in loadData. For example, delay "5" adds a line
                    // reading 迟到5分钟.
                    replyTips.append("\n迟到" + dataBean.getDelay() + "分钟");
                }
            } else {
                replyTips.append("\n请假" + dataBean.getLeaveStartDate() + "～" + dataBean.getLeaveEndDate());
            }
        } else {
            // A null detail leaves studentId unset, so the button is greyed and made unclickable.
            submit_btn.setText("确认信息");
            submit_btn.setClickable(false);
            submit_btn.setTextColor(Color.parseColor("#666666"));
            submit_btn.setBackgroundResource(R.drawable.selector_button_gray_tri);
        }
    }

    @Override
    public void onFailedData(String msg) {
        // A failed detail fetch also disables confirmation, since studentId was never filled.
        dismissProgressDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        submit_btn.setText("确认信息");
        submit_btn.setClickable(false);
        submit_btn.setTextColor(Color.parseColor("#666666"));
        submit_btn.setBackgroundResource(R.drawable.selector_button_gray_tri);
    }

    @Override
    public void onFailed(String msg) {
        dismissProgressDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(DataBean dataBeanData) {
        dismissProgressDialog();
        // With a null result, the dialog closes but the button keeps its clickable state.
        if (dataBeanData != null) {
            Toast.makeText(mContext, dataBeanData.getMsg(), Toast.LENGTH_SHORT).show();
            submit_btn.setText("已确认信息");
            submit_btn.setClickable(false);
            submit_btn.setTextColor(Color.parseColor("#666666"));
            submit_btn.setBackgroundResource(R.drawable.selector_button_gray_tri);
            EventBus.getDefault().post(new EventBus_Event(6));
        }
    }

}
