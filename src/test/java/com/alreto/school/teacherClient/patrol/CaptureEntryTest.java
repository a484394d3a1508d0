/*
 * Drives the capture-first patrol flow under Robolectric: from the home tab through the camera
 * screen, the image editor, the entry screen and the property form. It then checks the record the
 * StandIn server stored and the picture file it received. Each test begins with StandIn.fresh().
 * The first test grants the camera permission before the camera screen opens. The second leaves
 * the permission out and checks that no shot is started. At the end, each finished screen's result
 * is handed by hand through receiveResult to the screen that started it, innermost first.
 */
package com.alreto.school.teacherClient.patrol;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.GridView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.patrolentry.CameraActivity;
import com.alreto.school.teacherClient.ui.patrolentry.NoPicEntryActivity;
import com.alreto.school.teacherClient.ui.patrolentry.PatrolPropertyEntry;
import com.google.gson.JsonObject;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** capture-first patrol entry: the home module 拍照巡查 → a shot → the image editor → the entry. */
@RunWith(RobolectricTestRunner.class)
public class CaptureEntryTest {

    @Before
    public void setUp() {
        // Resets StandIn before every test. This matters because Patrol.lastSaved() reads the last
        // element of "patrols", and an earlier test's record would otherwise be read.
        StandIn.fresh();
    }

    /**
     * Logs in through Patrol.home(), taps the 拍照巡查 module, and waits until the main screen has
     * started CameraActivity, which it builds and returns.
     */
    private static CameraActivity camera() {
        MainActivity main = Patrol.home();
        Patrol.tap(main, "拍照巡查");
        return Patrol.next(main, CameraActivity.class);
    }

    @Test
    public void aShotIsTurnedInTheEditorAndReportedWithTheEntry() throws Exception {
        // The permission must be granted before camera() builds the screen; without it the screen
        // shows the settings dialog, as the second test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = camera();
        // the guide of the first visit, tapped through
        for (String tip : new String[]{"拍照即可录入哦！", "跳过拍照，直接录入！", "此处可查看巡查历史！", "直接录入今日无情况！"}) Patrol.tap(camera, tip);
        // Taking the picture leads to EditImageActivity, which receives the shot's path in the
        // "file_path" extra.
        camera.findViewById(R.id.take_picture).performClick();
        EditImageActivity editor = Patrol.next(camera, EditImageActivity.class);
        File shot = new File(editor.getIntent().getStringExtra("file_path"));
        assertEquals("DCIM", shot.getParentFile().getName());
        // The rotation is checked at the end: the uploaded bitmap must be taller than it is wide,
        // so the editor's turn has to reach the uploaded file.
        Patrol.tap(editor, "旋转");
        Patrol.tap(editor, "完成");

        NoPicEntryActivity entry = Patrol.next(editor, NoPicEntryActivity.class);
        // The entry screen loads its grids from the server, so the test waits for 操场 before
        // tapping it.
        StandIn.until(() -> Patrol.screen(entry).contains("操场"));
        Patrol.tap(entry, "操场");
        entry.findViewById(R.id.rysafe).performClick();
        entry.findViewById(R.id.btn_start).performClick();
        PatrolPropertyEntry form = Patrol.next(entry, PatrolPropertyEntry.class);
        GridView photos = form.findViewById(R.id.photoGridView);
        // Two adapter items: the one shot carried over from the editor plus the tile for adding
        // more.
        assertEquals("the shot and the add tile", 2, photos.getAdapter().getCount());
        // 外来人员 appearing shows the form's content has loaded from the server, so typing and
        // submitting after this point is not lost.
        StandIn.until(() -> Patrol.screen(form).contains("外来人员"));
        ((EditText) form.findViewById(R.id.edittext)).setText("围栏外有人攀爬");
        form.findViewById(R.id.btn).performClick();
        StandIn.until(form::isFinishing);

        // This is the record just submitted, since lastSaved() returns the final element of the
        // server's "patrols" array.
        JsonObject saved = Patrol.lastSaved();
        assertEquals("操场", saved.get("gridName").getAsString());
        assertEquals("围栏外有人攀爬", saved.get("remarkText").getAsString());
        String picture = saved.get("picUrl").getAsString();
        // The value must be one uploaded path under "up/", not a comma-separated list of paths.
        assertTrue(picture, picture.startsWith("up/") && !picture.contains(","));
        Bitmap uploaded;
        // Reads the uploaded file back from the server's "files/" path so that its real dimensions
        // can be compared.
        try (java.io.InputStream in = new java.net.URL(StandIn.SERVER.url() + "files/" + picture).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        assertTrue("the picture as turned in the editor", uploaded.getHeight() > uploaded.getWidth());

        // the form's result closes the entry, the editor and the camera
        shadowOf(entry).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Delivering the form's result must finish the entry screen.
        assertTrue(entry.isFinishing());
        // The same hand-off is repeated outward: the entry's result goes to the editor, then the
        // editor's result goes to the camera, which must then finish too.
        shadowOf(editor).receiveResult(entry.getIntent(), shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        shadowOf(camera).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void withoutTheCameraPermissionTheScreenPointsToTheSettingsAndTakesNoShot() {
        // No permission is granted here, so opening the camera screen must show the dialog
        // pointing to the settings.
        CameraActivity camera = camera();
        assertNotNull(StandIn.dialogWith("相机权限未开启，请在设置里面开启此权限"));
        camera.findViewById(R.id.take_picture).performClick();
        // Runs any work posted to the main looper, so an activity start queued by the click would
        // be recorded before the check.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(camera).getNextStartedActivity());
    }
}
