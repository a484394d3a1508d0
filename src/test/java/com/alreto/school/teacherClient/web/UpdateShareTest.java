/*
 * covers the update download and sharing. offered sets a higher server version so that the login
 * screen shows the update dialog. bindable stands in for the system's bindService by handing
 * DownloadService's binder to the application's shadow. The download tests check the progress
 * notification, the install intent, the saved file's bytes, and the failure toast when the host
 * cannot be reached. The sharing tests open the system chooser: one for an article, and one for
 * the shop's sign-in, which also needs a server call that adds a make-up card and opens the sign
 * page.
 */
package com.alreto.school.teacherClient.web;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.service.DownloadService;
import com.alreto.school.teacherClient.ui.Bside.H5.NewsActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.open.LoginActivity;
import com.alreto.school.teacherClient.utils.ShareUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** update download, sharing. */
@RunWith(RobolectricTestRunner.class)
public class UpdateShareTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** the login screen with the server's update offer showing */
    private static LoginActivity offered() {
        // with the server's app version set to 9.0.0, the login screen shows the update dialog,
        // which is found by its sure button.
        StandIn.SERVER.data.getAsJsonObject("app").addProperty("version", "9.0.0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn) != null);
        return login;
    }

    /** the system's side of bindService: the download service, bound with the address the prompt passes on */
    private static void bindable(LoginActivity login, String url) {
        // the service is created with the download address as an extra, and its binder is
        // registered for the DownloadService component, so the bindService call from the dialog
        // gets that binder.
        Intent bind = new Intent(login, DownloadService.class).putExtra("download_url", url);
        IBinder binder = Robolectric.buildService(DownloadService.class, bind).create().get().onBind(bind);
        shadowOf(login.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(login, DownloadService.class), binder);
    }

    @Test
    public void theUpdateIsDownloadedWithProgressThenOfferedForInstall() throws Exception {
        LoginActivity login = offered();
        Dialog offer = ShadowDialog.getLatestDialog();

        String apk = StandIn.SERVER.url() + "files/teacherClient.apk";
        NotificationManager nm = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        // the server is held while the progress notification is counted, and released in finally
        // so a failed assertion does not leave it held for the rest of the test.
        StandIn.SERVER.hold();
        try {
            bindable(login, apk);
            offer.findViewById(R.id.sure_btn).performClick();
            assertEquals(1, shadowOf(nm).getAllNotifications().size());
            // the bind is recorded as a started service, and its address must be the APK address.
            Intent bound = shadowOf(login.getApplication()).getNextStartedService();
            assertEquals(apk, bound.getStringExtra("download_url"));
            shadowOf(login.getMainLooper()).idle();
        } finally {
            StandIn.SERVER.release();
        }

        StandIn.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(ShadowToast.showedToast("下载完成"));
        assertEquals("the progress notification is gone", 0, shadowOf(nm).getAllNotifications().size());
        byte[] served;
        // the bytes the server sends for the APK must match the file saved as xyt360.apk under
        // Urls.FilePath.
        try (java.io.InputStream in = new URL(apk).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(Urls.FilePath, "xyt360.apk").toPath()));
    }

    @Test
    public void aDownloadThatBreaksOffSaysSoAndClosesItsProgress() throws Exception {
        LoginActivity login = offered();
        Dialog offer = ShadowDialog.getLatestDialog();
        // the download's host can't be reached
        int closed;
        // port 0 gives a free local port, and the socket is closed at once, so nothing listens
        // there when the download connects.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        bindable(login, "http://127.0.0.1:" + closed + "/teacherClient.apk");
        offer.findViewById(R.id.sure_btn).performClick();
        StandIn.until(() -> ShadowToast.showedToast("下载失败"));
        NotificationManager nm = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // after the failure the waiting dialog, found by its text, is gone as well.
        assertNull(StandIn.dialogWith("请稍等..."));
    }

    /**
     * the chooser intent must be ACTION_CHOOSER, and the intent it shares is taken from its
     * EXTRA_INTENT.
     */
    private static Intent shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void anArticleIsSharedThroughTheSystemShareSheet() throws Exception {
        MainActivity main = Web.teacher();
        View banner = Web.inTab(main, 0, R.id.banner);
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        StandIn.until(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        NewsActivity news = StandIn.next(main, NewsActivity.class);
        Web.tap(news, "分享");
        Intent send = shared(shadowOf(news).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("校园安全月", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(StandIn.SERVER.url() + "bweb/news/safety-month.html"));
    }

    @Test
    public void sharingForTheShopEarnsAMakeUpCardAndOpensTheSignPage() {
        MainActivity main = Web.teacher();
        // a null link gives the failure toast and starts no activity.
        ShareUtil.share4Duiba(main, null, "每日签到", "分享领补签卡", null);
        assertTrue(ShadowToast.showedToast("获取补签卡失败，请您重新尝试"));
        assertNull("nothing is shared without a link", shadowOf(main).getNextStartedActivity());

        ShareUtil.share4Duiba(main, "//activity.m.duiba.com.cn/signactivity/share", "每日签到", "分享领补签卡", "//activity.m.duiba.com.cn/sign.png");
        Intent send = shared(shadowOf(main).getNextStartedActivity());
        // the link with no scheme goes out with http: in front of it in the shared text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://activity.m.duiba.com.cn/signactivity/share"));
        // the sign page opens after the share, the server counts one make-up card for t1, and the
        // main screen finishes.
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent sign = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getStringExtra("url").startsWith(StandIn.SERVER.url() + "schoolEcology_c/android/shopping/autologin?userId=t1&type=2"));
        JsonObject cards = StandIn.SERVER.data.getAsJsonObject("signCards");
        assertEquals(1, cards.get("t1").getAsInt());
        assertTrue(main.isFinishing());
    }
}
