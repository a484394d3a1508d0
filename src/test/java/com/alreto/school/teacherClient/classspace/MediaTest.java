/*
 * Covers class-space media. A video post from the class-space feed opens ShortVideoActivity, which
 * plays at once on Wi-Fi but first shows a cost warning on a mobile network. The album groups the
 * class pictures by day and opens the gallery or the video player. network sets the connection
 * type before the screen starts, because the player reads it when it opens. videoFromTheFeed holds
 * the shared path from tab 2 to the video screen.
 */
package com.alreto.school.teacherClient.classspace;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.ClassAlbumActivity;
import com.alreto.school.teacherClient.ui.Bside.home.shortVideo.ShortVideoActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** class album, short video. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        Teacher.afresh();
    }

    /**
     * Replaces the active network with a connected one of the given type. A mobile connection gets
     * the LTE subtype; any other type gets subtype 0.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                type == ConnectivityManager.TYPE_MOBILE ? android.telephony.TelephonyManager.NETWORK_TYPE_LTE : 0, true, NetworkInfo.State.CONNECTED));
    }

    /** the video post of the class-space tab, tapped */
    private static ShortVideoActivity videoFromTheFeed() {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = (RecyclerView) Teacher.inTab(main, 2, R.id.recycle);
        // The feed loads asynchronously, so this waits for the video post's row before tapping its
        // play area.
        StandIn.until(() -> Teacher.row(feed, "升旗仪式视频") != null);
        Teacher.row(feed, "升旗仪式视频").findViewById(R.id.video_play_layout).performClick();
        return StandIn.next(main, ShortVideoActivity.class);
    }

    @Test
    public void onWifiTheVideoPlaysAtOnce() {
        network(ConnectivityManager.TYPE_WIFI);
        ShortVideoActivity video = videoFromTheFeed();
        // On Wi-Fi the VideoView already has the server file's path, with no prompt shown.
        assertEquals(StandIn.SERVER.url() + "files/space/v1.mp4", shadowOf((VideoView) video.findViewById(R.id.root)).getVideoPath());
    }

    @Test
    public void onAMobileNetworkItAsksFirst() {
        network(ConnectivityManager.TYPE_MOBILE);
        ShortVideoActivity video = videoFromTheFeed();
        VideoView player = video.findViewById(R.id.root);
        android.app.AlertDialog ask = (android.app.AlertDialog) StandIn.dialogWith("正在使用非WIFI网络，播放会产生流量费用");
        // Until the user agrees, no path is set on the player.
        assertEquals(null, shadowOf(player).getVideoPath());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper by the positive button, after which the path is
        // set.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(StandIn.SERVER.url() + "files/space/v1.mp4", shadowOf(player).getVideoPath());
    }

    @Test
    public void theAlbumGroupsTheClassPicturesByDayAndOpensThem() {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = (RecyclerView) Teacher.inTab(main, 2, R.id.recycle);
        // Waits for the feed to load before opening the album from the tab.
        StandIn.until(() -> Teacher.row(feed, "孩子在家完成的手工作品") != null);
        Teacher.inTab(main, 2, R.id.album).performClick();
        ClassAlbumActivity album = StandIn.next(main, ClassAlbumActivity.class);
        RecyclerView cells = album.recyclerView;
        // today: the two pictures of the flag post; the day before: one; two days before: a picture and the video; three: one
        StandIn.until(() -> cells.getAdapter() != null && cells.getAdapter().getItemCount() == 6 && cells.getChildCount() == 6);
        // Child 1 is the second of today's two pictures. The gallery receives the whole day's
        // list, with ID 1 as the index inside it.
        cells.getChildAt(1).performClick();
        // Popping the gallery intent here leaves the video launch as the next intent read below.
        Intent gallery = shadowOf(album).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        List<String> today = Arrays.asList(StandIn.SERVER.url() + "files/space/cs1a.png", StandIn.SERVER.url() + "files/space/cs1b.png");
        assertEquals(today, gallery.getSerializableExtra("imgPaths"));
        assertEquals(1, gallery.getIntExtra("ID", -1));
        // Taps every cell whose play icon shows. Only the video cell should have one, so exactly
        // one launch follows.
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i).findViewById(R.id.play).getVisibility() == View.VISIBLE) cells.getChildAt(i).performClick();
        }
        Intent video = shadowOf(album).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("VideoURL").endsWith("files/space/v1.mp4"));
    }
}
