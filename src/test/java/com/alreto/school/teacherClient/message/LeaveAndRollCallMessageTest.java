/*
 * Opens messages from the notification centre built by Msgs.fullCentre() and checks their detail
 * screens: a parent's leave message with text and voice, the same message once its data is gone,
 * and roll-call late and leave reports. Each test taps a row of the received list by its label,
 * takes the detail activity that starts, and checks screen text, toasts and StandIn.SERVER.data.
 */
package com.alreto.school.teacherClient.message;

import android.graphics.drawable.AnimationDrawable;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.notify.LeaveMessageDetailsActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.RollCallReplyAffirmActivity;
import com.alreto.school.teacherClient.ui.main.NotifyNewActivity;
import com.alreto.school.teacherClient.utils.MediaPlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** a parent's leave message (msgType 47), a roll-call late/leave report (msgType 42/43). */
@RunWith(RobolectricTestRunner.class)
public class LeaveAndRollCallMessageTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void aLeaveMessageShowsItsTextAndPlaysItsVoice() {
        NotifyNewActivity centre = Msgs.fullCentre();
        Msgs.tapRow(centre, Msgs.received(centre), "家长留言");
        LeaveMessageDetailsActivity words = StandIn.next(centre, LeaveMessageDetailsActivity.class);
        // The header joins class and student name, 一年级1班 and 张小明.
        StandIn.until(() -> Msgs.screen(words).contains("一年级1班张小明"));
        assertTrue(Msgs.screen(words).contains("老师您好，孩子这两天咳嗽，麻烦提醒他多喝水。"));
        // The voice length is shown as seconds followed by a double quote, here 8".
        assertTrue(Msgs.screen(words).contains("8\""));
        // Registers the audio URL with the media player shadow, 8000 ms long to match the 8"
        // label; without it the shadow has no info for that source and cannot prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandIn.SERVER.url() + "files/audio/lw1.mp3"), new ShadowMediaPlayer.MediaInfo(8000, 0));
        words.findViewById(R.id.audio_layout).performClick();
        assertTrue(MediaPlay.isPlaying());
        // The audio_anime animation must run while the voice plays.
        assertTrue(((AnimationDrawable) words.findViewById(R.id.audio_anime).getBackground()).isRunning());
        // A second click on the same layout stops playback.
        words.findViewById(R.id.audio_layout).performClick();
        assertFalse(MediaPlay.isPlaying());
    }

    @Test
    public void aLeaveMessageThatIsGoneShowsTheServersWord() {
        NotifyNewActivity centre = Msgs.fullCentre();
        // Drops the leaveWords data before opening, so the detail request fails and the server's
        // 留言不存在 is toasted.
        StandIn.SERVER.data.remove("leaveWords");
        Msgs.tapRow(centre, Msgs.received(centre), "家长留言");
        StandIn.next(centre, LeaveMessageDetailsActivity.class);
        StandIn.until(() -> ShadowToast.showedToast("留言不存在"));
    }

    @Test
    public void aLateReportIsConfirmedOnceAndItsMessageDeleted() {
        NotifyNewActivity centre = Msgs.fullCentre();
        Msgs.tapRow(centre, Msgs.received(centre), "迟到报备");
        RollCallReplyAffirmActivity report = StandIn.next(centre, RollCallReplyAffirmActivity.class);
        StandIn.until(() -> Msgs.screen(report).contains("迟到15分钟") && Msgs.screen(report).contains("路上堵车"));
        Button confirm = report.findViewById(R.id.submit_btn);
        // An unconfirmed report starts with the button reading 确认信息.
        assertEquals("确认信息", confirm.getText().toString());
        confirm.performClick();
        // After the click the label changes to 已确认信息 and 确认成功 is toasted.
        StandIn.until(() -> "已确认信息".equals(confirm.getText().toString()));
        assertTrue(ShadowToast.showedToast("确认成功"));
        // Record ap1 must be a type 1 report for s2 with a 15-minute delay, empty leave dates and
        // isMakeSure "1"; as a substring check, field order matters.
        assertTrue(StandIn.SERVER.data.toString().contains("\"uuid\":\"ap1\",\"studentId\":\"s2\",\"type\":1,\"delay\":\"15\",\"reason\":\"路上堵车\",\"leaveStartDate\":\"\",\"leaveEndDate\":\"\",\"isMakeSure\":\"1\""));

        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) report.findViewById(R.id.toolbar)).getMenu();
        // The last toolbar item deletes the message: the activity finishes and message m12 leaves
        // the server data.
        menu.performIdentifierAction(menu.getItem(menu.size() - 1).getItemId(), 0);
        StandIn.until(report::isFinishing);
        assertFalse(StandIn.SERVER.data.toString().contains("\"uuid\":\"m12\""));
    }

    @Test
    public void aConfirmedLeaveReportCannotBeConfirmedAgain() {
        NotifyNewActivity centre = Msgs.fullCentre();
        Msgs.tapRow(centre, Msgs.received(centre), "请假报备");
        RollCallReplyAffirmActivity report = StandIn.next(centre, RollCallReplyAffirmActivity.class);
        // The leave report shows its reason and a date range joined by ～.
        StandIn.until(() -> Msgs.screen(report).contains("发烧去医院") && Msgs.screen(report).contains("～"));
        Button confirm = report.findViewById(R.id.submit_btn);
        // Already confirmed on the server, it opens with the confirmed label and a button that
        // can't be clicked.
        assertEquals("已确认信息", confirm.getText().toString());
        assertFalse(confirm.isClickable());
    }
}
