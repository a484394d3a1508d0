/*
 * Tests the settings screen reached from the mine tab. Confirming logout must clear SharedHelper's
 * login flag, set result QUETOK and start LoginActivity; a main screen that receives QUETOK must
 * finish. The message switches are stored as "ok" or "no" strings under "notify" and "shake" and
 * read back when the screen opens again. About shows the version and opens two server pages, and
 * the cache row deletes files under the cache directory.
 */
package com.alreto.school.teacherClient.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.AboutActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.main.NotifySetActivity;
import com.alreto.school.teacherClient.ui.main.SettingActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** settings (logout, about, cache) and the message switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    static SettingActivity settings(MainActivity main) {
        // Opens settings from the mine tab's R.id.settings row. MyInfoTest.mine clicks the tab
        // first, so this works from any tab.
        MyInfoTest.mine(main, R.id.settings).performClick();
        return StandIn.next(main, SettingActivity.class);
    }

    @Test
    public void logoutLeavesTheMainScreenForLogin() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        SettingActivity settings = settings(main);
        Intent asked = shadowOf(main).peekNextStartedActivity();
        settings.findViewById(R.id.out).performClick();
        // The confirm dialog is found by its question text, and its R.id.sure_btn confirms.
        Dialog sure = StandIn.dialogWith("确定退出登录吗？");
        sure.findViewById(R.id.sure_btn).performClick();
        assertEquals(MainActivity.QUETOK, shadowOf(settings).getResultCode());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SharedHelper(main).getIsLogin());
        // The main screen gets QUETOK by hand, as Robolectric would not pass the result on, and
        // must then finish.
        shadowOf(main).receiveResult(new Intent(main, SettingActivity.class), MainActivity.QUETOK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMessageSwitchesAreStoredAndReadBack() {
        SettingActivity settings = settings(MainScreenTest.loggedIn("13800000001", "Teach@2024"));
        settings.findViewById(R.id.notifySet).performClick();
        NotifySetActivity set = StandIn.next(settings, NotifySetActivity.class);
        // The state switch starts checked, the default when nothing is stored.
        assertTrue(((Switch) set.findViewById(R.id.state_btn)).isChecked());
        set.findViewById(R.id.state_btn).performClick();
        set.findViewById(R.id.weng_btn).performClick();
        // Each read passes the opposite default, so a passing check shows the key was actually
        // written. Here the state switch stores "no".
        assertEquals("no", new SharedHelper(set).getString("notify", "ok"));
        settings.findViewById(R.id.notifySet).performClick();
        NotifySetActivity again = StandIn.next(settings, NotifySetActivity.class);
        // A new NotifySetActivity reads both switches back as off.
        assertFalse(((Switch) again.findViewById(R.id.state_btn)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.weng_btn)).isChecked());
        again.findViewById(R.id.weng_btn).performClick();
        // Turning the second switch on again stores "ok" under "shake".
        assertEquals("ok", new SharedHelper(set).getString("shake", "no"));
    }

    @Test
    public void aboutOpensItsTwoPagesAndTheCacheIsCleared() throws Exception {
        SettingActivity settings = settings(MainScreenTest.loggedIn("13800000001", "Teach@2024"));
        settings.findViewById(R.id.about).performClick();
        AboutActivity about = StandIn.next(settings, AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().startsWith("当前版本号 V"));
        // Each pair holds a view id, kept as a string so it fits the String[] and parsed back
        // below, and the title the opened page must have.
        String[][] pages = {{"" + R.id.agreement, "隐私声明"}, {"" + R.id.privacy, "用户协议"}};
        for (String[] page : pages) {
            about.findViewById(Integer.parseInt(page[0])).performClick();
            WebViewActivity web = StandIn.next(about, WebViewActivity.class);
            String url = web.getIntent().getStringExtra("url");
            // Each page's URL must point at the test server, and the fetched page must carry the
            // expected title.
            assertTrue(url, url.startsWith(StandIn.SERVER.url()));
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + page[1] + "</title>"));
            }
        }

        // A file is created in an img folder under the cache directory. The cache row must then
        // delete it and show the cleared toast.
        File cached = new File(settings.getCacheDir(), "img/a.tmp");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.cache).performClick();
        Steps.toast("缓存已清除");
        assertFalse(cached.exists());
    }
}
