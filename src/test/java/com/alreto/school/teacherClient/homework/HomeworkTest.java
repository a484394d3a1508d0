/*
 * Tests the teacher's homework module, opened from the home-school tab after logging in. It covers
 * the list's class switch and load more, publishing with a draft kept through a back press, and
 * the checks on empty fields and emoji. It also covers the detail page's read and unread parents,
 * and deleting and adding replies. AlbumHelper.tempSelectBitmap is a static list of picked images
 * shared across screens, so setUp empties it and tests fill it directly instead of going through
 * the picker. Results go back to the detail page by hand with receiveResult.
 */
package com.alreto.school.teacherClient.homework;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkAddActivity;
import com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkDetailActivity;
import com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.homework.HomeWorkReplyActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.stream.StreamSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the homework list, publishing, the detail with read marks and replies. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        // tempSelectBitmap outlives each test, so picks left by an earlier test would otherwise
        // carry over.
        AlbumHelper.tempSelectBitmap.clear();
    }

    static String screen(Activity a) {
        return StandIn.texts(a.getWindow().getDecorView()).toString();
    }

    /** clicks the clickable view around the shown text */
    public static void tap(View root, String text) {
        View v = find(root, text);
        // On a miss, the error lists every text under root to show what was there.
        if (v == null) throw new AssertionError("no " + text + " in " + StandIn.texts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Runs the main looper's queued tasks so the click's effects happen before tap returns.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static View find(View v, String text) {
        // Skips any view that is not VISIBLE together with its whole subtree, so hidden copies of
        // a text are never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the home-school tab's 作业 module */
    static HomeWorkMainActivity openHomework() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        main.findViewById(R.id.homeschoolll).performClick();
        // Waits for the 作业 entry to show on the home-school tab before tapping it.
        StandIn.until(() -> screen(main).contains("作业"));
        tap(main.getWindow().getDecorView(), "作业");
        HomeWorkMainActivity list = StandIn.next(main, HomeWorkMainActivity.class);
        // The list counts as loaded once a known stored homework title shows.
        StandIn.until(() -> screen(list).contains("背诵古诗《静夜思》(语文)"));
        return list;
    }

    static HomeWorkDetailActivity openDetail(String title) {
        HomeWorkMainActivity list = openHomework();
        tap(list.getWindow().getDecorView(), title);
        HomeWorkDetailActivity detail = StandIn.next(list, HomeWorkDetailActivity.class);
        // Waits for both a student name and a reply text, so the read list and the replies have
        // both loaded.
        StandIn.until(() -> screen(detail).contains("张小明") && screen(detail).contains("已经会背了"));
        return detail;
    }

    private static long homeworkOf(String classId, String title) {
        // Counts stored homework entries with both this classId and this title; duplicates count
        // separately, so publishing twice would give 2.
        return StreamSupport.stream(StandIn.SERVER.data.getAsJsonArray("homework").spliterator(), false)
                .map(e -> e.getAsJsonObject()).filter(h -> h.get("classId").getAsString().equals(classId) && h.get("title").getAsString().equals(title)).count();
    }

    /**
     * Downloads files/pick.png from the server into a temp file, so the picked image exists on
     * disk, and returns its path.
     */
    private static String picture() throws Exception {
        File f = File.createTempFile("pick", ".png");
        try (InputStream in = new URL(StandIn.SERVER.url() + "files/pick.png").openStream()) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f.getPath();
    }

    @Test
    public void theListShowsTheStoredClassSwitchesClassAndLoadsMore() {
        // Adds 11 copies of stored homework 1 with new ids, titles and older createtime values
        // from 2000-01-11 to 2000-01-21, so there is a page to load more from.
        for (int i = 1; i <= 11; i++) {
            JsonObject h = StandIn.SERVER.data.getAsJsonArray("homework").get(1).getAsJsonObject().deepCopy();
            h.addProperty("uuid", "old" + i);
            h.addProperty("title", "旧作业" + i);
            h.addProperty("createtime", "2000-01-" + (10 + i) + " 08:00:00");
            StandIn.SERVER.data.getAsJsonArray("homework").add(h);
        }
        HomeWorkMainActivity list = openHomework();
        assertTrue(screen(list).contains("[王老师] 明天早读抽查背诵。"));
        RecyclerView rows = list.findViewById(R.id.recycle);
        StandIn.until(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollToPosition(10);
        // Scrolling to row 10 loads more, which raises the count from 11 to 14.
        StandIn.until(() -> rows.getAdapter().getItemCount() == 14);

        Spinner classes = list.findViewById(R.id.title);
        // Picking the spinner's second class reloads the list with that class's homework only.
        classes.setSelection(1);
        StandIn.until(() -> screen(list).contains("英语单词抄写(英语)") && !screen(list).contains("背诵古诗"));
    }

    @Test
    public void publishingStoresItForEachPickedClassAndTheDraftComesBack() throws Exception {
        HomeWorkMainActivity list = openHomework();
        list.findViewById(R.id.add).performClick();
        HomeWorkAddActivity add = StandIn.next(list, HomeWorkAddActivity.class);
        TextView subject = add.findViewById(R.id.subject);
        StandIn.until(() -> subject.getText().toString().equals("语文"));
        ((EditText) add.findViewById(R.id.title_et)).setText("预习第三课");
        ((EditText) add.findViewById(R.id.content_et)).setText("读三遍课文");
        // Adds a downloaded picture to the shared picks before leaving with back, so the draft has
        // a picture to keep.
        AlbumHelper.tempSelectBitmap.add(item(picture()));
        add.onBackPressed();

        list.findViewById(R.id.add).performClick();
        HomeWorkAddActivity again = StandIn.next(list, HomeWorkAddActivity.class);
        assertEquals("预习第三课", ((EditText) again.findViewById(R.id.title_et)).getText().toString());
        // The restored draft keeps both the title and the single picture.
        assertEquals(1, AlbumHelper.tempSelectBitmap.size());
        StandIn.until(() -> ((TextView) again.findViewById(R.id.subject)).getText().toString().equals("语文"));

        again.findViewById(R.id.class_layout).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) StandIn.dialogWith("请您选择班级");
        // Checks the dialog's second class, so the homework is published to both c1 and c2.
        picker.getListView().performItemClick(picker.getListView(), 1, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        again.findViewById(R.id.publish_btn).performClick();
        StandIn.until(again::isFinishing);
        // Each picked class gets its own record, and the stored title has the subject appended in
        // brackets.
        assertEquals(1, homeworkOf("c1", "预习第三课(语文)"));
        assertEquals(1, homeworkOf("c2", "预习第三课(语文)"));
        StandIn.until(() -> screen(list).contains("预习第三课(语文)"));
    }

    private static ImageItem item(String path) {
        ImageItem i = new ImageItem();
        i.setImagePath(path);
        return i;
    }

    @Test
    public void emptyFieldsAndEmojiAreRefused() {
        HomeWorkMainActivity list = openHomework();
        list.findViewById(R.id.add).performClick();
        HomeWorkAddActivity add = StandIn.next(list, HomeWorkAddActivity.class);
        add.findViewById(R.id.publish_btn).performClick();
        assertTrue(ShadowToast.showedToast("请填写作业名称"));
        ((EditText) add.findViewById(R.id.title_et)).setText("周末作业\uD83D\uDE00");
        ((EditText) add.findViewById(R.id.content_et)).setText("写日记");
        add.findViewById(R.id.publish_btn).performClick();
        assertTrue(ShadowToast.showedToast("您所输入的标题中不能包含表情"));
        assertFalse(add.isFinishing());
        // The refusal stores nothing for c1 under that title.
        assertEquals(0, homeworkOf("c1", "周末作业\uD83D\uDE00"));
    }

    @Test
    public void theDetailShowsReadAndUnreadParentsAndReplies() {
        HomeWorkDetailActivity detail = openDetail("背诵古诗《静夜思》(语文)");
        assertTrue(screen(detail).contains("李思思"));
        // 王浩然 is not shown before unread_tag is pressed.
        assertFalse(screen(detail).contains("王浩然"));
        assertTrue(screen(detail).contains("李思思的家长:"));
        detail.findViewById(R.id.unread_tag).performClick();
        // The unread view shows 王浩然 and 刘洋 and no longer the read list's 张小明 entry.
        StandIn.until(() -> screen(detail).contains("王浩然") && screen(detail).contains("刘洋") && !screen(detail).contains("张小明,"));
        assertFalse(StandIn.texts(detail.findViewById(R.id.recevicer)).contains("张小明"));
        RecyclerView pictures = detail.findViewById(R.id.recycles);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void aReplyIsDeletedAfterTheConfirm() {
        HomeWorkDetailActivity detail = openDetail("背诵古诗《静夜思》(语文)");
        RecyclerView replies = detail.findViewById(R.id.recycle);
        // Deletes the reply at position 1 with its eoor button, then confirms in the latest
        // dialog.
        replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.eoor).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StandIn.until(() -> replies.getAdapter().getItemCount() == 1);
        // Checks that the reply's text is gone from all of the server's data.
        assertFalse(StandIn.SERVER.data.toString().contains("背了三遍"));
        replies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eoor).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StandIn.until(() -> replies.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aReplyNeedsTextAndIsShownWithItsPicture() throws Exception {
        HomeWorkDetailActivity detail = openDetail("背诵古诗《静夜思》(语文)");
        // Puts a leftover pick in the shared list that opening the reply screen must clear.
        AlbumHelper.tempSelectBitmap.add(item("/leftover.png"));
        detail.findViewById(R.id.sendMsg).performClick();
        HomeWorkReplyActivity reply = StandIn.next(detail, HomeWorkReplyActivity.class);
        assertEquals("leftover pictures are not sent", 0, AlbumHelper.tempSelectBitmap.size());
        reply.findViewById(R.id.ok).performClick();
        assertTrue(ShadowToast.showedToast("请您输入内容"));
        ((EditText) reply.findViewById(R.id.context)).setText("请明天带来");
        AlbumHelper.tempSelectBitmap.add(item(picture()));
        reply.findViewById(R.id.ok).performClick();
        StandIn.until(reply::isFinishing);
        // The reply screen finishes with result code 100, which is then handed to the detail page
        // along with the reply's intent.
        assertEquals(100, shadowOf(reply).getResultCode());
        shadowOf(detail).receiveResult(reply.getIntent(), 100, null);
        StandIn.until(() -> screen(detail).contains("请明天带来") && screen(detail).contains("王老师:"));
        // The stored reply has this content and an imgs path under up/ inside the same JSON
        // object.
        assertTrue(StandIn.SERVER.data.toString().matches(".*\"replyContent\":\"请明天带来\"[^}]*\"imgs\":\"up/[^\"]+\".*"));
    }
}
