package com.alreto.school.teacherClient.patrol;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.task.OnlyCheckFinishActivity;
import com.alreto.school.teacherClient.ui.task.OnlyCheckTaskActivity;
import com.alreto.school.teacherClient.ui.task.OnlyCheckUnfinishActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E-J16 to E-J18 from the home tab's my tasks, each with its count: special checks and safety training. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    static JsonObject task(String id) {
        for (com.google.gson.JsonElement e : StandIn.SERVER.data.getAsJsonArray("patrolTasks")) {
            if (e.getAsJsonObject().get("taskId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** the count shown on a my-task tile */
    static String count(MainActivity main, String module) {
        View v = Patrol.find(main.getWindow().getDecorView(), module);
        while (v.getId() != R.id.root) v = (View) v.getParent();
        TextView n = v.findViewById(R.id.grid_num);
        return n.getVisibility() == View.VISIBLE ? n.getText().toString() : "";
    }

    static void go(ListView list, String title) {
        StandIn.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) if (Patrol.find(list.getChildAt(i), title) != null) return true;
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Patrol.find(list.getChildAt(i), title) != null) list.getChildAt(i).findViewById(R.id.next_btn).performClick();
        }
    }

    @Test
    public void anUnfinishedCheckIsSubmittedAndAFinishedOneShown() {
        MainActivity main = Patrol.home();
        StandIn.until(() -> count(main, "网格巡查").equals("3") && count(main, "专项检查").equals("1") && count(main, "安全培训").equals("1"));
        Patrol.tap(main, "专项检查");
        OnlyCheckTaskActivity checks = Patrol.next(main, OnlyCheckTaskActivity.class);
        ListView list = checks.findViewById(R.id.grid_task_list);
        StandIn.until(() -> list.getAdapter().getCount() == 2);
        ((Spinner) checks.findViewById(R.id.msgtype)).setSelection(1, true);
        StandIn.until(() -> list.getAdapter().getCount() == 1);
        go(list, "消防器材专项检查");
        OnlyCheckUnfinishActivity open = Patrol.next(checks, OnlyCheckUnfinishActivity.class);
        StandIn.until(() -> Patrol.screen(open).contains("检查各楼层灭火器压力与有效期"));
        open.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写检查详情！", ShadowToast.getTextOfLatestToast());
        ((EditText) open.findViewById(R.id.edit_detail)).setText("三楼两具灭火器压力不足");
        open.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写项目整改！", ShadowToast.getTextOfLatestToast());
        ((EditText) open.findViewById(R.id.edit_project)).setText("更换三楼灭火器");
        Patrol.tap(open, "需要整改");
        open.findViewById(R.id.submit_btn).performClick();
        StandIn.until(open::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject info = task("ck1").getAsJsonObject("info");
        assertEquals(1, task("ck1").get("taskStatus").getAsInt());
        assertEquals("1", info.get("result").getAsString());
        assertEquals("更换三楼灭火器", info.get("rectifyDescription").getAsString());

        ((Spinner) checks.findViewById(R.id.msgtype)).setSelection(0, true);
        StandIn.until(() -> list.getAdapter().getCount() == 2 && Patrol.screen(checks).replaceAll("[^详]", "").length() == 2);
        go(list, "用电安全专项检查");
        OnlyCheckFinishActivity done = Patrol.next(checks, OnlyCheckFinishActivity.class);
        StandIn.until(() -> Patrol.screen(done).contains("已全部检查"));
        String screen = Patrol.screen(done);
        assertTrue(screen, screen.contains("一切正常") && screen.contains("更换老化插座"));
    }
}
