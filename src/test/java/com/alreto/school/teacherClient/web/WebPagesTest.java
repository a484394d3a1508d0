/*
 * Drives the web screens end to end under Robolectric. Each test logs in with Web.teacher or
 * MainScreenTest.loggedIn and opens a page the way the user would. It then checks the URL the
 * WebView was given, what the local server returns for that URL, and what the NativeMethod
 * JavaScript bridge starts. Work that finishes later, such as loaded data or a started activity,
 * is awaited with StandIn.until and a condition. Started activities are taken with StandIn.next,
 * or built from the recorded intent when the test must drive their lifecycle itself.
 */
package com.alreto.school.teacherClient.web;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.CookieManager;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.H5ForCustomServiceActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.H5ForShopActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.NewsActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.shortVideo.RtspVideoActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.utils.NativeMethod;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.xiaoe.H5ForXiaoEActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** shop, sign-in, customer service; course shop; the web bridge with the gallery; web location. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Called before every test, so each one begins from StandIn.fresh rather than from whatever an
     * earlier test left.
     */
    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Zeroes the private static lastClickTime of AppTools through reflection. The first test calls
     * it right before each tap that follows another tap, so the time stored by the earlier tap is
     * back at zero when the next one is handled.
     */
    private static void noFastClick() throws Exception {
        java.lang.reflect.Field last = com.alreto.school.teacherClient.utils.AppTools.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void pointsShopCustomerServiceAndDailySignLoadTheirPages() throws Exception {
        MainActivity main = Web.teacher();
        // the sign-in item of the CMS (position 60) is in
        java.lang.reflect.Field item = com.alreto.school.teacherClient.ui.main.MainFragmentOld.class.getDeclaredField("signCmsBean");
        item.setAccessible(true);
        // Waits until the private signCmsBean of the first fragment, the home tab, is no longer
        // null, and only then checks the sign layout. IllegalAccessException cannot come after
        // setAccessible, so it is turned into a test failure instead of being declared by the
        // lambda.
        StandIn.until(() -> {
            try {
                return item.get(main.getSupportFragmentManager().getFragments().get(0)) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(View.VISIBLE, Web.inTab(main, 0, R.id.sign_layout).getVisibility());
        Web.inTab(main, 0, R.id.sign_layout).performClick();
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        NewsActivity sign = StandIn.next(main, NewsActivity.class);
        assertEquals(StandIn.SERVER.url() + "bweb/sign/index.html", Web.loadedUrl(sign));
        assertTrue(Web.screen(sign).contains("每日签到"));
        // The sign layout was VISIBLE before the click; once the sign page has been opened, the
        // home tab leaves it INVISIBLE.
        assertEquals(View.INVISIBLE, Web.inTab(main, 0, R.id.sign_layout).getVisibility());

        // The next taps are on views of fragment index 3, which the click on myll brings up.
        main.findViewById(R.id.myll).performClick();
        noFastClick();
        Web.inTab(main, 3, R.id.jfscL).performClick();
        H5ForShopActivity shop = StandIn.next(main, H5ForShopActivity.class);
        String url = Web.loadedUrl(shop);
        // The shop is entered through the server's autologin address, carrying the teacher's user
        // id t1, type 2 and a redirect. Fetching that same URL from the local server returns the
        // greeting page, so the login in the address is accepted.
        assertTrue(url, url.startsWith(StandIn.SERVER.url() + "schoolEcology_c/android/shopping/autologin?userId=t1&type=2&redirect="));
        assertTrue(Web.fetch(url).contains("王老师，欢迎来到积分商城"));
        // Unlike the risk page below, the shop's WebView has no object registered under
        // NativeMethod.
        assertNull("the shop's pages get no bridge", shadowOf((android.webkit.WebView) shop.findViewById(R.id.webview)).getJavascriptInterface("NativeMethod"));

        noFastClick();
        Web.inTab(main, 3, R.id.vediolLL).performClick();
        H5ForCustomServiceActivity service = StandIn.next(main, H5ForCustomServiceActivity.class);
        // Customer service loads an outside chat address rather than a local server page, and the
        // activity hides its own toolbar.
        assertTrue(Web.loadedUrl(service).startsWith("https://www.echatsoft.com/visitor/mobile/chat.html?companyId="));
        assertEquals(View.GONE, service.findViewById(R.id.baseToolbar).getVisibility());
    }

    @Test
    public void theCourseShopSignsInWithTheShopTokenAndSignsOutWhenClosed() {
        MainActivity main = Web.teacher();
        StandIn.until(() -> Web.screen(main).contains("安全优质课：交通安全"));
        Web.tap(main, "安全优质课：交通安全");
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The recorded intent is built into an activity here instead of going through
        // StandIn.next, so the test keeps the controller and can drive pause, stop and destroy
        // below.
        ActivityController<H5ForXiaoEActivity> shop = Robolectric.buildActivity(H5ForXiaoEActivity.class, open).setup();
        String url = StandIn.SERVER.url() + "xiaoe-tech/course/traffic.html";
        // The course page's WebView is found by type, with webIn searching inside web_layout.
        android.webkit.WebView web = webIn(shop.get().findViewById(R.id.web_layout));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(Web.screen(shop.get()).contains("安全优质课：交通安全"));
        // The shop token reaches the course URL as a cookie only after the page has loaded, hence
        // the wait. String.valueOf turns a missing cookie (null) into the text null, so contains
        // still works.
        StandIn.until(() -> String.valueOf(CookieManager.getInstance().getCookie(url)).contains("xe_token=xe-t1"));
        shop.get().findViewById(R.id.back).performClick();
        assertTrue(shop.get().isFinishing());
        // After pause, stop and destroy, the course URL's cookie no longer carries xe-t1.
        shop.pause().stop().destroy();
        assertFalse(String.valueOf(CookieManager.getInstance().getCookie(url)).contains("xe-t1"));
    }

    /**
     * Depth-first search that returns the first WebView at or below v, or null when there is none.
     */
    private static android.webkit.WebView webIn(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webIn(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** a web page of the home grid, as the user opens it */
    private static WebViewActivity riskPage(MainActivity main) {
        // The grid fills from loaded data, so the test waits until the label is among its texts.
        // Web.tap then clicks the nearest clickable ancestor of that label.
        StandIn.until(() -> StandIn.texts(Web.inTab(main, 0, R.id.moudle_view)).contains("风险防控"));
        Web.tap(Web.inTab(main, 0, R.id.moudle_view), "风险防控");
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return StandIn.next(main, WebViewActivity.class);
    }

    private static NativeMethod bridge(WebViewActivity page) {
        // Fetches the object registered with addJavascriptInterface under NativeMethod and casts
        // it, so the test can call its methods the way the page's script would.
        return (NativeMethod) shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getJavascriptInterface("NativeMethod");
    }

    @Test
    public void theBridgeOpensScreensPagesImagesAndVideoAndCloses() {
        MainActivity main = Web.teacher();
        WebViewActivity page = riskPage(main);
        // The page address carries the login token as a query parameter; the teacher account gets
        // riskControlMain.
        assertTrue(Web.loadedUrl(page).startsWith(StandIn.SERVER.url() + "bweb/riskControl/riskControlMain.html?token="));
        NativeMethod bridge = bridge(page);

        String report = "com.alreto.school.teacherClient.ui.Bside.home.reportCard.ReportCardActivity";
        // open starts the activity named by the class name it is given, and tags the intent with
        // type_source set to web.
        bridge.open(report);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(report, opened.getComponent().getClassName());
        assertEquals("web", opened.getStringExtra("type_source"));

        // openWebView with 1 starts a further WebViewActivity, whose top extra comes out as an
        // empty string.
        bridge.openWebView(StandIn.SERVER.url() + "bweb/rank.html", 1);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("", web.getStringExtra("top"));

        String files = StandIn.SERVER.url() + "files/";
        // Four entries are passed, one of them empty. The gallery shows 2/3, so the empty entry is
        // left out, three images remain, and the second of them is shown.
        bridge.showImages(new String[]{files + "risk/1.png", "", files + "risk/2.png", files + "risk/3.png"}, 1);
        GalleryActivity gallery = StandIn.next(page, GalleryActivity.class);
        assertTrue(Web.screen(gallery).contains("2/3"));
        assertTrue("a web gallery offers sharing", Web.screen(gallery).contains("分享"));
        // The gallery's back button closes it.
        gallery.findViewById(R.id.titleBackIV).performClick();
        assertTrue(gallery.isFinishing());

        // The rtsp address is handed to the video screen, and the title passes through unchanged
        // as the title extra.
        bridge.playRtspVideo("rtsp://127.0.0.1/live/1", "第2课时");
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(RtspVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("第2课时", video.getStringExtra("title"));

        bridge.finish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAClassTheBridgeWontOpenHomeworkAndAnExpiredTokenGetsNoPage() throws Exception {
        // With the bureau account, the same grid item opens riskControlIndex instead of
        // riskControlMain, and no class information is loaded.
        MainActivity main = MainScreenTest.loggedIn("13800000003", "Bureau@2024");
        WebViewActivity page = riskPage(main);
        String url = Web.loadedUrl(page);
        assertTrue(url, url.startsWith(StandIn.SERVER.url() + "bweb/riskControl/riskControlIndex.html?token="));
        // Asked for the homework screen without class information, the bridge only shows a toast
        // and starts nothing.
        bridge(page).open("com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkAddActivity", "");
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("没有加载到班级信息"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // The same URL first returns the account holder's page. Once the server expires the stored
        // token, it returns the login-expired text, so the token in the URL is checked again on
        // each request.
        assertTrue(Web.fetch(url).contains("教育局张科长"));
        StandIn.SERVER.expire(new SharedHelper(main).getToken());
        assertTrue(Web.fetch(url).contains("登录已失效，请重新登录"));
    }

    @Test
    public void theBridgeAnswersThePageWithThePlatformLocation() {
        MainActivity main = Web.teacher();
        WebViewActivity page = riskPage(main);
        // refused once, then asked again and granted
        bridge(page).getLocationAddress();
        // The permission request goes through the headless RxPermissions fragment; the test
        // answers it directly with a denial for fine location, as the system dialog would.
        page.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(
                42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请您允许相关权限，否则将无法使用此功能"));
        // With the permission granted on the application, the second call goes on to locate and
        // shows its progress dialog.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bridge(page).getLocationAddress();
        StandIn.until(() -> StandIn.dialogWith("获取定位中") != null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands this GPS fix to the listeners registered with the location
        // manager.
        shadowOf((LocationManager) page.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        StandIn.until(() -> String.valueOf(Web.loadedUrl(page)).startsWith("javascript:setLocationAddress("));
        // The bridge answers by loading a javascript: URL with latitude, longitude and an address
        // text. No address is found for this point, so the location client formats the coordinates
        // with %.6f: 30.5 and 114.25 become '30.500000,114.250000'.
        assertEquals("javascript:setLocationAddress(30.5,114.25,'30.500000,114.250000')", Web.loadedUrl(page));
    }

    @Test
    public void aPageDownloadIsSavedFromTheServerAndOpened() throws Exception {
        MainActivity main = Web.teacher();
        WebViewActivity page = riskPage(main);
        // the system's side of FileDownloader's bindService: its download service, in this process
        com.liulishuo.filedownloader.FileDownloader.setup(page);
        // FileDownloader reaches its download service through bindService, which Robolectric does
        // not start on its own. The service is therefore created here, and its binder is
        // registered for that component name, so the bind the library makes receives it.
        Intent bind = new Intent(page, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        android.os.IBinder binder = Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class, bind)
                .create().get().onBind(bind);
        shadowOf(page.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(page, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class), binder);

        String url = StandIn.SERVER.url() + "files/docs/safety-plan.pdf";
        // Calls the page's download listener as the WebView would for a PDF link, with an empty
        // content disposition and a content length of 0.
        shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getDownloadListener()
                .onDownloadStart(url, "Mozilla/5.0", "", "application/pdf", 0);
        assertTrue(StandIn.dialogWith("下载中...") != null);
        StandIn.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith("safety-plan.pdf"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("下载完成"));
        // The saved file must match, byte for byte, what the server serves for the same URL, read
        // straight from it.
        byte[] served;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            served = in.readAllBytes();
        }
        org.junit.Assert.assertArrayEquals(served, java.nio.file.Files.readAllBytes(
                new java.io.File(com.alreto.school.teacherClient.net.Urls.FilePath, "safety-plan.pdf").toPath()));
    }
}
