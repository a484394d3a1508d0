/*
 * Checks the blackboard and the certificate wall, which are the same activity opened from two
 * different entry views on the class-space tab of the main screen. open() waits for the tab's feed
 * to load before it clicks the entry. The tests cover listing entries, liking one, and deleting
 * one's own entry while another teacher's entry offers no delete button. They also check that a
 * published certificate is stored with its type and class and then shown on the wall. setUp runs
 * Teacher.afresh() after StandIn.fresh().
 */
package com.alreto.school.teacherClient.classspace;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.AddBlackBoardAndCertActivity;
import com.alreto.school.teacherClient.ui.Bside.home.classspace.BlackBoardAndCertificateActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** blackboard and certificate wall, publish to them. */
@RunWith(RobolectricTestRunner.class)
public class BlackboardTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        Teacher.afresh();
    }

    /**
     * entry is the id of the view tapped on tab 2, either R.id.blackboard or R.id.cert, and both
     * open BlackBoardAndCertificateActivity.
     */
    private static BlackBoardAndCertificateActivity open(int entry) {
        MainActivity main = Teacher.onTab(2);
        RecyclerView feed = (RecyclerView) Teacher.inTab(main, 2, R.id.recycle);
        // Waiting on a known feed post ensures the tab has loaded before its entry views are used.
        StandIn.until(() -> Teacher.row(feed, "孩子在家完成的手工作品") != null);
        Teacher.inTab(main, 2, entry).performClick();
        return StandIn.next(main, BlackBoardAndCertificateActivity.class);
    }

    @Test
    public void theBlackboardListsLikesAndDeletesOnesOwn() {
        BlackBoardAndCertificateActivity board = open(R.id.blackboard);
        RecyclerView list = board.findViewById(R.id.recycle_space);
        assertEquals("黑板报", ((TextView) board.findViewById(R.id.title_)).getText().toString());
        StandIn.until(() -> Teacher.row(list, "本周值日安排已更新") != null && Teacher.row(list, "期中考试复习提纲已发放") != null);
        assertEquals("another teacher's entry has no delete", View.GONE, Teacher.row(list, "期中考试复习提纲已发放").findViewById(R.id.delete).getVisibility());

        // A like on another teacher's entry raises its count to 1 and is stored as the first reply
        // of that post, with userId t1.
        Teacher.row(list, "期中考试复习提纲已发放").findViewById(R.id.linear_heart).performClick();
        StandIn.until(() -> ((TextView) Teacher.row(list, "期中考试复习提纲已发放").findViewById(R.id.num)).getText().toString().equals("1"));
        JsonObject like = Teacher.post("期中考试复习提纲已发放").getAsJsonArray("replies").get(0).getAsJsonObject();
        assertEquals("t1", like.get("userId").getAsString());

        // Deleting one's own entry takes the positive button of the confirm AlertDialog.
        // Afterwards both the row and the stored post are gone, while the other entry remains.
        Teacher.row(list, "本周值日安排已更新").findViewById(R.id.delete).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) StandIn.dialogWith("您确认要删除已发布的信息吗?");
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> Teacher.row(list, "期中考试复习提纲已发放") != null && Teacher.row(list, "本周值日安排已更新") == null);
        assertNull(Teacher.post("本周值日安排已更新"));
    }

    @Test
    public void aCertificatePublishedIsShownOnTheWall() {
        BlackBoardAndCertificateActivity wall = open(R.id.cert);
        RecyclerView list = wall.findViewById(R.id.recycle_space);
        StandIn.until(() -> Teacher.row(list, "李思思获得校级三好学生") != null);
        // write_layout opens the publishing screen. Finishing it stores the text as a post of type
        // 2 for class c1, and the wall then lists it.
        wall.findViewById(R.id.write_layout).performClick();
        AddBlackBoardAndCertActivity add = StandIn.next(wall, AddBlackBoardAndCertActivity.class);
        ((EditText) add.findViewById(R.id.context)).setText("张小明获得绘画比赛一等奖");
        add.findViewById(R.id.finish).performClick();
        StandIn.until(add::isFinishing);
        JsonObject post = Teacher.post("张小明获得绘画比赛一等奖");
        assertEquals("2", post.get("type").getAsString());
        assertEquals("c1", post.get("classId").getAsString());
        StandIn.until(() -> Teacher.row(list, "张小明获得绘画比赛一等奖") != null);
    }
}
