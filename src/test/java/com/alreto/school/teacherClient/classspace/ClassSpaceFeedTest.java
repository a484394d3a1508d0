/*
 * Checks the class-space feed on tab 2 of the main screen. The tests cover liking a post once,
 * commenting and replying in the comment popup, and the length and emoji checks on a comment. They
 * also cover deleting one's own reply or post, refusing to delete another user's, and counting
 * shares. Server-side checks read a post through Teacher.post by its content, and replies are told
 * apart by type, with likes as type 2. feed() waits for the HANDWORK post before returning, and
 * comments() with titled() opens a post's popup and waits for its title.
 */
package com.alreto.school.teacherClient.classspace;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** like, comment and reply, delete one's reply, delete a post, share, on the class-space tab. */
@RunWith(RobolectricTestRunner.class)
public class ClassSpaceFeedTest {

    /**
     * HANDWORK is another user's post: liking it is allowed, but deleting it is refused.
     */
    private static final String HANDWORK = "孩子在家完成的手工作品";

    @Before
    public void setUp() {
        StandIn.fresh();
        Teacher.afresh();
    }

    private static RecyclerView feed(MainActivity main) {
        RecyclerView feed = (RecyclerView) Teacher.inTab(main, 2, R.id.recycle);
        StandIn.until(() -> Teacher.row(feed, HANDWORK) != null);
        return feed;
    }

