/*
 * Robolectric tests that drive LoginActivity by typing into its account and password fields and
 * clicking loginBtn, then poll with StandIn.until for the toast, dialog or started activity that
 * follows. typeAndLogin and openLogin are static so AutoLoginTest and MainScreenTest reuse them,
 * and each test begins with StandIn.fresh(). After a successful login the tests read the stored
 * session through SharedHelper and end with StandIn.noPasswordInAddresses.
 */
package com.alreto.school.teacherClient;

import android.widget.EditText;
import android.widget.TextView;

import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.ui.open.WeakPassWordActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** log in, weak password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void freshServer() {
        StandIn.fresh();
    }

    /**
     * Returns the activity it was given so calls chain, as in typeAndLogin(openLogin(), ...); it
     * does not wait for any answer, so callers poll afterwards.
     */
    public static LoginActivity typeAndLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    public static LoginActivity openLogin() {
        StandIn.SERVER.url();
        // setup() takes the activity through create, start and resume, so its fields and button
        // are ready for typeAndLogin.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginStoresTheSessionAndOpensTheMainScreen() {
        LoginActivity login = typeAndLogin(openLogin(), "13800000001", "Teach@2024");
        StandIn.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedHelper prefs = new SharedHelper(login);
        assertTrue(prefs.getIsLogin());
        assertEquals("t1", prefs.getUserId());
        assertEquals("王老师", prefs.getUser().getRealname());
        assertEquals("3", prefs.getUser().getRoles());
        // The host kept for this phone number lacks the trailing slash that StandIn.SERVER.url()
        // returns, hence the appended "/".
        assertEquals("the host look-up's answer is kept", StandIn.SERVER.url(), prefs.getSthInfo("13800000001") + "/");
        assertTrue(prefs.getToken().length() > 0);
        StandIn.noPasswordInAddresses();
    }

    @Test
    public void wrongOrMissingInputStaysOnLogin() {
        LoginActivity login = openLogin();
        typeAndLogin(login, "", "x");
        // The empty-field toasts are asserted straight after the click, without polling, so these
        // checks happen before any request; the wrong password below must poll because its answer
        // comes from the server.
        assertTrue(ShadowToast.showedToast("请填写手机号！"));
        typeAndLogin(login, "13800000001", "");
        assertTrue(ShadowToast.showedToast("请填写密码！"));
        typeAndLogin(login, "13800000001", "wrong");
        StandIn.until(() -> ShadowToast.showedToast("用户名或密码错误"));
        // No started activity and no login flag show the failed attempt left the user on this
        // screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(new SharedHelper(login).getIsLogin());
    }

    @Test
    public void anAccountWithoutRoleGetsTheNoRoleDialog() {
        LoginActivity login = typeAndLogin(openLogin(), "13800000004", "Norole@2024");
        // Polls until the latest dialog is showing and the text under its decor view contains the
        // no-role message, since it appears only after the server answers.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("未分配使用角色"));
        assertFalse(new SharedHelper(login).getIsLogin());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void aWeakPasswordMustBeReplacedBeforeTheNewOneLogsIn() {
        // A login with a weak password leads to WeakPassWordActivity instead of the main screen.
        LoginActivity login = typeAndLogin(openLogin(), "13800000002", "123456");
        StandIn.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        WeakPassWordActivity weak = StandIn.next(login, WeakPassWordActivity.class);
        assertTrue(StandIn.texts(weak.getWindow().getDecorView()).contains("修改密码"));
        assertEquals("确定", ((TextView) weak.findViewById(R.id.startBtn)).getText().toString());
        assertEquals("请输入新密码", ((EditText) weak.findViewById(R.id.pass)).getHint().toString());
        assertEquals("请再次输入新密码", ((EditText) weak.findViewById(R.id.passconfim)).getHint().toString());
        ((EditText) weak.findViewById(R.id.pass)).setText("abc");
        ((EditText) weak.findViewById(R.id.passconfim)).setText("abc");
        weak.findViewById(R.id.startBtn).performClick();
        // A three-character password is turned down at once with the length rule in the toast,
        // with no polling needed.
        assertTrue("the rule is shown", ShadowToast.getTextOfLatestToast().contains("密码不少于8位"));
        ((EditText) weak.findViewById(R.id.pass)).setText("Better#2024");
        ((EditText) weak.findViewById(R.id.passconfim)).setText("Better#2024");
        weak.findViewById(R.id.startBtn).performClick();
        StandIn.until(() -> shadowOf(weak).peekNextStartedActivity() != null);
        // Saving the new password returns to LoginActivity, still with no login stored.
        LoginActivity again = StandIn.next(weak, LoginActivity.class);
        assertFalse(new SharedHelper(weak).getIsLogin());

        // The old password is now refused and the new one accepted, showing the change reached
        // StandIn.SERVER.
        typeAndLogin(again, "13800000002", "123456");
        StandIn.until(() -> ShadowToast.showedToast("用户名或密码错误"));
        typeAndLogin(again, "13800000002", "Better#2024");
        StandIn.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        StandIn.noPasswordInAddresses();
    }
}
