/*
 * Opens the help centre from the mine tab, picks a category, opens one article, and checks the
 * hotline call intent. Its package-level helpers shown, row and clickText are also used by
 * ContactsTest. They lay out a RecyclerView at a fixed size so that it creates its child rows,
 * then search those rows by their visible texts.
 */
package com.alreto.school.teacherClient.account;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.NewsActivity;
import com.alreto.school.teacherClient.ui.Bside.mine.help.HelpCenterMainActivity;
import com.alreto.school.teacherClient.ui.Bside.mine.help.HelpListActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** help centre: categories, their articles, one article, the hotline. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    /**
     * A RecyclerView creates child views only during layout. This measures and lays it out at
     * exactly 1080×1600 first, so the texts reflect the rows that fit, as "[a, b]".
     */
    static String shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return StandIn.texts(list).toString();
    }

    /** the view in the list showing the text */
    static View row(RecyclerView list, String text) {
        // Lays the list out first, then searches only the attached children. A row below the 1600
        // px height is not found, and the error message lists what was shown.
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + shown(list));
    }

    @Test
    public void aCategoryListsItsArticlesAndOneOpens() {
        MainActivity main = MainScreenTest.loggedIn("13800000001", "Teach@2024");
        MyInfoTest.mine(main, R.id.help).performClick();
        HelpCenterMainActivity help = StandIn.next(main, HelpCenterMainActivity.class);
        RecyclerView tags = help.findViewById(R.id.recycle);
        // Exact equality checks both the order and that no other category is shown.
        StandIn.until(() -> shown(tags).equals("[账号与登录, 安全巡查, 家校沟通]"));
        row(tags, "账号与登录").performClick();
        HelpListActivity list = StandIn.next(help, HelpListActivity.class);
        RecyclerView articles = list.findViewById(R.id.recycle);
        StandIn.until(() -> shown(articles).equals("[如何修改个人信息？, 忘记密码怎么办？]"));
        row(articles, "忘记密码怎么办？").findViewById(R.id.tips).performClick();
        // The article screen starts only after the main looper runs, so the test waits before
        // StandIn.next checks which activity started.
        StandIn.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        NewsActivity news = StandIn.next(list, NewsActivity.class);
        // The expected address is the server's base URL plus the article's page path for h1.
        assertEquals(StandIn.SERVER.url() + "bweb/help/h1.html", news.getIntent().getStringExtra("Url"));

        // The hotline button checks CALL_PHONE, so the permission is granted before the tap to
        // reach the confirm dialog.
        shadowOf(help.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        help.findViewById(R.id.dail_phone).performClick();
        android.app.Dialog d = StandIn.dialogWith("您是否要拨打客服电话进行咨询帮助？");
        assertNotNull(d);
        clickText(d.getWindow().getDecorView(), "确认");
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Unlike the contacts screen, this path uses ACTION_CALL with the number from the app's
        // service_phone string.
        assertEquals("tel:" + help.getString(R.string.service_phone), call.getDataString());
    }

    /**
     * A depth-first search for a TextView whose text equals the given text exactly. It returns
     * performClick's result, so a match with no click listener returns false and the search goes
     * on to later views.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) return v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
