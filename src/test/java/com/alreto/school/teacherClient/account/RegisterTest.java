/*
 * Walks a new teacher through registration and the school application. The test gets a captcha
 * from CodeUtils, asks for an SMS code, reads that code back from the server's smsCodes data and
 * registers. It then picks an area from a dialog that fills in late and picks a school from
 * SchoolListActivity using pinyin search. After submitting, the stored application must name unit
 * u1 with waiting status 2, and the admin's review list must show the applicant. A second test
 * checks that an already registered phone, a missing password and a wrong SMS code are refused in
 * that order.
 */
package com.alreto.school.teacherClient.account;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.LoginTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.AddSchoolActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.ui.open.PersonCheckActivity;
import com.alreto.school.teacherClient.ui.open.RegisterActivity;
import com.alreto.school.teacherClient.ui.open.SchoolListActivity;
import com.alreto.school.teacherClient.utils.CodeUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.alreto.school.teacherClient.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** register, pick the school; the application then waits for the school's review. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    private static RegisterActivity open() {
        // Registration is reached from the login screen's register link, so each call opens a new
        // login screen first.
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.register_tv).performClick();
        return StandIn.next(login, RegisterActivity.class);
    }

    private static void sendCode(RegisterActivity r, String phone) {
        type(r, R.id.phoneNum_et, phone);
        // The captcha field gets whatever code the CodeUtils singleton currently holds, so the
        // check before the SMS request passes.
        type(r, R.id.code_et, CodeUtils.getInstance().getCode());
        r.findViewById(R.id.verification_btn).performClick();
    }

    private static String texts(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED specs of size 0. The layout that follows gives the
        // RecyclerView a 1080x1600 area in which to create its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        return StandIn.texts(list).toString();
    }

    @Test
    public void aNewTeacherRegistersAndAppliesToASchool() {
        RegisterActivity r = open();
        sendCode(r, "13900000020");
        Steps.toast("验证码已发送");
        // The SMS code is taken from the server's smsCodes object, keyed by phone number.
        type(r, R.id.verification_et, StandIn.SERVER.data.getAsJsonObject("smsCodes").get("13900000020").getAsString());
        type(r, R.id.password_et, "Reg@2024x");
        r.findViewById(R.id.register_btn).performClick();
        // Registering answers later, so the test polls until the next activity has been started
        // before taking it.
        StandIn.until(() -> shadowOf(r).peekNextStartedActivity() != null);
        AddSchoolActivity add = StandIn.next(r, AddSchoolActivity.class);

        // the areas arrive after the screen shows; until then the area row only says there are none
        StandIn.until(() -> {
            // The area row is clicked only while no AlertDialog is the latest dialog. Repeated
            // polls therefore open the area list once, as soon as the areas exist, and never stack
            // several dialogs.
            if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) add.findViewById(R.id.area).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        ListView areas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicking position 0 chooses the first area, whose name the row must then show.
        areas.performItemClick(null, 0, 0);
        assertEquals("东城区", ((TextView) add.findViewById(R.id.area)).getText().toString());
        add.findViewById(R.id.school).performClick();
        Intent asked = shadowOf(add).peekNextStartedActivity();
        SchoolListActivity schools = StandIn.next(add, SchoolListActivity.class);
        RecyclerView list = schools.findViewById(R.id.main_recycler);
        StandIn.until(() -> list.getAdapter().getItemCount() == 3);
        // Single letters are section headers by the school's initial, each placed before the
        // schools under it.
        assertEquals("[B, 北关中学, S, 实验小学, Y, 阳光幼儿园]", texts(list));
        type(schools, R.id.main_search, "shiyan");
        // Searching "shiyan" matches a school by pinyin and keeps its section header with it.
        assertEquals("[S, 实验小学]", texts(list));
        list.getChildAt(0).performClick();
        assertEquals(100, shadowOf(schools).getResultCode());
        // The school list finishes with result code 100. Robolectric never routes that result back
        // to the caller, so it is handed to the add screen by hand.
        shadowOf(add).receiveResult(asked, 100, shadowOf(schools).getResultIntent());
        assertEquals("实验小学", ((TextView) add.findViewById(R.id.school)).getText().toString());
        type(add, R.id.realname_et, "陈老师");
        add.findViewById(R.id.submit_btn).performClick();
        Steps.toast("提交成功，请等待学校审核");
        assertTrue(add.isFinishing());
        StandIn.noPasswordInAddresses();
        JsonObject stored = Steps.stored("applications", "authUserName", "13900000020");
        assertEquals("u1", stored.get("unitId").getAsString());
        // Status 2 marks a submitted application that is still waiting. PersonCheckTest shows 1
        // after agreeing and 0 after refusing.
        assertEquals(2, stored.get("status").getAsInt());

        MainActivity main = MainScreenTest.loggedIn("13800000008", "Admin@2024");
        main.findViewById(R.id.myll).performClick();
        MyInfoTest.mine(main, R.id.personCheck_layout).performClick();
        PersonCheckActivity check = StandIn.next(main, PersonCheckActivity.class);
        StandIn.until(() -> StandIn.texts(check.findViewById(R.id.grid_task_list)).toString().contains("陈老师"));
    }

    @Test
    public void aWrongSmsCodeOrAnEmptyPasswordIsRefused() {
        RegisterActivity r = open();
        // An already registered phone is refused at the code request, so the test opens a new
        // registration screen for the next phone.
        sendCode(r, "13800000001");
        Steps.toast("该手机号已注册");
        r = open();
        sendCode(r, "13900000021");
        Steps.toast("验证码已发送");
        type(r, R.id.verification_et, "1234567");
        r.findViewById(R.id.register_btn).performClick();
        // With a wrong code and an empty password, the password message appears first, so the
        // password check runs before the SMS code is sent to the server.
        Steps.toast("请输入密码!");
        // StandIn.afterFastClick() runs before the same button is tapped a second time.
        StandIn.afterFastClick();
        type(r, R.id.password_et, "Reg@2024x");
        r.findViewById(R.id.register_btn).performClick();
        Steps.toast("短信验证码错误");
        // After every refusal, no next activity has been started.
        assertEquals(null, shadowOf(r).peekNextStartedActivity());
    }
}
