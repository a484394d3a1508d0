/*
 * Walks from the main screen through settings and account safety to the change-password screen. It
 * checks the length and mix rule toast, a refused old password, and a successful change that logs
 * the user out. After the change, only the new password logs in, and the server's log of requested
 * addresses is scanned for passwords. A second test checks the mismatch message on the screen
 * alone, without logging in.
 */
package com.alreto.school.teacherClient.account;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.LoginTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.mine.settings.AccountSafeActivity;
import com.alreto.school.teacherClient.ui.Bside.mine.settings.ChangePWDActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alreto.school.teacherClient.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** change the password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    /**
     * Types the same new password into both new-password fields, so any refusal comes from the old
     * password or the password rule. Mismatched fields are tested separately.
     */
    private static void change(ChangePWDActivity c, String old, String pwd) {
        type(c, R.id.oldpwd, old);
        type(c, R.id.pwd1, pwd);
        type(c, R.id.pwd2, pwd);
        c.findViewById(R.id.ok).performClick();
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndARightOneLogsOut() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        com.alreto.school.teacherClient.ui.main.SettingActivity settings = SettingsTest.settings(main);
        settings.findViewById(R.id.zhaq).performClick();
        AccountSafeActivity safe = StandIn.next(settings, AccountSafeActivity.class);
        assertTrue(StandIn.texts(safe.getWindow().getDecorView()).contains("13800000001"));
        safe.findViewById(R.id.modify_pwd).performClick();
        ChangePWDActivity c = StandIn.next(safe, ChangePWDActivity.class);

        // "short" has fewer than 8 characters, so the rule toast (at least 8 characters, at least
        // two kinds of characters) is expected.
        change(c, "Teach@2024", "short");
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("1、密码不少于8位 \n2、密码至少包含（数字、字母、符号）其中两种的组合"));
        // A valid new password with the wrong old one should be refused by the server, and the
        // screen stays open for another try.
        change(c, "Wrong@2024", "Better@2025");
        Steps.toast("原密码错误");
        assertFalse(c.isFinishing());

        change(c, "Teach@2024", "Better@2025");
        Steps.toast("密码修改成功，请重新登录");
        // A successful change finishes the whole chain of screens down to MainActivity, and the
        // login flag is cleared.
        assertTrue(c.isFinishing() && safe.isFinishing() && main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SharedHelper(c).getIsLogin());
        // The old password is now refused and the new one logs in, which shows the server stored
        // the change.
        LoginTest.typeAndLogin(LoginTest.openLogin(), "13800000001", "Teach@2024");
        Steps.toast("用户名或密码错误");
        MainScreenTest.loggedIn("13800000001", "Better@2025");
        StandIn.noPasswordInAddresses();
    }

    @Test
    public void mismatchedNewPasswordsAreNotSent() {
        // The mismatch is caught on the screen itself, so the activity is built directly, with no
        // login or session.
        ChangePWDActivity c = org.robolectric.Robolectric.buildActivity(ChangePWDActivity.class).setup().get();
        type(c, R.id.oldpwd, "Teach@2024");
        type(c, R.id.pwd1, "Better@2025");
        type(c, R.id.pwd2, "Better@2026");
        c.findViewById(R.id.ok).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("两次输入密码不一致"));
    }
}
