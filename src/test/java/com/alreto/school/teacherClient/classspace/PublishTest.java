/*
 * Publishes class-space posts through AddClassSpaceActivity. It checks that photos and a short
 * video are stored on the server under the selected class, and that empty or emoji text is
 * refused. writeOn opens the publish screen from tab 2 once the feed has loaded. add taps the
 * grid's add cell, picks photo or video in the dialog and returns the launched intent. The test
 * then hands a result back to the screen as the picker or recorder would, fills the text and taps
 * finish. The server's stored post is read back with Teacher.post.
 */
package com.alreto.school.teacherClient.classspace;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.AddClassSpaceActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** publish a class-space post with photos or a short video. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        Teacher.afresh();
    }

    /** a picture on the device, as the gallery holds it */
    static String picture(String name) throws IOException {
        // Writes a 40×30 JPEG into the app's cache directory and returns its path, so the screen
        // can read a real image file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** the class-space tab's write button opens the publish screen for the selected class */
    static AddClassSpaceActivity writeOn(MainActivity main) {
        // Waits for the feed so the tab has loaded its class data before the write button is
        // tapped.
        RecyclerView feed = (RecyclerView) Teacher.inTab(main, 2, R.id.recycle);
        StandIn.until(() -> Teacher.row(feed, "孩子在家完成的手工作品") != null);
        Teacher.inTab(main, 2, R.id.write_layout).performClick();
        return StandIn.next(main, AddClassSpaceActivity.class);
    }

    /** the add cell of the picture grid, then the choice 照片 (0) or 短视频 (1) */
    static Intent add(Activity add, int choice) {
        // Granting these up front keeps permission prompts from coming between the tap and the
        // choice dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        GridView grid = add.findViewById(R.id.photoGridView);
        // The add cell is the grid's last item, at count minus 1. It is built through the adapter
        // and tapped directly.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.img).performClick();
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that index 1 is the video choice, so choice values 0 and 1 select photo and
        // video.
        assertEquals("短视频", shadowOf(choose).getItems()[1].toString());
        shadowOf(choose).clickOnItem(choice);
        // (the started list is the app's: skip the screen's own start)
        StandIn.until(() -> {
            // Looks at the next queued start without consuming it. An intent aimed at the publish
            // screen itself is popped and the wait goes on. The loop ends only when the first
            // queued intent targets another component.
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(add).peekNextStartedActivityForResult();
            if (next != null && add.getComponentName().equals(next.intent.getComponent())) shadowOf(add).getNextStartedActivityForResult();
            return next != null && !add.getComponentName().equals(next.intent.getComponent());
        });
        // The loop above left that intent at the head of the queue, so this pops it.
        return shadowOf(add).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aPostWithPhotosIsStoredAndHeadsTheFeed() throws IOException {
        MainActivity main = Teacher.onTab(2);
        AddClassSpaceActivity add = writeOn(main);
        Intent picker = add(add, 0);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        for (String name : new String[]{"sports-1.jpg", "sports-2.jpg"}) {
            ImageItem item = new ImageItem();
            // The selection goes into the static tempSelectBitmap list, where the picker would
            // leave it, before the OK result is delivered.
            item.setImagePath(picture(name));
            AlbumHelper.tempSelectBitmap.add(item);
        }
        // An empty result intent is enough, because the selected pictures come from the static
        // list.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent());
        ((EditText) add.findViewById(R.id.context)).setText("运动会精彩瞬间");
        add.findViewById(R.id.finish).performClick();
        StandIn.until(add::isFinishing);
        JsonObject post = Teacher.post("运动会精彩瞬间");
        assertEquals("c1", post.get("classId").getAsString());
        // The stored post carries the first class, c1, and ownerType "1".
        assertEquals("1", post.get("ownerType").getAsString());
        // imgPaths is one comma-separated string: two uploaded pictures give two entries, each
        // under the up/ prefix.
        String[] paths = post.get("imgPaths").getAsString().split(",");
        assertEquals(2, paths.length);
        assertTrue(paths[0].startsWith("up/"));
        // newest first: ahead of yesterday's post
        RecyclerView feed = (RecyclerView) Teacher.inTab(main, 2, R.id.recycle);
        StandIn.until(() -> Teacher.feedIndex(feed, "运动会精彩瞬间") >= 0);
        // A smaller index is nearer the top, so the new post comes before yesterday's.
        assertTrue(Teacher.feedIndex(feed, "运动会精彩瞬间") < Teacher.feedIndex(feed, "孩子在家完成的手工作品"));
    }

    @Test
    public void aPostWithAShortVideoUploadsTheVideoAndItsFrame() throws IOException {
        MainActivity main = Teacher.onTab(2);
        AddClassSpaceActivity add = writeOn(main);
        Intent camera = add(add, 1);
        // The intent's string is the failure message, so a wrong launch shows what was started
        // instead.
        assertEquals(camera.toString(), MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // the recorder hands back the file it wrote
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "VID_1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // its first frame, as the device's decoder would read it
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // Delivers the recorder's result with request code 1111 and the file path in the path
        // extra. The video preview should then be visible.
        shadowOf(add).callOnActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
        assertEquals(View.VISIBLE, add.findViewById(R.id.video_layout).getVisibility());
        ((EditText) add.findViewById(R.id.context)).setText("课间操视频");
        add.findViewById(R.id.finish).performClick();
        StandIn.until(add::isFinishing);
        String imgPaths = Teacher.post("课间操视频").get("imgPaths").getAsString();
        // Two entries are expected, the frame and the video, with the video last.
        assertTrue(imgPaths, imgPaths.endsWith("VID_1.mp4") && imgPaths.split(",").length == 2);
    }

    @Test
    public void anEmptyPostOrOneWithEmojiIsRefused() {
        MainActivity main = Teacher.onTab(2);
        AddClassSpaceActivity add = writeOn(main);
        // With empty text, the refusal toast appears before any request is sent.
        add.findViewById(R.id.finish).performClick();
        assertTrue(ShadowToast.showedToast("内容不能为空"));
        ((EditText) add.findViewById(R.id.context)).setText("开心\uD83D\uDE00");
        add.findViewById(R.id.finish).performClick();
        assertTrue(ShadowToast.showedToast("您所输入的内容中不能包含表情"));
        // The emoji text never reaches the server, and the screen stays open for another try.
        assertNull(Teacher.post("开心\uD83D\uDE00"));
        assertTrue(!add.isFinishing());
    }
}
