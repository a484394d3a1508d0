/*
 * Walks a teacher through the report-card module: opening it from the home-school grid, switching
 * classes, opening an exam's per-subject pages and a student's web report, and sending the report
 * to parents. openReports() is the common entry, returning once the default class's exams are
 * listed. Results are checked on screen text, on the url of the next started activity, and on
 * StandIn.SERVER.data, which one test edits so the server refuses the send.
 */
package com.alreto.school.teacherClient.homework;

import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.reportCard.ReportCardActivity;
import com.alreto.school.teacherClient.ui.Bside.home.reportCard.ReportDetailActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alreto.school.teacherClient.homework.HomeworkTest.screen;
import static com.alreto.school.teacherClient.homework.HomeworkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the class's exams, one exam by subject, sending it to the parents. */
@RunWith(RobolectricTestRunner.class)
public class ReportCardTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** the home-school tab's 成绩单 module, the teacher having picked it for the grid */
    static ReportCardActivity openReports() {
        // Only the m-jw-cj module is picked, so the grid shows 成绩单 and the tap below can find it.
        MainActivity main = StudentsTest.withModules("m-jw-cj");
        main.findViewById(R.id.homeschoolll).performClick();
        StandIn.until(() -> screen(main).contains("成绩单"));
        tap(main.getWindow().getDecorView(), "成绩单");
        ReportCardActivity reports = StandIn.next(main, ReportCardActivity.class);
        // Both exams of the default class must be listed before the activity is returned, so
        // callers can tap 期中考试 straight away.
        StandIn.until(() -> screen(reports).contains("期中考试") && screen(reports).contains("第一次月考"));
        return reports;
    }

    @Test
    public void theExamsFollowTheClassSpinner() {
        ReportCardActivity reports = openReports();
        assertTrue(screen(reports).contains("一(1)班"));
        ((Spinner) reports.findViewById(R.id.title)).setSelection(1);
        StandIn.until(() -> screen(reports).contains("期中考试") && !screen(reports).contains("第一次月考"));
    }

    @Test
    public void anExamShowsAllAndEachSubjectAndARowOpensTheStudentsPage() {
        ReportCardActivity reports = openReports();
        tap(reports.getWindow().getDecorView(), "期中考试");
        ReportDetailActivity exam = StandIn.next(reports, ReportDetailActivity.class);
        ViewPager pages = exam.findViewById(R.id.viewpager);
        // The condition covers the adapter as well as the rows, since the pager's adapter is read
        // right after.
        StandIn.until(() -> pages.getAdapter() != null && screen(exam).contains("张小明") && screen(exam).contains("193"));
        // Three pages, the one at index 2 being the 数学 subject.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("数学", pages.getAdapter().getPageTitle(2));
        pages.setCurrentItem(2);
        // Moving to page 2 must bring in that subject's scores, 98 and 93.
        StandIn.until(() -> screen(exam).contains("98") && screen(exam).contains("93"));
        // Tapping the student number 2023010103 opens the web report, whose URL must carry
        // studentUuid=s3, classId=c1 and examId=ex1.
        tap(exam.getWindow().getDecorView(), "2023010103");
        String page = shadowOf(exam).getNextStartedActivity().getStringExtra("url");
        assertTrue(page, page.contains("/bweb/report.html?studentUuid=s3&classId=c1") && page.contains("examId=ex1"));
    }

    @Test
    public void sendingTheReportIsStoredAndToasted() {
        ReportCardActivity reports = openReports();
        tap(reports.getWindow().getDecorView(), "期中考试");
        ReportDetailActivity exam = StandIn.next(reports, ReportDetailActivity.class);
        StandIn.until(() -> screen(exam).contains("张小明"));
        exam.findViewById(R.id.send).performClick();
        // The send button raises a dialog; the request goes out only on its 发送 text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送");
        StandIn.until(() -> ShadowToast.showedToast("成绩单已发送给家长"));
        // The exam row ex1 in the server data must now have isSend set to 1.
        assertEquals(1, StudentsTest.row("exams", "ex1").get("isSend").getAsInt());
    }

    @Test
    public void aRefusedSendShowsTheServersMessage() {
        ReportCardActivity reports = openReports();
        tap(reports.getWindow().getDecorView(), "期中考试");
        ReportDetailActivity exam = StandIn.next(reports, ReportDetailActivity.class);
        StandIn.until(() -> screen(exam).contains("张小明"));
        // Removes entry 0 of exams, taken to be the opened exam, after the detail has loaded, so
        // the send refers to an exam the server no longer holds and its message 考试不存在 is toasted.
        StandIn.SERVER.data.getAsJsonArray("exams").remove(0);
        exam.findViewById(R.id.send).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送");
        StandIn.until(() -> ShadowToast.showedToast("考试不存在"));
    }
}
