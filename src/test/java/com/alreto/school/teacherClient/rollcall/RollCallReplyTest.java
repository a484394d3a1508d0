/*
 * Follows a parent's reply to a roll call from the home tab's message list. open logs in as the
 * roll-call teacher, taps the first message once the list shows a roll-call reply, and returns the
 * reply screen once it shows the reply text and the late duration. stored finds an entry by uuid
 * in one of the server's lists and fails the test if none matches. The tests check that opening
 * marks message m91 read, and that confirming moves s93's morning mark from 5 to 3 and records
 * isMakeSure in the message. They also check that a reply confirmed on the server in the meantime
 * is refused.
 */
package com.alreto.school.teacherClient.rollcall;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.notify.RollCallReplyAffirmActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** a parent's late reply to a roll call, opened from the home tab's messages: loaded, read, confirmed. */
@RunWith(RobolectricTestRunner.class)
public class RollCallReplyTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    private static JsonObject stored(String list, String uuid) {
        for (com.google.gson.JsonElement e : StandIn.SERVER.data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) return e.getAsJsonObject();
        }
        throw new AssertionError(uuid);
    }

    private static RollCallReplyAffirmActivity open() {
        MainActivity main = MainScreenTest.loggedIn("13800000009", "Roll@2024");
        RecyclerView messages = main.findViewById(R.id.recycler_msg);
        // Both conditions are needed: the reply text must be on screen and the list must have a
        // child view to click.
        StandIn.until(() -> RollCall.screen(main).contains("点名回复") && messages.getChildCount() > 0);
        messages.getChildAt(0).performClick();
        RollCallReplyAffirmActivity reply = StandIn.next(main, RollCallReplyAffirmActivity.class);
        StandIn.until(() -> RollCall.screen(reply).contains("早上起晚了，晚到20分钟") && RollCall.screen(reply).contains("迟到20分钟"));
        return reply;
    }

    @Test
    public void theReplyIsMarkedReadAndItsConfirmationMakesTheStudentLate() {
        RollCallReplyAffirmActivity reply = open();
        // The message becomes read through opening alone, with no tap, so the test waits for
        // isread to be 1 before confirming.
        StandIn.until(() -> stored("messages", "m91").get("isread").getAsInt() == 1);
        Button submit = reply.findViewById(R.id.submit_btn);
        assertTrue(submit.isClickable());
        submit.performClick();
        StandIn.until(() -> ShadowToast.showedToast("确认成功"));
        assertEquals("已确认信息", submit.getText().toString());
        // After the confirmation the button shows its confirmed label and stops being clickable.
        assertFalse(submit.isClickable());
        assertEquals(3, RollCall.marks("c9", 0).getAsJsonObject("s93").get("status").getAsInt());
        // extra is stored as a string holding JSON, so the check matches the escaped key and value
        // as a substring.
        assertTrue(stored("messages", "m91").get("extra").getAsString().contains("\"isMakeSure\":\"1\""));
    }

    @Test
    public void aReplyConfirmedMeanwhileIsRefused() {
        RollCallReplyAffirmActivity reply = open();
        // Marking apply ap9 as confirmed directly in the server data, after the screen has loaded,
        // sets up a confirmation made elsewhere while the button is still offered.
        stored("attendApplies", "ap9").addProperty("confirmed", "08:30");
        reply.findViewById(R.id.submit_btn).performClick();
        StandIn.until(() -> ShadowToast.showedToast("该信息已确认，请勿重复提交"));
        // The mark keeps status 5, which shows the refused confirmation changed nothing.
        assertEquals(5, RollCall.marks("c9", 0).getAsJsonObject("s93").get("status").getAsInt());
    }
}
