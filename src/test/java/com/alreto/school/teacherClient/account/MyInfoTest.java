/*
 * Drives the teacher profile screen under Robolectric, from the mine tab through every editable
 * field and the avatar. A logged-in teacher edits nickname, sex, education and birthday; each edit
 * must show the success toast and must still be there when the screen is opened again. The avatar
 * is then replaced from the gallery and from the camera, and the test checks the account's stored
 * avatarUrl against the image path kept in SharedHelper. The helpers open the screen only after
 * its data has loaded, pick values in dialog wheels and search view trees, so a test calls open
 * before touching any field. Other tests cover a missing picture, a server error, a camera result
 * reaching a rebuilt screen, and a system account being refused.
 */
package com.alreto.school.teacherClient.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.mine.settings.SetValueActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.main.MyInforActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** edit the profile and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    /**
     * Clicks the R.id.myll tab button, then walks every fragment the activity's manager holds and
     * returns the view with the given id from inside the MyFragment instance. Other test classes
     * reach mine-tab rows such as settings and person check through this method. If no MyFragment
     * is attached after the click, it throws an AssertionError instead of returning null, so a
     * missing tab fails loudly.
     */
    static View mine(MainActivity main, int id) {
        main.findViewById(R.id.myll).performClick();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.alreto.school.teacherClient.ui.main.MyFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("no mine tab");
    }

    private static String text(Activity a, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView, and a
        // missing id gives a NullPointerException, so callers must pass the id of a text view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** picks the value in the picker's first wheel and confirms */
    private static void pick(String value) {
        // The wheel is the first NumberPicker that a depth-first search of the latest dialog
        // finds. Its value is set to the position of the wanted label in the displayed values, so
        // this relies on the wheel counting from 0. For example, the second label gives
        // setValue(1).
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(d.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(value));
        // Confirms by clicking the first TextView whose text is exactly "确定". Button extends
        // TextView, so a button with that label matches as well.
        find(d.getWindow().getDecorView(), TextView.class, "确定").performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String... text) {
        if (type.isInstance(v) && (text.length == 0 || ((TextView) v).getText().toString().equals(text[0]))) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static MyInforActivity open(MainActivity main) {
        // Opens the profile from the mine tab's R.id.infor row. It then waits until the education
        // text is non-empty, and treats that as the sign that profile data has arrived, so later
        // reads compare against loaded values and not an empty layout.
        mine(main, R.id.infor).performClick();
        MyInforActivity info = StandIn.next(main, MyInforActivity.class);
        StandIn.until(() -> !text(info, R.id.edu_tv).isEmpty());
        return info;
    }

    private static void saved() {
        // Every field save is checked only through this toast, so a save that stores nothing but
        // still toasts would pass here. The reopen at the end of the first test catches that case.
        Steps.toast("修改成功");
    }

    @Test
    public void theFieldsAreSavedAtOnceAndTheAvatarIsUploaded() throws Exception {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        MyInforActivity info = open(main);
        assertEquals("王老师", text(info, R.id.neckname));
        info.findViewById(R.id.name).performClick();
        // The request intent is peeked, not consumed, and kept for receiveResult below.
        // Robolectric never hands a started activity's result back to its caller by itself.
        Intent asked = shadowOf(info).peekNextStartedActivity();
        SetValueActivity set = StandIn.next(info, SetValueActivity.class);
        Steps.type(set, R.id.neckname, "王芳");
        set.findViewById(R.id.save).performClick();
        shadowOf(info).receiveResult(asked, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        saved();
        info.findViewById(R.id.sex).performClick();
        pick("男");
        saved();
        info.findViewById(R.id.edu).performClick();
        pick("硕士");
        saved();
        info.findViewById(R.id.birthday).performClick();
        // The birthday dialog is confirmed with whatever it preselects, so only the format is
        // checked: four digits, a dash, two digits.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        saved();
        String birthday = text(info, R.id.birthday_tv);
        assertTrue(birthday, birthday.matches("\\d{4}-\\d{2}"));

        // A second open reloads the screen, so matching values prove that each edit was stored at
        // once and not only shown.
        MyInforActivity again = open(main);
        assertEquals("王芳", text(again, R.id.neckname));
        assertEquals("男", text(again, R.id.sex_tv));
        assertEquals("硕士", text(again, R.id.edu_tv));
        assertEquals(birthday, text(again, R.id.birthday_tv));

        // the avatar: from the gallery, then from the camera
        Media media = Media.install();
        // Two pictures go into a "Camera" folder, but only the second one's Uri is kept. The
        // gallery pick therefore returns a picture that is not the first entry.
        media.add("Camera", "a.jpg");
        Uri picked = media.add("Camera", "b.jpg");
        // Camera and storage permissions are granted up front, so the header tap goes straight to
        // the chooser dialog used below.
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        again.findViewById(R.id.header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xzPic).performClick();
        // Unlike peek, getNextStartedActivity consumes the pick intent, which is then answered
        // with the chosen picture's Uri.
        Intent gallery = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(again).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        saved();
        SharedHelper prefs = new SharedHelper(main);
        JsonObject me = Steps.stored("accounts", "phone", "13800000001");
        assertTrue(me.get("avatarUrl").getAsString().startsWith("up/"));
        // The image path is the server URL, then "files/", then avatarUrl. For an avatarUrl of
        // up/x.jpg, it ends in files/up/x.jpg.
        assertEquals(StandIn.SERVER.url() + "files/" + me.get("avatarUrl").getAsString(), prefs.getBaseFilePathImg());

        String before = me.get("avatarUrl").getAsString();
        // The camera flow is run with external storage reported as mounted, because the shot file
        // below is written under the external storage directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        again.findViewById(R.id.header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tokePic).performClick();
        Intent camera = shadowOf(again).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot is written where the app's EXTRA_OUTPUT Uri points: camera/ plus that Uri's
        // last path segment under external storage. The test writes a 40x30 JPEG at quality 90
        // there, doing the camera app's part.
        File shot = new File(android.os.Environment.getExternalStorageDirectory(), "camera/" + out.getLastPathSegment());
        try (FileOutputStream o = new FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result comes back with null data, so the app has to find the photo through the
        // output Uri it passed, not through the result intent.
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        saved();
        // The camera upload must replace the gallery avatarUrl, and the stored image path must end
        // with the new value.
        assertTrue(!before.equals(Steps.stored("accounts", "phone", "13800000001").get("avatarUrl").getAsString()));
        assertTrue(StandIn.SERVER.url(), prefs.getBaseFilePathImg().endsWith(Steps.stored("accounts", "phone", "13800000001").get("avatarUrl").getAsString()));
        // a later field save keeps the new avatar
        String shotPath = Steps.stored("accounts", "phone", "13800000001").get("avatarUrl").getAsString();
        // A later field edit must leave avatarUrl unchanged, so the profile save cannot send an
        // old avatar back.
        again.findViewById(R.id.edu).performClick();
        pick("本科");
        saved();
        assertEquals(shotPath, Steps.stored("accounts", "phone", "13800000001").get("avatarUrl").getAsString());

        // the mine tab shows them when it comes back
        MainActivity back = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("王芳", ((TextView) mine(back, R.id.name)).getText().toString());
    }

    @Test
    public void aPictureWithoutAFileOrAShotWithoutAPathIsNotSentAndAFailedUploadSaysSo() {
        // Three failure paths run on one screen. The only stored-state check is that the account
        // never gains an avatarUrl starting with "up/".
        MyInforActivity info = open(MainScreenTest.loggedIn("13800000001", "Teach@2024"));
        Media media = Media.install();
        Uri picked = media.add("Camera", "a.jpg");
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a picture the media store no longer holds
        info.findViewById(R.id.header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xzPic).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99)));
        // a server error while the picture is sent
        com.google.gson.JsonElement accounts = StandIn.SERVER.data.get("accounts");
        // Replacing the stored accounts array with a plain string makes the server answer the
        // upload with an error, which the expected toast confirms. The saved array is restored
        // afterwards so Steps.stored can read accounts again.
        StandIn.SERVER.data.addProperty("accounts", "unreadable");
        info.findViewById(R.id.header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xzPic).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        Steps.toast("服务器错误");
        StandIn.SERVER.data.add("accounts", accounts);
        // Searching the whole account JSON for "avatarUrl":"up/ covers both an absent field and a
        // value that did not come from an upload.
        assertFalse(Steps.stored("accounts", "phone", "13800000001").toString().contains("\"avatarUrl\":\"up/"));
        // the camera's answer reaches a screen made again while the camera was open
        MyInforActivity recreated = org.robolectric.Robolectric.buildActivity(MyInforActivity.class).setup().get();
        // onActivityResult is called through reflection on a new MyInforActivity with TOKEIMAGE,
        // RESULT_OK and null data. No assertion follows, so the test passes as long as the call
        // does not throw.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(recreated, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, MyInforActivity.TOKEIMAGE),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, null));
    }

    @Test
    public void aSystemAccountCannotEditItsProfile() {
        // This account logs in with a user name that is not a phone number. Tapping the sex row
        // must only toast, and tapping the name row must start no activity.
        MainActivity main = MainScreenTest.loggedIn("yw0001", "Ops@2024");
        MyInforActivity info = open(main);
        info.findViewById(R.id.sex).performClick();
        assertTrue(ShadowToast.showedToast("系统账户无需修改此类信息"));
        info.findViewById(R.id.name).performClick();
        assertEquals(null, shadowOf(info).peekNextStartedActivity());
    }
}
