/*
 * Composes notices in SendNotifyActivity and checks what reaches the "notices" array in
 * StandIn.SERVER.data and the serialized data. compose() opens the composer from the centre's add
 * button, write() fills in the title and content, pick() chooses receivers in
 * SendNotifyFinalActivity, and notice() finds a stored notice by its title. The photo selection in
 * AlbumHelper and the student maps in MyApplication are static, so setUp empties them before every
 * test. The four tests cover a teacher sending a notice with a photo to another teacher, a bureau
 * sending to a school, a class teacher sending to a student, and a send refused because its
 * receiver vanished.
 */
package com.alreto.school.teacherClient.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.ui.Bside.home.notify.SendNotifyActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.StudentListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.notify.sendNotifyMsg.SendNotifyFinalActivity;
import com.alreto.school.teacherClient.ui.main.NotifyNewActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** write and send a notice, with (students by class) and (teachers, classes, schools) picking its receivers. */
@RunWith(RobolectricTestRunner.class)
public class SendNoticeTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        // Static selections survive from one test to the next in the same process, so they are
        // cleared here.
        AlbumHelper.tempSelectBitmap.clear();
        MyApplication.studentSelectedMap.clear();
        MyApplication.studentSelectedNameMap.clear();
    }

    /**
     * The account used decides which receiver chooser the choose button opens later.
     */
    static SendNotifyActivity compose(String phone, String password) {
        NotifyNewActivity centre = Msgs.centre(phone, password);
        centre.findViewById(R.id.add).performClick();
        return StandIn.next(centre, SendNotifyActivity.class);
    }

    static void write(SendNotifyActivity send, String title, String content) {
        ((EditText) send.findViewById(R.id.title_et)).setText(title);
        ((EditText) send.findViewById(R.id.content_et)).setText(content);
    }

    /** picks the dialog's choice, then ticks the named rows of SendNotifyFinalActivity and confirms; the rows it offered */
    static String pick(SendNotifyActivity send, int choice, String... names) {
        // choice is the item index in the chooser dialog. The tests here use 0 or 1.
        send.findViewById(R.id.choose).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        SendNotifyFinalActivity pick = StandIn.next(send, SendNotifyFinalActivity.class);
        RecyclerView rows = pick.findViewById(R.id.recycle);
        StandIn.until(() -> rows.getAdapter().getItemCount() > 0);
        // The screen text is captured before anything is ticked, so the return value lists every
        // row that was offered.
        String offered = Msgs.screen(pick);
        pick.findViewById(R.id.ok).performClick();
        // Confirming with nothing ticked shows "请您选择发送通知对象" and keeps the screen open.
        assertTrue(ShadowToast.showedToast("请您选择发送通知对象"));
        for (String name : names) Msgs.tapRow(pick, rows, name);
        pick.findViewById(R.id.ok).performClick();
        // After ticking, confirming finishes the chooser, which hands the selection back to the
        // composer.
        assertTrue(pick.isFinishing());
        return offered;
    }

    static JsonObject notice(String title) {
        for (JsonElement e : StandIn.SERVER.data.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        // Fails with the missing title when no stored notice matches.
        throw new AssertionError("no notice " + title);
    }

    @Test
    public void aTeacherSendsANoticeWithAPhotoToATeacherWhoFindsIt() throws Exception {
        SendNotifyActivity send = compose("13800000001", "Teach@2024");
        send.findViewById(R.id.submit_btn).performClick();
        // Validation runs in order: the title is checked first, then the receivers.
        assertTrue(ShadowToast.showedToast("请填写标题"));
        write(send, "期中考试安排", "下周三、周四进行期中考试，请做好监考准备。");
        send.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("请选择学生"));

        ((ImgGVAdapter) Msgs.field(send, SendNotifyActivity.class, "imgGVAdapter")).getClickListener().onAddClick();
        // The add cell of the image grid starts the photo picker, and its intent is kept so a
        // result can be returned for it.
        Intent picker = shadowOf(send).getNextStartedActivity();
        File photo = new File(send.getCacheDir(), "exam.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×30 PNG is written to the cache directory so the upload has an actual file
            // to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.setImagePath(photo.getPath());
        AlbumHelper.tempSelectBitmap.add(item);
        // The picked image goes into AlbumHelper.tempSelectBitmap. The RESULT_OK that is delivered
        // carries no data intent.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, null);

        pick(send, 0, "周老师");
        // The chosen teacher's name is shown in the composer's receiver field.
        assertEquals("周老师", ((TextView) send.findViewById(R.id.student)).getText().toString());
        send.findViewById(R.id.submit_btn).performClick();
        StandIn.until(send::isFinishing);
        assertTrue(ShadowToast.showedToast("发送成功"));
        String imgs = notice("期中考试安排").get("imgs").getAsString();
        // The stored image path starts with "up/", and a record addressed to t81 with msgType 22
        // and this title appears in the data.
        assertTrue(imgs, imgs.startsWith("up/") && StandIn.SERVER.data.toString().contains("\"to\":\"t81\",\"msgType\":22,\"title\":\"期中考试安排\""));

        // The sender finds the notice on the sent page, and the receiver, logging in as
        // 13800000081, finds it among the received ones.
        NotifyNewActivity mine = Msgs.centre("13800000001", "Teach@2024");
        mine.findViewById(R.id.linear_send).performClick();
        StandIn.until(() -> Msgs.screen(mine).contains("期中考试安排"));
        NotifyNewActivity theirs = Msgs.centre("13800000081", "Teach@2024");
        StandIn.until(() -> Msgs.screen(theirs).contains("期中考试安排") && Msgs.screen(theirs).contains("由王老师发送"));
    }

    @Test
    public void aBureauSendsToASchoolUnderIt() {
        SendNotifyActivity send = compose("13800000003", "Bureau@2024");
        write(send, "防汛工作部署", "请各校做好防汛准备。");
        pick(send, 0, "第二实验小学");
        send.findViewById(R.id.submit_btn).performClick();
        StandIn.until(send::isFinishing);
        // A notice sent by this account is stored with kind "2", against "0" for the class
        // teacher's notice below.
        assertEquals("2", notice("防汛工作部署").get("kind").getAsString());
        assertTrue(StandIn.SERVER.data.toString().contains("\"to\":\"t82\",\"msgType\":22,\"title\":\"防汛工作部署\""));
    }

    @Test
    public void aReceiverGoneMeanwhileIsRefused() {
        SendNotifyActivity send = compose("13800000001", "Teach@2024");
        write(send, "期中考试安排", "下周三进行期中考试。");
        String classes = pick(send, 1, "二年级3班");
        // The class list offers only the sender's own school's classes, so "四年级1班" must be absent.
        assertFalse("the school's classes alone", classes.contains("四年级1班"));
        // Removing index 1 of the classes array after the pick makes the chosen receiver
        // disappear. The server then refuses the send, naming c2.
        StandIn.SERVER.data.getAsJsonArray("classes").remove(1);
        send.findViewById(R.id.submit_btn).performClick();
        StandIn.until(() -> ShadowToast.showedToast("接收对象不存在：c2"));
        assertFalse(send.isFinishing());
        // A refused send leaves the composer open and stores no notice with this title.
        assertFalse(StandIn.SERVER.data.toString().contains("\"title\":\"期中考试安排\""));
    }

    @Test
    public void aClassTeacherPicksStudentsOfAClassTab() {
        SendNotifyActivity send = compose("13800000081", "Teach@2024");
        write(send, "春游通知", "周五春游，请家长准备午餐。");
        // For this account, choose opens StudentListActivity directly rather than the chooser
        // dialog.
        send.findViewById(R.id.choose).performClick();
        StudentListActivity students = StandIn.next(send, StudentListActivity.class);
        // "郑凯(未绑定)" appears among the class's students.
        StandIn.until(() -> Msgs.screen(students).contains("三(2)班") && Msgs.screen(students).contains("郑凯(未绑定)"));
        RecyclerView rows = students.findViewById(R.id.main_recycler);
        // Only laid-out rows are scanned. The check box is ticked in the row that shows "吴佳怡".
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (StandIn.texts(rows.getChildAt(i)).contains("吴佳怡")) rows.getChildAt(i).findViewById(R.id.check).performClick();
        }
        // Confirming writes the selected student's name back into the composer's receiver field.
        students.findViewById(R.id.titleRightBtn).performClick();
        assertEquals("吴佳怡", ((TextView) send.findViewById(R.id.student)).getText().toString());
        send.findViewById(R.id.submit_btn).performClick();
        StandIn.until(send::isFinishing);
        assertEquals("0", notice("春游通知").get("kind").getAsString());
        // The notice is stored with kind "0" and a record addressed to p81.
        assertTrue(StandIn.SERVER.data.toString().contains("\"to\":\"p81\",\"msgType\":22,\"title\":\"春游通知\""));
    }
}
