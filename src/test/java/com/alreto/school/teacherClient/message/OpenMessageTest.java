/*
 * Taps each kind of message in the received list and checks the Intent that the tap starts, then
 * follows three messages into their screens. open() asserts the target activity by full class
 * name, which is P plus a relative name, and returns the Intent so the caller can check its
 * extras. isread() reads a message's isread flag straight from StandIn.SERVER.data, which shows
 * whether opening the message reported it as read. Each test starts from Msgs.fullCentre, the
 * centre with its 15 received rows loaded.
 */
package com.alreto.school.teacherClient.message;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.ui.main.NotifyNewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.NotifyDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.RollCallAttendRateActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** open one message: each route by msgType, canReply and utype; opening marks it read. */
@RunWith(RobolectricTestRunner.class)
public class OpenMessageTest {

    /**
     * Package prefix joined to the relative screen names passed to open().
     */
    private static final String P = "com.alreto.school.teacherClient.";

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so each call takes
     * exactly the start caused by this tap. The title doubles as the assertion message, so a
     * failure names the row.
     */
    private static Intent open(NotifyNewActivity centre, RecyclerView list, String title, String screen) {
        Msgs.tapRow(centre, list, title);
        Intent i = shadowOf(centre).getNextStartedActivity();
        assertEquals(title, P + screen, i.getComponent().getClassName());
        return i;
    }

    /**
     * Linear scan of the stored messages. An unknown uuid fails with that uuid as the message.
     */
    private static int isread(String uuid) {
        for (JsonElement e : StandIn.SERVER.data.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) return e.getAsJsonObject().get("isread").getAsInt();
        }
        throw new AssertionError(uuid);
    }

    @Test
    public void eachKindOfMessageReachesItsScreen() {
        NotifyNewActivity centre = Msgs.fullCentre();
        RecyclerView list = Msgs.received(centre);
        SharedHelper prefs = new SharedHelper(centre);

        assertEquals("lw1", open(centre, list, "家长留言", "ui.Bside.home.notify.LeaveMessageDetailsActivity").getStringExtra("uuid"));
        // m2 is still unread after the first tap. It turns to 1 only after the "请假申请" tap, and the
        // wait covers the request that carries the read mark.
        assertEquals(0, isread("m2"));
        open(centre, list, "请假申请", "ui.Bside.home.ask4leave.Ask4LeaveListActivity");
        StandIn.until(() -> isread("m2") == 1);
        open(centre, list, "作业提醒", "ui.Bside.home.homework.HomeWorkMainActivity");
        assertEquals("r1", open(centre, list, "隐患整改提醒", "ui.hidedager.HideDangerDetilesActivity").getStringExtra("riskId"));
        Intent late = open(centre, list, "迟到报备", "ui.Bside.home.notify.RollCallReplyAffirmActivity");
        // The late report passes the whole list bean, serialized, as notifyInfo. Its uuid is m12,
        // and the screen title is set to "通知详情".
        assertEquals("m12", ((HomeMsgList.MsgListBean.ListBean) late.getSerializableExtra("notifyInfo")).getUuid());
        assertEquals("通知详情", late.getStringExtra("titleName"));
        open(centre, list, "请假报备", "ui.Bside.home.notify.RollCallReplyAffirmActivity");
        assertEquals("m14", ((HomeMsgList.MsgListBean.ListBean) open(centre, list, "今日到勤率",
                "ui.Bside.home.notify.RollCallAttendRateActivity").getSerializableExtra("notifyInfo")).getUuid());
        Intent call = open(centre, list, "放学点名提醒", "ui.Bside.home.ampmCheck.CheckMainActivity");
        assertEquals("go_home", call.getStringExtra("type"));
        // The class id comes from the currentClassId preference, read here with the same default
        // "".
        assertEquals(prefs.getString("currentClassId", ""), call.getStringExtra("classID"));
        // Expected URL: the server URL + the page path + token, uuid rc1, unitName 实验小学 and
        // roles=3, in that order.
        assertEquals(StandIn.SERVER.url() + "bweb/riskControl/riskControlDetail.html?token=" + prefs.getToken() + "&uuid=rc1&unitName=实验小学&roles=3",
                open(centre, list, "家访记录", "ui.Bside.H5.WebViewActivity").getStringExtra("url"));
        Intent reply = open(centre, list, "运动会报名", "ui.Bside.home.notify.NotifyDetailActivity");
        // This notice accepts replies, so it opens NotifyDetailActivity with type "22" and the
        // preset reply text "收到".
        assertEquals("22", reply.getStringExtra("type"));
        assertEquals("收到", reply.getStringExtra("sendType"));
        String page = open(centre, list, "安全教育平台作业", "ui.Bside.H5.WebViewActivity").getStringExtra("url");
        // Only the prefix and suffix are fixed. The userName value between them is not checked.
        assertTrue(page, page.startsWith(StandIn.SERVER.url() + "bweb/notice/detail.html?token=" + prefs.getToken() + "&unitId=u1&schoolCode=u1&userId=t1&userName="));
        assertTrue(page, page.endsWith("&userRole=3&uuid=m18&classId=c1&className=一年级1班"));
        // This route starts the leave list with ACTION_MAIN set on the intent.
        assertEquals(Intent.ACTION_MAIN, open(centre, list, "请假审批提醒", "ui.Bside.home.ask4leave.Ask4LeaveListActivity").getAction());
        open(centre, list, "教师节活动通知", "ui.Bside.home.notify.NotifyDetailActivity");
    }

    @Test
    public void aNoticeThatTakesRepliesShowsThemAndTakesOne() {
        NotifyNewActivity centre = Msgs.fullCentre();
        Msgs.tapRow(centre, Msgs.received(centre), "运动会报名");
        NotifyDetailActivity detail = StandIn.next(centre, NotifyDetailActivity.class);
        // The existing reply "收到，已安排。" by 李老师 must load before replying.
        StandIn.until(() -> Msgs.screen(detail).contains("收到，已安排。"));
        assertTrue(Msgs.screen(detail).contains("李老师："));
        detail.findViewById(R.id.reply_btn).performClick();
        // An empty reply is rejected with a toast instead of being sent.
        assertTrue(ShadowToast.showedToast("请输入回复内容"));
        ((EditText) detail.findViewById(R.id.reply_et)).setText("我们班已报名");
        detail.findViewById(R.id.reply_btn).performClick();
        // After the send, the new reply appears under 王老师 and the success toast is shown.
        StandIn.until(() -> Msgs.screen(detail).contains("我们班已报名") && Msgs.screen(detail).contains("王老师："));
        assertTrue(ShadowToast.showedToast("回复成功"));
    }

    @Test
    public void theAttendanceRateNoticeShowsTheSchoolAndItsClasses() {
        NotifyNewActivity centre = Msgs.fullCentre();
        Msgs.tapRow(centre, Msgs.received(centre), "今日到勤率");
        RollCallAttendRateActivity rate = StandIn.next(centre, RollCallAttendRateActivity.class);
        StandIn.until(() -> Msgs.screen(rate).contains("一年级1班") && Msgs.screen(rate).contains("二年级3班"));
        // the classes of the teacher's school alone (the data holds other schools' classes)
        assertTrue(Msgs.screen(rate).toString(), Msgs.screen(rate).toString().matches(".*全校到勤率 [0-9.]+%（3/10）.*"));
        assertFalse(Msgs.screen(rate).contains("四年级1班"));
    }
}
