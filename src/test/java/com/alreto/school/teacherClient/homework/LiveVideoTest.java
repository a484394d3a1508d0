/*
 * Drives the RTSP player that a web page opens through the native bridge, under Robolectric.
 * play() sets the active network type, logs in, opens the live page in WebViewActivity, calls
 * playRtspVideo on a NativeMethod bound to that page and takes the RtspVideoActivity it starts.
 * playing() reads back the URI set on the player's VideoView. The tests cover Wi-Fi, mobile data
 * behind a confirmation dialog, and an empty address.
 */
package com.alreto.school.teacherClient.homework;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.Bside.home.shortVideo.RtspVideoActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.utils.NativeMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the web page's live classroom stream. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {

    /**
     * Played unchanged; the Wi-Fi and mobile tests compare the player's URI with this exact
     * string.
     */
    private static final String STREAM = "rtsp://camera.school-service.example/live/classroom1";

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    private static RtspVideoActivity play(String url, int network) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before anything is launched, so the player sees this network type when it starts:
        // TYPE_WIFI plays at once, TYPE_MOBILE asks first.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        Intent page = new Intent(main, WebViewActivity.class).putExtra("url", StandIn.SERVER.url() + "bweb/live.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The second argument is the class name; the tests only check what becomes of the URL.
        new NativeMethod(web).playRtspVideo(url, "一(1)班");
        // Returns the player activity that the bridge call started from the web page.
        return StandIn.next(web, RtspVideoActivity.class);
    }

    private static String playing(RtspVideoActivity video) {
        // The VideoView is taken as child 0 of the R.id.video_player container, so a layout change
        // there breaks playing().
        VideoView view = (VideoView) ((ViewGroup) video.findViewById(R.id.video_player)).getChildAt(0);
        // The shadow records the URI set on the view; it is null while nothing has been set, which
        // the mobile test relies on.
        return shadowOf(view).getVideoURIString();
    }

    @Test
    public void onWifiTheStreamPlaysOverTcp() {
        RtspVideoActivity video = play(STREAM, ConnectivityManager.TYPE_WIFI);
        assertEquals(STREAM, playing(video));
        // Reads the GSYVideoManager singleton's private optionModelList by reflection; its first
        // entry must be the RTSP transport option.
        Object option = ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(com.shuyu.gsyvideoplayer.GSYVideoManager.instance(), "optionModelList")).get(0);
        // Joined as name=value, e.g. name rtsp_transport and value tcp give rtsp_transport=tcp.
        assertEquals("rtsp_transport=tcp", org.robolectric.util.ReflectionHelpers.getField(option, "name") + "=" + org.robolectric.util.ReflectionHelpers.getField(option, "value"));
    }

    @Test
    public void onAMobileNetworkItAsksFirst() {
        RtspVideoActivity video = play(STREAM, ConnectivityManager.TYPE_MOBILE);
        // On mobile data nothing is set on the view until the user agrees in the dialog.
        assertNull(playing(video));
        android.app.AlertDialog ask = (android.app.AlertDialog) StandIn.dialogWith("您处于手机流量模式下，是否要继续观看?");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive click's follow-up is posted to the main looper, so the looper must be
        // drained before the URI is read again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(STREAM, playing(video));
    }

    @Test
    public void anEmptyAddressShowsTheDialogAndCloses() {
        // An empty URL takes the error path: a dialog appears, and its negative button closes the
        // player.
        RtspVideoActivity video = play("", ConnectivityManager.TYPE_WIFI);
        ((android.app.AlertDialog) StandIn.dialogWith("播放链接异常，请您退出重新尝试")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(video.isFinishing());
    }
}
