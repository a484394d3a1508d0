/*
 * Opens each of the four statistics entries from the data-count menu. For each it checks the
 * intent extras, the URL the web view loads, and the HTML the server returns at that URL. page()
 * fetches the URL through the JVM's own connection, and web() finds the first WebView in a view
 * tree. The token expected in the URL is the one SharedHelper holds for the signed-in account.
 */
package com.alreto.school.teacherClient.patrol;

import android.content.Intent;
import android.webkit.WebView;

import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.rank.DataCountActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;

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

/** the statistics menu: four web views on the pages that the stand-in counts. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Reads the whole response through java.net.URL instead of the WebView and decodes it as
     * UTF-8; try-with-resources closes the stream.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static WebView web(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void eachStatisticOpensItsCountedPageWithTheToken() throws Exception {
        MainActivity main = Patrol.home();
        Patrol.tap(main, "数据统计");
        DataCountActivity menu = Patrol.next(main, DataCountActivity.class);
        String token = new SharedHelper(menu).getToken();
        // Each row is a menu label, the path segment its page must load, and a fragment of that
        // page's table; for example, the 管理统计 page must show a patrol-record count of 12.
        String[][] pages = {{"管理统计", "appManagerDatas", "巡查记录数</td><td>12"}, {"网格统计", "appGridDatas", "操场</td><td>6（今日未巡查）"},
                {"巡查统计", "appPatrolDatas", "已确认</td><td>3"}, {"隐患统计", "appRiskDatas", "一般</td><td>12"}};
        for (String[] p : pages) {
            // Each tap comes more than a second after the one before it.
            Thread.sleep(1100);
            Patrol.tap(menu, p[0]);
            // peekNextStartedActivity reads the started intent without removing it from the queue.
            Intent open = shadowOf(menu).peekNextStartedActivity();
            assertEquals(p[0], open.getStringExtra("title"));
            assertEquals("land", open.getStringExtra("orientation"));
            WebViewActivity view = Patrol.next(menu, WebViewActivity.class);
            String url = shadowOf(web(view.getWindow().getDecorView())).getLastLoadedUrl();
            // The URL must start with the server's base URL and end with the page path, followed
            // by the stored token as the only query parameter.
            assertTrue(url, url.startsWith(StandIn.SERVER.url()) && url.endsWith("/safety/android/" + p[1] + "?token=" + token));
            String html = page(url);
            // The fetched page's h3 heading must carry the menu label, and its body must contain
            // the expected fragment.
            assertTrue(html, html.contains("<h3>" + p[0] + "</h3>") && html.contains(p[2]));
        }
    }
}
