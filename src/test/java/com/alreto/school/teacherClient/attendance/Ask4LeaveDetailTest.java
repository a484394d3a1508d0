/*
 * Tests the leave-approval detail screen, opened by a leave's title row on the list from
 * Ask4LeaveListTest.open. It checks the shown fields, pictures and voice clip. It then passes or
 * refuses leaves and verifies the status and opinion written into StandIn.SERVER's "leaves" array.
 * It also checks that each leave moves from the pending page (fragment 0) to the done page
 * (fragment 1). In the leaves checked here, status is 0 while undecided, 1 after 通过 and 2 after
 * 拒绝.
 */
package com.alreto.school.teacherClient.attendance;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.ask4leave.Ask4LeaveListActivity;
import com.alreto.school.teacherClient.utils.MediaPlay;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** one leave: what the parent sent, then 通过 or 拒绝 with an opinion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class Ask4LeaveDetailTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        // the device plays any clip it is given for three seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * A linear search by uuid that throws an AssertionError naming the uuid instead of returning
     * null, so a missing leave fails right at the lookup.
     */
    private static JsonObject stored(String uuid) {
        for (com.google.gson.JsonElement l : StandIn.SERVER.data.getAsJsonArray("leaves")) {
            if (l.getAsJsonObject().get("uuid").getAsString().equals(uuid)) return l.getAsJsonObject();
        }
        throw new AssertionError(uuid);
    }

    private static Ask4LeaveDetailActivity openLeave(Ask4LeaveListActivity list, String title) {
        // Rows are looked up on page 0, so only pending leaves can be opened this way.
        Att.row(Ask4LeaveListTest.page(list, 0), title).performClick();
        return StandIn.next(list, Ask4LeaveDetailActivity.class);
    }

    /**
     * Every decision goes the same way: type the opinion into spyj, press 通过 or 拒绝, then confirm
     * the dialog.
     */
    private static void decide(Ask4LeaveDetailActivity a, int button, String opinion) {
        ((EditText) a.findViewById(R.id.spyj)).setText(opinion);
        a.findViewById(button).performClick();
        StandIn.dialogWith("您确认要提交该信息吗？").findViewById(R.id.ok).performClick();
    }

    @Test
    public void theLeaveShowsItsPicturesAndVoiceAndIsPassed() {
        Ask4LeaveListActivity list = Ask4LeaveListTest.open();
        Ask4LeaveDetailActivity a = openLeave(list, "李思思的请假申请");
        String s = Att.screen(a);
        // The end date is computed from the run day, so the expected text is today plus two days
        // followed by " 17:00".
        assertTrue(s, s.contains("李思思") && s.contains("一(1)班") && s.contains("李思思妈妈") && s.contains("病假")
                && s.contains("感冒咳嗽，在家休息两天") && s.contains(java.time.LocalDate.now().plusDays(2) + " 17:00"));
        RecyclerView pics = a.findViewById(R.id.pics);
        // Waits for both picture rows to be drawn before the second one (index 1) is clicked.
        StandIn.until(() -> pics.getChildCount() == 2);
        pics.getChildAt(1).findViewById(R.id.imgView).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets the clicked index 1 as ID, and the path at that index ends with
        // lv4-2.png.
        assertEquals(1, gallery.getIntExtra("ID", 0));
        assertTrue(gallery.getStringArrayListExtra("imgPaths").get(1).endsWith("files/leave/lv4-2.png"));

        RecyclerView voices = a.findViewById(R.id.record_RecylerView);
        StandIn.until(() -> voices.getChildCount() == 1);
        voices.getChildAt(0).performClick();
        // After the click the row's v_anime background is an AnimationDrawable and MediaPlay
        // reports playing. The player can play because setUp gives any clip a 3000 ms length.
        assertTrue(voices.getChildAt(0).findViewById(R.id.v_anime).getBackground() instanceof AnimationDrawable);
        assertTrue(MediaPlay.isPlaying());

        decide(a, R.id.pass, "同意，注意保暖");
        // The screen finishes only after a successful submit, and only then is the server's record
        // checked.
        StandIn.until(a::isFinishing);
        assertEquals(1, stored("lv4").get("status").getAsInt());
        assertEquals("同意，注意保暖", stored("lv4").get("opinion").getAsString());
        // The pending page refreshes on its own, and the row leaves it before the done tab is
        // opened.
        StandIn.until(() -> Att.row(Ask4LeaveListTest.page(list, 0), "李思思的请假申请") == null);
        list.findViewById(R.id.done).performClick();
        StandIn.until(() -> Att.row(Ask4LeaveListTest.page(list, 1), "李思思的请假申请") != null);
        assertTrue(Att.texts(Att.row(Ask4LeaveListTest.page(list, 1), "李思思的请假申请")).contains("审批通过"));
    }

    @Test
    public void aRefusedLeaveMovesToDoneWithItsOpinion() {
        Ask4LeaveListActivity list = Ask4LeaveListTest.open();
        Ask4LeaveDetailActivity a = openLeave(list, "陈雨桐的请假申请");
        decide(a, R.id.refuse, "请先到校说明情况");
        StandIn.until(a::isFinishing);
        assertEquals(2, stored("lv3").get("status").getAsInt());
        list.findViewById(R.id.done).performClick();
        StandIn.until(() -> Att.row(Ask4LeaveListTest.page(list, 1), "陈雨桐的请假申请") != null);
        View row = Att.row(Ask4LeaveListTest.page(list, 1), "陈雨桐的请假申请");
        assertTrue(Att.texts(row).contains("审批不通过"));
        row.performClick();
        Ask4LeaveDetailActivity done = StandIn.next(list, Ask4LeaveDetailActivity.class);
        // A leave that is already decided hides the approval block sp and shows kz with the stored
        // opinion.
        assertEquals(View.GONE, done.findViewById(R.id.sp).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.kz).getVisibility());
        assertEquals("请先到校说明情况", Att.text(done, R.id.spyj));
    }

    @Test
    public void anEmojiOpinionAndALeaveDecidedMeanwhileAreRefused() {
        Ask4LeaveDetailActivity a = openLeave(Ask4LeaveListTest.open(), "张小明的请假申请");
        // The opinion ends in a surrogate pair, an emoji, which is rejected by a toast before
        // anything reaches the server, so status stays 0.
        decide(a, R.id.pass, "同意\uD83D\uDE00");
        assertTrue(ShadowToast.showedToast("您所输入的内容中不能包含表情"));
        assertEquals(0, stored("lv2").get("status").getAsInt());

        // The stored leave is marked refused behind the app's back. The next 通过 gets the
        // already-approved toast, the screen stays open and the status remains 2.
        stored("lv2").addProperty("status", 2);
        decide(a, R.id.pass, "同意");
        StandIn.until(() -> ShadowToast.showedToast("该请假已审批，请勿重复操作"));
        assertFalse(a.isFinishing());
        assertEquals(2, stored("lv2").get("status").getAsInt());
    }
}
