/*
 * Exercises the special-check and safety-training tasks opened from the my-task tiles on the home
 * tab. task() reads a task object from StandIn.SERVER.data by id, count() reads a tile's number
 * badge, and go() waits for a row by title and clicks its next button. The tests submit an
 * unfinished check, check the refusal when the server already holds the check as finished, and
 * submit a training with date, summary, photo and attached file. The training test then opens the
 * finished training and downloads and views that file. Validation is checked by submitting early
 * and asserting each toast in the order the screens check their fields.
 */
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
import com.alreto.school.teacherClient.ui.task.SafeTrainFinishActivity;
import com.alreto.school.teacherClient.ui.task.SafeTrainTaskActivity;
import com.alreto.school.teacherClient.ui.task.SafeTrainUnfinishActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** from the home tab's my tasks, each with its count: special checks and safety training. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Linear search of patrolTasks by taskId; Gson returns the element held in the array, so tests
     * can read or change the server's record, and null means no task has that id.
     */
    static JsonObject task(String id) {
        for (com.google.gson.JsonElement e : StandIn.SERVER.data.getAsJsonArray("patrolTasks")) {
            if (e.getAsJsonObject().get("taskId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** the count shown on a my-task tile */
    static String count(MainActivity main, String module) {
        // Climbs from the tile's label to the ancestor with id root, then reads grid_num inside
        // it; a badge that is not VISIBLE yields "", which never equals a number.
        View v = Patrol.find(main.getWindow().getDecorView(), module);
        while (v.getId() != R.id.root) v = (View) v.getParent();
        TextView n = v.findViewById(R.id.grid_num);
        return n.getVisibility() == View.VISIBLE ? n.getText().toString() : "";
    }

    /**
     * Waits until some laid-out row shows the title, then clicks the next_btn of every such row;
     * rows off screen are not considered.
     */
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
        // The tile counts load asynchronously, so all three expected values (3, 1 and 1) are
        // awaited together.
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
        // The fields are validated in order, detail first and then project, each with its own
        // toast; the submit goes through only after both are filled and "需要整改" is tapped.
        open.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("请填写检查详情！"));
        ((EditText) open.findViewById(R.id.edit_detail)).setText("三楼两具灭火器压力不足");
        open.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("请填写项目整改！"));
        ((EditText) open.findViewById(R.id.edit_project)).setText("更换三楼灭火器");
        Patrol.tap(open, "需要整改");
        open.findViewById(R.id.submit_btn).performClick();
        StandIn.until(open::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        JsonObject info = task("ck1").getAsJsonObject("info");
        // The server now holds the task as finished (taskStatus 1), with result "1" for the
        // rectification choice and the rectification text.
        assertEquals(1, task("ck1").get("taskStatus").getAsInt());
        assertEquals("1", info.get("result").getAsString());
        assertEquals("更换三楼灭火器", info.get("rectifyDescription").getAsString());

        ((Spinner) checks.findViewById(R.id.msgtype)).setSelection(0, true);
        // Back on position 0 both tasks are listed; stripping every character except 详 from the
        // screen text must leave exactly two.
        StandIn.until(() -> list.getAdapter().getCount() == 2 && Patrol.screen(checks).replaceAll("[^详]", "").length() == 2);
        go(list, "用电安全专项检查");
        // The same go() call opens OnlyCheckFinishActivity here because this task is already
        // finished.
        OnlyCheckFinishActivity done = Patrol.next(checks, OnlyCheckFinishActivity.class);
        StandIn.until(() -> Patrol.screen(done).contains("已全部检查"));
        String screen = Patrol.screen(done);
        assertTrue(screen, screen.contains("一切正常") && screen.contains("更换老化插座"));
    }

    @Test
    public void aCheckFinishedMeanwhileIsRefusedAndTheScreenStaysOpenWithTheText() {
        MainActivity main = Patrol.home();
        Patrol.tap(main, "专项检查");
        OnlyCheckTaskActivity checks = Patrol.next(main, OnlyCheckTaskActivity.class);
        go(checks.findViewById(R.id.grid_task_list), "消防器材专项检查");
        OnlyCheckUnfinishActivity open = Patrol.next(checks, OnlyCheckUnfinishActivity.class);
        StandIn.until(() -> Patrol.screen(open).contains("检查各楼层灭火器压力与有效期"));
        // Changing the server record after the screen has loaded makes the submit meet a task that
        // is already finished.
        task("ck1").addProperty("taskStatus", 1);
        ((EditText) open.findViewById(R.id.edit_detail)).setText("三楼两具灭火器压力不足");
        ((EditText) open.findViewById(R.id.edit_project)).setText("更换三楼灭火器");
        open.findViewById(R.id.submit_btn).performClick();
        StandIn.until(() -> ShadowToast.showedToast("该任务已完成"));
        // After the refusal the screen stays open and keeps what was typed.
        assertTrue("the screen closed on the refusal", !open.isFinishing());
        assertEquals("三楼两具灭火器压力不足", ((EditText) open.findViewById(R.id.edit_detail)).getText().toString());
    }

    @Test
    public void aTrainingIsSubmittedWithDateSummaryPhotosAndAFileThatTheFinishedOneDownloads() throws Exception {
        MainActivity main = Patrol.home();
        Patrol.tap(main, "安全培训");
        SafeTrainTaskActivity trainings = Patrol.next(main, SafeTrainTaskActivity.class);
        ListView list = trainings.findViewById(R.id.grid_task_list);
        go(list, "防溺水安全培训");
        SafeTrainUnfinishActivity open = Patrol.next(trainings, SafeTrainUnfinishActivity.class);
        StandIn.until(() -> Patrol.screen(open).contains("提交培训总结与照片"));
        // The training screen validates the execution date first and the summary second.
        open.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("请选择执行日期！"));
        open.findViewById(R.id.doTime).performClick();
        StandIn.until(() -> StandIn.dialogWith("确定") != null);
        // Confirming the date dialog without changing it sets today's date, shown as yyyy-MM-dd
        // text.
        Patrol.find(StandIn.dialogWith("确定").getWindow().getDecorView(), "确定").performClick();
        String today = java.time.LocalDate.now().toString();
        assertEquals(today, ((TextView) open.findViewById(R.id.doTimeinfo)).getText().toString());
        open.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("请填写培训总结！"));
        ((EditText) open.findViewById(R.id.edit_detail)).setText("全体班主任参加，讲解了防溺水六不准");
        android.widget.GridView photos = open.findViewById(R.id.myGridView);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img).performClick();
        Patrol.pick(open, AlbumHelper.tempSelectBitmap, Patrol.picture(open, "t"));
        // A small UTF-8 text file in the cache directory is the attachment; it goes back to the
        // screen as a file Uri in the ACTION_GET_CONTENT result.
        java.io.File notes = new java.io.File(open.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "防溺水培训记录".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        open.findViewById(R.id.otherFile).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(open).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // As with any activity started for result under Robolectric, the result is delivered by
        // hand.
        org.robolectric.Shadows.shadowOf(open).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(notes)));
        open.findViewById(R.id.submit_btn).performClick();
        StandIn.until(open::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        JsonObject info = task("tr1").getAsJsonObject("info");
        assertEquals(today, info.get("exec_date").getAsString());
        // Uploaded paths start with "up/", and the attachment's stored value ends with its file
        // name.
        assertTrue(info.get("training_photos").getAsString().startsWith("up/"));
        assertTrue(info.get("other_accessories").getAsString().endsWith("notes.txt"));

        ((Spinner) trainings.findViewById(R.id.msgtype)).setSelection(1, true);
        // Position 1 now lists no trainings, since the only unfinished one was just submitted;
        // position 0 brings both back.
        StandIn.until(() -> list.getAdapter().getCount() == 0);
        ((Spinner) trainings.findViewById(R.id.msgtype)).setSelection(0, true);
        StandIn.until(() -> list.getAdapter().getCount() == 2 && Patrol.screen(trainings).replaceAll("[^详]", "").length() == 2);
        go(list, "防溺水安全培训");
        SafeTrainFinishActivity done = Patrol.next(trainings, SafeTrainFinishActivity.class);
        StandIn.until(() -> Patrol.screen(done).contains("notes.txt"));
        assertTrue(Patrol.screen(done).contains("防溺水六不准"));
        // the downloader's own service, bound in this process as the platform would bind it
        Class<? extends android.app.Service> service = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        android.content.Intent bind = new android.content.Intent(done, service);
        org.robolectric.Shadows.shadowOf(done.getApplication()).setComponentNameAndServiceForBindService(new android.content.ComponentName(done, service),
                org.robolectric.Robolectric.buildService(service, bind).create().get().onBind(bind));
        Patrol.tap(done, "下载");
        // Once the download finishes the button label becomes "查看", so that label is awaited.
        StandIn.until(() -> Patrol.find(done.getWindow().getDecorView(), "查看") != null);
        // The downloaded file sits under Urls.FilePath with the name shown in otherFile, and its
        // bytes must match the attached text.
        java.io.File got = new java.io.File(com.alreto.school.teacherClient.net.Urls.FilePath, ((TextView) done.findViewById(R.id.otherFile)).getText().toString());
        assertEquals("防溺水培训记录", new String(java.nio.file.Files.readAllBytes(got.toPath()), java.nio.charset.StandardCharsets.UTF_8));
        // "查看" hands the file to a viewer app for text (one installed, as a phone has one) through the file provider
        android.content.IntentFilter text = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW, "text/plain");
        android.content.ComponentName viewer = new android.content.ComponentName("com.example.viewer", "com.example.viewer.View");
        // Registering one activity with a text/plain ACTION_VIEW filter lets the view intent
        // resolve to it.
        org.robolectric.Shadows.shadowOf(done.getPackageManager()).addActivityIfNotPresent(viewer);
        org.robolectric.Shadows.shadowOf(done.getPackageManager()).addIntentFilterForActivity(viewer, text);
        Patrol.tap(done, "查看");
        android.content.Intent viewed = org.robolectric.Shadows.shadowOf(done).getNextStartedActivity();
        // The view intent must carry a content Uri from the app's file provider authority and the
        // text/plain type, not a file path.
        assertEquals(android.content.Intent.ACTION_VIEW + " content://com.alreto.xyt360.provider text/plain",
                viewed.getAction() + " " + viewed.getData().getScheme() + "://" + viewed.getData().getAuthority() + " " + viewed.getType());
    }
}
