package com.alreto.school.teacherClient.classspace;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F-J13 the class banner, F-J17 the class content page. */
@RunWith(RobolectricTestRunner.class)
public class ClassPagesTest {

    /** the device's picture store: one picture, its file in _data */
    public static class Pictures extends ContentProvider {
        static String file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{file});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        StandIn.fresh();
        Teacher.afresh();
    }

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
    public void aBannerFromTheGalleryIsUploadedAndSavedForTheClass() throws IOException {
        Pictures.file = PublishTest.picture("banner.jpg");
        Robolectric.setupContentProvider(Pictures.class, "media");
        MainActivity main = classSpace();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Teacher.inTab(main, 2, R.id.changeBG).performClick();
        StandIn.until(() -> StandIn.dialogWith("相册") != null);
        StandIn.dialogWith("相册").findViewById(R.id.xzPic).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        StandIn.until(() -> clazz("c1").get("classSpaceImage").getAsString().startsWith("up/"));
        assertTrue(clazz("c1").get("classSpaceImage").getAsString().endsWith(".jpg"));
        assertEquals("", clazz("c2").get("classSpaceImage").getAsString());
    }

    @Test
    public void theContentEntryLoadsTheClassPage() {
        MainActivity main = classSpace();
        Teacher.inTab(main, 2, R.id.content).performClick();
        WebViewActivity web = StandIn.next(main, WebViewActivity.class);
        SharedHelper prefs = new SharedHelper(main);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(StandIn.SERVER.url() + "bweb/parent.html?token=" + prefs.getToken() + "&classId=c1", url);
    }
}
