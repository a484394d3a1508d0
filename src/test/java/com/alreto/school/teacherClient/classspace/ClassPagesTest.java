/*
 * Checks two entries on the class-space tab: changing the class banner from the gallery and
 * opening the class content page. classSpace() opens tab 2 and waits for its feed, and clazz()
 * looks up a class in the server data by uuid. The banner test adds a picture through Media and
 * grants the camera and storage permissions. It then hands the pick results to the main activity
 * itself.
 */
package com.alreto.school.teacherClient.classspace;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.account.Media;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the class banner, the class content page. */
@RunWith(RobolectricTestRunner.class)
public class ClassPagesTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        Teacher.afresh();
    }

    /**
     * Returns the first class whose uuid matches, or null if none does. The tests read its
     * classSpaceImage field.
     */
    private static JsonObject clazz(String uuid) {
        for (JsonElement c : StandIn.SERVER.data.getAsJsonArray("classes")) {
            if (c.getAsJsonObject().get("uuid").getAsString().equals(uuid)) return c.getAsJsonObject();
        }
        return null;
    }

    private static MainActivity classSpace() {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = (RecyclerView) Teacher.inTab(main, 2, R.id.recycle);
        StandIn.until(() -> Teacher.row(feed, "孩子在家完成的手工作品") != null);
        return main;
    }

    @Test
    public void aBannerFromTheGalleryIsUploadedAndSavedForTheClass() {
        // The picture is added before the screen opens, so the pick result can carry its Uri.
        Uri banner = Media.install().add("Camera", "banner.jpg");
        MainActivity main = classSpace();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Teacher.inTab(main, 2, R.id.changeBG).performClick();
        StandIn.until(() -> StandIn.dialogWith("相册") != null);
        StandIn.dialogWith("相册").findViewById(R.id.xzPic).performClick();
        // Choosing 相册 starts a pick for result with request code 1, and that result is handed back
        // below.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // first one that the media store no longer holds: nothing to send, the screen stays
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99)));
        // The second result carries the added picture. It is uploaded, and c1's classSpaceImage
        // becomes a path starting with up/ and ending in .jpg, while c2 keeps its empty value.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(banner));
        StandIn.until(() -> clazz("c1").get("classSpaceImage").getAsString().startsWith("up/"));
        assertTrue(clazz("c1").get("classSpaceImage").getAsString().endsWith(".jpg"));
        assertEquals("", clazz("c2").get("classSpaceImage").getAsString());
    }

    @Test
    public void theContentEntryLoadsTheClassPage() {
        // The content entry opens a WebView on bweb/parent.html of the server, with the saved
        // token and the class id c1 as query parameters.
        MainActivity main = classSpace();
        Teacher.inTab(main, 2, R.id.content).performClick();
        WebViewActivity web = StandIn.next(main, WebViewActivity.class);
        // A SharedHelper on the same context reads the stored token, so the expected URL uses the
        // same value that the app sent.
        SharedHelper prefs = new SharedHelper(main);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(StandIn.SERVER.url() + "bweb/parent.html?token=" + prefs.getToken() + "&classId=c1", url);
    }
}
