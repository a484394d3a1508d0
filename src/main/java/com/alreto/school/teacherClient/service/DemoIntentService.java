/*
 * Receives pass-through messages from the igexin push SDK and turns each one into a local
 * notification. onReceiveMessageData decodes the payload bytes into a string and passes it to
 * dealMsg. dealMsg parses a JSON object, chooses the screen to open from handleType, shows a
 * notification, and then posts a REFRESH_MSG_NOTIFY event on EventBus. The other callbacks only
 * log or do nothing.
 */
package com.alreto.school.teacherClient.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.PushNotify;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkMainActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.NotifyUtils;
import com.alreto.school.teacherClient.ui.main.NotifyNewActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    public DemoIntentService() {

    }


    /**
     * 此方法用于接收服务器发来的透传数据
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtils.e("X", msg.getMessageId() + "--" + msg.getPayloadId() + "---" + msg.getTaskId() + "---");
        msg.getMessageId();
        byte[] payload = msg.getPayload();
        LogUtils.e("GTIntentService", "receiver payload = null" + payload);
        if (payload == null) {
            LogUtils.e("GTIntentService", "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            LogUtils.d("GTIntentService", "receiver payload = " + data);
            dealMsg(data);
        }
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    /**
     * cid 离线上线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    /**
     * 各种事件处理回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.e("mace", "onReceiveCommandResult" + cmdMessage);
    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtils.e("mace", "onNotificationMessageArrived" + msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtils.e("mace", "onNotificationMessageClicked" + msg);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * Shared by all instances and incremented once per notification shown. dealMsg uses it as the
     * PendingIntent request code and passes the same value to NotifyUtils before incrementing it.
     */
    public static int count;

    /**
     * 处理消息
     */
    private synchronized void dealMsg(String data) {
        PushNotify notify = new PushNotify();
        try {
            JSONObject dataObj = new JSONObject(data);

            // Each key is optional, and an absent key leaves the matching PushNotify field as it
            // was after construction.
            if (dataObj.has("title")) {
                notify.title = dataObj.getString("title");
            }

            if (dataObj.has("content")) {
                notify.content = dataObj.getString("content");
            }

            if (dataObj.has("handleType")) {
                notify.type = dataObj.getString("handleType");
            }

            if (dataObj.has("redirectUrl")) {
                notify.number = dataObj.getString("redirectUrl");
            }
            String title = notify.title;
            String content = notify.content;
            Intent intent;
            // For example, {"handleType":"13"} opens the homework screen. Any value other than
            // "23" or "13" falls back to NotifyNewActivity.
            if (notify.type.equals("23")) {
                intent = new Intent(getApplicationContext(), Ask4LeaveListActivity.class);
            } else if (notify.type.equals("13")) {
                intent = new Intent(getApplicationContext(), HomeWorkMainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), NotifyNewActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code follows count, so each message's notification keeps its own
            // PendingIntent even when several messages aim at the same screen.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), count, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // The shake flag is true unless the stored "shake" setting holds a value other than
            // "ok"; with nothing stored, the default "ok" makes it true.
            boolean shake = (new SharedHelper(getApplicationContext()).getString("shake", "ok")).equals("ok");
            NotifyUtils notifyUtils = new NotifyUtils(this, "1", "channel_mpush", count++);
            notifyUtils.notify_normal_singline(pendingIntent, R.drawable.login_icon, title, title, content, true, shake, true);

            // The refresh event is posted only after the notification. A JSONException raised
            // earlier skips both, and the exception is only printed.
            EventBus.getDefault().post(new EventBus_Event(EventBus_Event.REFRESH_MSG_NOTIFY, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
