/*
 * Covers the forgot-password screen opened from the login screen. A phone number and the image
 * code shown by CodeUtils let the app request an SMS code. The code is then read back from the
 * server data under "smsCodes" and used with a new password. Afterwards only the new password logs
 * in. The second test checks that a wrong image code requests no SMS, and that a wrong SMS code
 * leaves the stored password unchanged.
 */
package com.alreto.school.teacherClient.account;

import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.LoginTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.ForgetPasswordActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.utils.CodeUtils;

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

/** forgot password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    private static ForgetPasswordActivity open() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.forgetpaw).performClick();
        return StandIn.next(login, ForgetPasswordActivity.class);
    }

    private static String sms(String phone) {
        // Reads the code the server recorded for this phone. Before any SMS is requested
        // "smsCodes" is absent, and this throws.
        return StandIn.SERVER.data.getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    @Test
    public void theSmsCodeResetsThePassword() {
        ForgetPasswordActivity f = open();
        type(f, R.id.phone, "13800000001");
        // CodeUtils is a singleton, so getCode() returns the image code the screen is showing now.
        type(f, R.id.code_et, CodeUtils.getInstance().getCode());
        f.findViewById(R.id.yzmBtn).performClick();
        Steps.toast("验证码已发送");
        TextView yzmBtn = f.findViewById(R.id.yzmBtn);
        // After the request the button counts down, with text ending in 秒后重新获取, and stays disabled
        // so a second request cannot be sent during the countdown.
        StandIn.until(() -> yzmBtn.getText().toString().endsWith("秒后重新获取"));
        assertFalse(yzmBtn.isEnabled());
        type(f, R.id.yzmEdit, sms("13800000001"));
        type(f, R.id.pas, "New@2025x");
        type(f, R.id.pasconfim, "New@2025x");
        f.findViewById(R.id.startBtn).performClick();
        Steps.toast("密码重置成功");
        assertTrue(f.isFinishing());

        // The old password must now fail and the new one must reach MainActivity.
        LoginTest.typeAndLogin(LoginTest.openLogin(), "13800000001", "Teach@2024");
        Steps.toast("用户名或密码错误");
        MainActivity main = MainScreenTest.loggedIn("13800000001", "New@2025x");
        assertEquals(MainActivity.class, main.getClass());
        StandIn.noPasswordInAddresses();
    }

    @Test
    public void aWrongImageCodeOrSmsCodeIsRefused() {
        ForgetPasswordActivity f = open();
        type(f, R.id.phone, "13800000001");
        String shown = CodeUtils.getInstance().getCode();
        // Adding "x" makes the image code wrong. The app refuses before any request, so the server
        // never creates "smsCodes".
        type(f, R.id.code_et, shown + "x");
        f.findViewById(R.id.yzmBtn).performClick();
        Steps.toast("文字验证码填写不正确！");
        assertFalse(StandIn.SERVER.data.has("smsCodes"));

        type(f, R.id.code_et, CodeUtils.getInstance().getCode());
        f.findViewById(R.id.yzmBtn).performClick();
        Steps.toast("验证码已发送");
        // Picks a six-digit code that is sure to differ from the real one: 111111 if the server's
        // code is 000000, otherwise 000000.
        type(f, R.id.yzmEdit, "000000".equals(sms("13800000001")) ? "111111" : "000000");
        type(f, R.id.pas, "New@2025x");
        type(f, R.id.pasconfim, "New@2025x");
        f.findViewById(R.id.startBtn).performClick();
        Steps.toast("短信验证码错误");
        assertFalse(f.isFinishing());
        // Account 0 still has its original password, so the refused reset changed nothing on the
        // server.
        assertEquals("Teach@2024", StandIn.SERVER.data.getAsJsonArray("accounts").get(0).getAsJsonObject().get("password").getAsString());
    }
}
