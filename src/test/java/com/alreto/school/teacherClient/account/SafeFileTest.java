/*
 * Covers the safety files module, opened from the home grid's "安全档案" entry. Four rows each open
 * WebViewActivity on a server URL with a token, and the test fetches each page and checks its
 * title. The duty letter screen lists posts with their saved photos; photos are added through
 * PhotoPickerActivity and uploaded, then deleted. AlbumHelper's static selection list and its num
 * limit are shared across screens and tests, so setUp clears the selection and tearDown sets num
 * back to 9.
 */
package com.alreto.school.teacherClient.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.main.MainFragmentOld;
import com.alreto.school.teacherClient.ui.main.SafeDutyActivity;
import com.alreto.school.teacherClient.ui.main.SafeFileActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerShowOne;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** safety files and duty letters (the "安全档案" module), with the photo picker and one photo shown. */
@RunWith(RobolectricTestRunner.class)
public class SafeFileTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        AlbumHelper.tempSelectBitmap.clear();
    }

    @After
    public void tearDown() {
        Steps.settle();
        // The limit part of the photo test lowers num to 3. Restoring it here keeps later tests at
        // 9.
        AlbumHelper.num = 9;
    }

    private static void layout(View v) {
        // Exact 1080x1920 specs make list and grid views create their child rows so tests can
        // click them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** the pictures t1 saved for the post */
    private static String saved(String posid) {
        // Returns the comma-separated pics of the entry in dutyLetters that matches posid and user
        // t1. It returns an empty string when there is none, and "".split(",") then gives one
        // empty element, not zero.
        for (com.google.gson.JsonElement e : StandIn.SERVER.data.getAsJsonArray("dutyLetters")) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            if (posid.equals(f.get("posid").getAsString()) && "t1".equals(f.get("userid").getAsString())) return f.get("pics").getAsString();
        }
        return "";
    }

    private static SafeFileActivity openModule() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        View home = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The view of the last MainFragmentOld found is used. If there is none, home stays
            // null and the next line throws NullPointerException.
            if (f instanceof MainFragmentOld) home = f.getView();
        }
        RecyclerView grid = home.findViewById(R.id.moudle_view);
        // The module grid fills in later, so the test waits for the entry before clicking its
        // R.id.moudle_layout.
        StandIn.until(() -> HelpCenterTest.shown(grid).contains("安全档案"));
        HelpCenterTest.row(grid, "安全档案").findViewById(R.id.moudle_layout).performClick();
        return StandIn.next(main, SafeFileActivity.class);
    }

    @Test
    public void theFourPagesOpenWithTheToken() throws Exception {
        SafeFileActivity files = openModule();
        // rows and titles are parallel arrays, so index i pairs each row with the page title it
        // must open.
        int[] rows = {R.id.aqgwLL, R.id.aqzdLL, R.id.ayyaLL, R.id.yjxzLL};
        String[] titles = {"安全岗位", "安全制度", "应急预案", "应急小组"};
        for (int i = 0; i < rows.length; i++) {
            StandIn.afterFastClick();
            files.findViewById(rows[i]).performClick();
            WebViewActivity web = StandIn.next(files, WebViewActivity.class);
            String url = web.getIntent().getStringExtra("url");
            // The URL must start with the server's safety/profile/ path and carry a token=
            // parameter. It is then fetched over a real connection to the test server.
            assertTrue(url, url.startsWith(StandIn.SERVER.url() + "safety/profile/") && url.contains("token="));
            try (InputStream in = new URL(url).openStream()) {
                String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(page, page.contains("<title>" + titles[i] + "</title>"));
                // Only the first page's body is checked too, for its two post names in list items.
                if (i == 0) assertTrue(page, page.contains("<li>班主任安全岗</li><li>消防安全岗</li>"));
            }
        }
    }

    @Test
    public void dutyLetterPhotosArePickedUploadedAndDeleted() {
        // External storage is reported as mounted, and three pictures are added in two folders.
        // AlbumHelper.reNewSelf then reloads the albums from the application, so the picker sees
        // them.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Media media = Media.install();
        media.add("Camera", "a.jpg");
        media.add("Camera", "b.jpg");
        media.add("Screenshots", "c.jpg");
        AlbumHelper.reNewSelf(org.robolectric.RuntimeEnvironment.getApplication());

        SafeFileActivity files = openModule();
        StandIn.afterFastClick();
        files.findViewById(R.id.aqzrsLL).performClick();
        SafeDutyActivity duty = StandIn.next(files, SafeDutyActivity.class);
        ExpandableListView list = duty.findViewById(R.id.list);
        StandIn.until(() -> list.getExpandableListAdapter() != null);
        // Idling the main looper runs work the adapter posted, so the group rows exist before
        // their texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[班主任安全岗, 编辑, 消防安全岗, 编辑]", StandIn.texts(list).toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // the window lays the list out (the adapter adds the saved pictures to the selection as it does)
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView photos = list.findViewById(R.id.photoGridView);
        // Two saved pictures plus the trailing add cell give a count of 3.
        assertEquals("two saved and the add cell", 3, photos.getAdapter().getCount());
        // built again, as a scroll does, the grid still holds the group's pictures once
        ((android.widget.BaseExpandableListAdapter) list.getExpandableListAdapter()).notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        photos = list.findViewById(R.id.photoGridView);
        assertEquals(3, photos.getAdapter().getCount());

        // the picker shows the device's pictures and folders
        photos.getAdapter().getView(2, null, photos).findViewById(R.id.img).performClick();
        PhotoPickerActivity picker = StandIn.next(duty, PhotoPickerActivity.class);
        GridView grid = picker.findViewById(R.id.gridView);
        // Four cells: the camera cell first, then all three device pictures.
        assertEquals("the camera and three pictures", 4, grid.getAdapter().getCount());
        picker.findViewById(R.id.folder).performClick();
        PopupWindow folders = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView folderList = folders.getContentView().findViewById(R.id.listView);
        layout(folderList);
        // Folder rows flatten to name and count: all pictures 3, Screenshots 1, Camera 2.
        assertEquals("[所有图片, 3, Screenshots, 1, Camera, 2]", StandIn.texts(folderList).toString());
        // Position 1 is Screenshots, so the grid shrinks to its single picture.
        folderList.performItemClick(folderList.getChildAt(1), 1, 1);
        assertEquals("the folder's one picture", 1, grid.getAdapter().getCount());
        layout(grid);
        View c = grid.getChildAt(0);
        c.findViewById(R.id.checkbox).performClick();
        // The done button reads 3 of 9: the two saved pictures plus the one just checked.
        assertEquals("完成(3/9)", ((Button) picker.findViewById(R.id.baseContent).findViewById(R.id.titleRightBtn)).getText().toString());
        // up to AlbumHelper.num pictures
        AlbumHelper.num = 3;
        // With num lowered to 3 and three already selected, the test goes back to all pictures and
        // checks one more. It must see the refusal toast, and the selection must stay at 3.
        folderList.performItemClick(folderList.getChildAt(0), 0, 0);
        layout(grid);
        grid.getChildAt(2).findViewById(R.id.checkbox).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("最多选择9张"));
        assertEquals(3, AlbumHelper.tempSelectBitmap.size());
        // one picture full size
        grid.getChildAt(2).findViewById(R.id.image).performClick();
        PhotoPickerShowOne one = StandIn.next(picker, PhotoPickerShowOne.class);
        assertTrue(one.getIntent().getStringExtra("uri").startsWith("file://"));
        one.findViewById(R.id.back).performClick();
        assertTrue(one.isFinishing());
        Intent asked = shadowOf(duty).peekNextStartedActivity();
        picker.findViewById(R.id.baseContent).findViewById(R.id.titleRightBtn).performClick();
        // The picker finishes with result code 1. That code is delivered to the duty screen by
        // hand, which uploads the selection and saves the post.
        assertEquals(1, shadowOf(picker).getResultCode());

        shadowOf(duty).receiveResult(new Intent(duty, PhotoPickerActivity.class), 1, null);
        Steps.toast("保存成功");
        String[] pics = saved("p1").split(",");
        assertEquals(3, pics.length);
        // The new picture follows the two saved ones, as a server path starting "up/" and ending
        // ".jpg".
        assertTrue(pics[2], pics[2].startsWith("up/") && pics[2].endsWith(".jpg"));

        // delete the first picture of the post
        list.getChildAt(0).findViewById(R.id.group_edit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView again = list.findViewById(R.id.photoGridView);
        again.getChildAt(0).findViewById(R.id.isSelect).performClick();
        list.getChildAt(0).findViewById(R.id.group_delect).performClick();
        Steps.toast("保存成功");
        String[] left = saved("p1").split(",");
        assertEquals(2, left.length);
        assertEquals(pics[1], left[0]);
    }
}