    /**
     * Counts the replies of the post that are likes (type 2) by the given user. A count above 1
     * would mean a repeated like was stored.
     */
    private static long likesBy(String content, String user) {
        long n = 0;
        for (JsonElement e : Teacher.post(content).getAsJsonArray("replies")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("type").getAsInt() == 2 && r.get("userId").getAsString().equals(user)) n++;
        }
        return n;
    }

    @Test
    public void aLikeIsStoredOnceAndTheCountAndHeartFollow() {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = feed(main);
        Teacher.row(feed, HANDWORK).findViewById(R.id.linear_heart).performClick();
        StandIn.until(() -> ((TextView) Teacher.row(feed, HANDWORK).findViewById(R.id.num)).getText().toString().equals("1"));
        assertEquals(1, likesBy(HANDWORK, "t1"));
        // A second tap on the heart shows the already-liked toast, and the stored like count stays
        // at 1.
        Teacher.row(feed, HANDWORK).findViewById(R.id.linear_heart).performClick();
        assertTrue(ShadowToast.showedToast("您已点过赞啦"));
        StandIn.until(() -> true);
        assertEquals(1, likesBy(HANDWORK, "t1"));
    }

    /**
     * FLAG can be deleted by this teacher. It is stored with three replies, and its popup counts
     * two of them as comments: one by a parent and one by the teacher.
     */
    private static final String FLAG = "今天的升旗仪式，孩子们表现很棒！";

    /** opens the comment popup of a post and waits for its title */
    private static View comments(RecyclerView feed, String post, String title) {
        Teacher.row(feed, post).findViewById(R.id.linear_commit).performClick();
        // The popup is taken from the application's latest PopupWindow, so it must be the one just
        // opened by the comment button.
        return titled(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), title);
    }

    /** waits until the open popup shows the title */
    private static View titled(View popup, String title) {
        StandIn.until(() -> {
            // On each poll the popup content is measured and laid out at 1080 by 1920, so its
            // title and list are current before they are read.
            popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            popup.layout(0, 0, 1080, 1920);
            return ((TextView) popup.findViewById(R.id.title)).getText().toString().equals(title);
        });
        return popup;
    }

    private static View comment(View popup, String text) {
        // Looks up a comment row by its text inside the popup's list. The result is null when no
        // row matches, which is how the waits test for absence.
        return Teacher.row((RecyclerView) popup.findViewById(R.id.commit_recycle), text);
    }

    /**
     * True when any reply of the stored post, of any type, has exactly that content.
     */
    private static boolean hasReply(String post, String content) {
        for (JsonElement e : Teacher.post(post).getAsJsonArray("replies")) {
            if (e.getAsJsonObject().get("content").getAsString().equals(content)) return true;
        }
        return false;
    }

    @Test
    public void aReplyToAParentsCommentIsStoredAndShown() {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = feed(main);
        View popup = comments(feed, FLAG, "2条评论");
        // Tapping a parent's comment makes the input a reply to that comment's author, as the hint
        // shows. The stored reply then points to p2 through toReplyUserid.
        comment(popup, "老师辛苦了").performClick();
        android.widget.EditText input = popup.findViewById(R.id.editText);
        assertEquals("回复李思思妈妈", input.getHint().toString());
        input.setText("收到，谢谢关心");
        popup.findViewById(R.id.send).performClick();
        // The title count rising from 2 to 3 shows that the popup reloaded after the send.
        titled(popup, "3条评论");
        StandIn.until(() -> comment(popup, "收到，谢谢关心") != null);
        JsonObject stored = null;
        for (JsonElement e : Teacher.post(FLAG).getAsJsonArray("replies")) {
            if (e.getAsJsonObject().get("content").getAsString().equals("收到，谢谢关心")) stored = e.getAsJsonObject();
        }
        assertEquals("p2", stored.get("toReplyUserid").getAsString());
        assertEquals("t1", stored.get("userId").getAsString());
    }

    @Test
    public void aCommentTooLongOrWithEmojiIsRefused() {
        MainActivity main = Teacher.onTab(2);
        View popup = comments(feed(main), FLAG, "2条评论");
        android.widget.EditText input = popup.findViewById(R.id.editText);
        // This builds 301 characters, one over the limit of 300: the string of '\0' chars is
        // turned into 301 copies of 好.
        input.setText(new String(new char[301]).replace('\0', '好'));
        popup.findViewById(R.id.send).performClick();
        assertTrue(ShadowToast.showedToast("最大字符不能超过300个字符"));
        // Text ending in a surrogate pair is refused with the toast that mentions 表情.
        input.setText("好棒\uD83D\uDE00");
        popup.findViewById(R.id.send).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不能包含表情"));
        // Neither refused send reached the server: the post still holds its three stored replies.
        assertEquals(3, Teacher.post(FLAG).getAsJsonArray("replies").size());
    }

    @Test
    public void oneDeletesOnesOwnReplyInThePopupAndByALongPress() {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = feed(main);
        View popup = comments(feed, FLAG, "2条评论");
        // Deleting one's own comment in the popup takes sure_btn in the confirm dialog. Afterwards
        // the title count drops from 2 to 1 and the reply is gone from the server.
        comment(popup, "谢谢家长支持").findViewById(R.id.linear_del).performClick();
        StandIn.dialogWith("确定要删除此条信息吗？").findViewById(R.id.sure_btn).performClick();
        titled(popup, "1条评论");
        assertFalse(hasReply(FLAG, "谢谢家长支持"));

        // a comment of one's own under the post, removed from the feed by a long press
        Teacher.post(HANDWORK).getAsJsonArray("replies").add(StandIn.SERVER.data.getAsJsonArray("classSpace").get(0)
                .getAsJsonObject().getAsJsonArray("replies").get(0).getAsJsonObject().deepCopy());
        JsonObject mine = Teacher.post(HANDWORK).getAsJsonArray("replies").get(0).getAsJsonObject();
        // The copied reply is rewritten as a comment (type 1) by t1 with its own id and text, so
        // the app treats it as the teacher's own.
        mine.addProperty("id", "r9");
        mine.addProperty("type", 1);
        mine.addProperty("userId", "t1");
        mine.addProperty("content", "作品很有创意");
        // The change to the server data shows in the feed only after a pull on the tab's swipe
        // layout.
        Teacher.pull(Teacher.inTab(main, 2, R.id.swipe));
        StandIn.until(() -> Teacher.row(feed, "作品很有创意") != null);
        // The long press goes to the tips view inside the row's replys area, which opens the
        // dialog holding the 删除 action.
        Teacher.row(feed, "作品很有创意").findViewById(R.id.replys).findViewById(R.id.tips).performLongClick();
        StandIn.dialogWith("删除").findViewById(R.id.del).performClick();
        StandIn.until(() -> Teacher.row(feed, HANDWORK) != null && Teacher.row(feed, "作品很有创意") == null);
        assertFalse(hasReply(HANDWORK, "作品很有创意"));
    }

    @Test
    public void anotherOnesCommentIsNotDeleted() {
        MainActivity main = Teacher.onTab(2);
        View popup = comments(feed(main), FLAG, "2条评论");
        // Deleting a parent's comment goes through the same confirm, but it is refused with a
        // toast and the reply stays stored.
        comment(popup, "老师辛苦了").findViewById(R.id.linear_del).performClick();
        StandIn.dialogWith("确定要删除此条信息吗？").findViewById(R.id.sure_btn).performClick();
        StandIn.until(() -> ShadowToast.showedToast("只能删除自己的评论"));
        assertTrue(hasReply(FLAG, "老师辛苦了"));
    }

    @Test
    public void aPostIsDeletedAfterTheConfirm() {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = feed(main);
        // Deleting a post asks through an AlertDialog. Its positive button removes FLAG from both
        // the feed and the server, while HANDWORK stays.
        Teacher.row(feed, FLAG).findViewById(R.id.delete).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) StandIn.dialogWith("您确认要删除已发布的班级空间信息吗?");
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> Teacher.row(feed, HANDWORK) != null && Teacher.row(feed, FLAG) == null);
        assertNull(Teacher.post(FLAG));
    }

    @Test
    public void anotherOnesPostIsNotDeleted() {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = feed(main);
        // The same steps on another user's post end with a refusal toast, and the post is kept
        // both in the feed and on the server.
        Teacher.row(feed, HANDWORK).findViewById(R.id.delete).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) StandIn.dialogWith("您确认要删除已发布的班级空间信息吗?");
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> ShadowToast.showedToast("只能删除自己发布的内容"));
        assertTrue(Teacher.post(HANDWORK) != null && Teacher.row(feed, HANDWORK) != null);
    }

    @Test
    public void aSharedPostCountsTheClick() {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = feed(main);
        // The wait ends once shareNum is stored on the post, and it then reads 1 for the single
        // share.
        Teacher.row(feed, FLAG).findViewById(R.id.share).performClick();
        StandIn.until(() -> Teacher.post(FLAG).has("shareNum"));
        assertEquals(1, Teacher.post(FLAG).get("shareNum").getAsInt());
    }
}
