/*
 * Opens the contacts list from the mine tab and works with its rows through the HelpCenterTest
 * helpers. The tests check the letter index and ordering, single SMS and call intents behind a
 * confirm dialog, the group-SMS mode and a contact with no number. Each system intent is read from
 * the application's record of started activities after the dialog's confirm button is tapped.
 */
package com.alreto.school.teacherClient.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.ConnectListActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** contacts: the letter index, SMS and call through the system, SMS to several. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    /**
     * Finds the showing dialog that contains the question, taps its sure_btn and returns the
     * intent started next. If no such dialog is showing, d is null and this throws.
     */
    private static Intent confirm(String question) {
        Dialog d = StandIn.dialogWith(question);
        d.findViewById(R.id.sure_btn).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void contactsAreCalledAndMessagedOneByOneOrTogether() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        MyInfoTest.mine(main, R.id.txlLL).performClick();
        ConnectListActivity contacts = StandIn.next(main, ConnectListActivity.class);
        RecyclerView list = contacts.findViewById(R.id.main_recycler);
        StandIn.until(() -> list.getAdapter() != null);
        String shown = HelpCenterTest.shown(list);
        // Letters come just before their names in sorted order, for example "J, …, L, 李老师". The
        // logged-in teacher (王老师) is not in their own contact list.
        assertTrue(shown, shown.contains("J, 教育局张科长, L, 李老师") && shown.contains("S, 孙校长, Y, 运维账号, Z, 赵老师") && !shown.contains("王老师"));

        HelpCenterTest.row(list, "李老师").findViewById(R.id.msg).performClick();
        Intent sms = confirm("确认要给李老师发短信吗");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
        // CALL_PHONE is granted first so that tapping the phone icon reaches the confirm dialog,
        // not a permission request. The expected intent is still ACTION_DIAL.
        shadowOf(contacts.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        HelpCenterTest.row(list, "孙校长").findViewById(R.id.phone).performClick();
        Intent call = confirm("确认要给孙校长打电话吗");
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000008", call.getDataString());

        // The first tap on qunfa switches rows to selection mode, which hides each row's msg
        // button. The second tap asks to confirm the group message.
        contacts.findViewById(R.id.qunfa).performClick();
        HelpCenterTest.row(list, "李老师").findViewById(R.id.check).performClick();
        HelpCenterTest.row(list, "赵老师").findViewById(R.id.check).performClick();
        assertEquals(View.GONE, HelpCenterTest.row(list, "李老师").findViewById(R.id.msg).getVisibility());
        contacts.findViewById(R.id.qunfa).performClick();
        Intent group = confirm("确认群发吗？");
        // The numbers are joined with ";" in the order the rows were checked, here 李老师 and then
        // 赵老师.
        assertEquals("smsto:13800000002;13800000004", group.getDataString());
    }

    @Test
    public void aContactWithoutAPhoneNumberCannotBeMessaged() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        MyInfoTest.mine(main, R.id.txlLL).performClick();
        ConnectListActivity contacts = StandIn.next(main, ConnectListActivity.class);
        RecyclerView list = contacts.findViewById(R.id.main_recycler);
        StandIn.until(() -> list.getAdapter() != null);
        // A contact with no number gets a toast straight away and no confirm dialog.
        HelpCenterTest.row(list, "运维账号").findViewById(R.id.msg).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("未获取到此人电话号码"));
    }
}
