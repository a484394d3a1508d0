/*
 * covers home screen actions that open web pages and lists. The centre button opens the grid page
 * with the stored token, unit and class in its address. A course tap opens the shop screen, and a
 * banner opens the article screen with sharing. The safety news list refreshes, loads more pages
 * on scroll, retries a failed page from its footer and stops its spinner when a refresh fails. The
 * helpers newsList, scrollToEndUntil and pull hold the shared steps of the last two tests.
 */
package com.alreto.school.teacherClient.web;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.H5.NewsActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.ui.main.MainActivity;
import com.alreto.school.teacherClient.ui.main.NewsListActivity;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.xiaoe.H5ForXiaoEActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** grid check, CMS items, safety news list. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void theCentreButtonOpensTheGridPageWithTheToken() throws Exception {
        MainActivity main = Web.teacher();
        SharedHelper prefs = new SharedHelper(main);
        // the grid address needs the current class id, so the test waits until c1 is in the
        // preferences before it clicks.
        StandIn.until(() -> prefs.getString("currentClassId", "").equals("c1"));
        main.findViewById(R.id.photo).performClick();
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewActivity web = StandIn.next(main, WebViewActivity.class);
        String url = Web.loadedUrl(web);
        // the address is the server base plus the grid page path, followed by the token read from
        // the same preferences and unit u1; the class id and name come after them.
        assertTrue(url, url.startsWith(StandIn.SERVER.url() + "appschool/#/pages/gridList/gridList?token=" + prefs.getToken() + "&unitId=u1"));
        assertTrue(url, url.contains("&classId=c1&className="));
        assertEquals("top=none hides the title bar", View.GONE, web.findViewById(R.id.baseToolbar).getVisibility());
        // the page behind the address is fetched from the server and must hold the safety title.
        assertTrue(Web.fetch(url).contains("校园安全"));
    }

    @Test
    public void aBannerOpensTheArticleWithShareAndACourseOpensTheShop() throws Exception {
        MainActivity main = Web.teacher();
        StandIn.until(() -> Web.screen(main).contains("安全优质课：交通安全"));
        Web.tap(main, "安全优质课：交通安全");
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, so the assertNull below checks
        // that the tap started nothing else.
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(H5ForXiaoEActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(StandIn.SERVER.url() + "xiaoe-tech/course/traffic.html", course.getStringExtra("url"));
        assertNull("only the shop opens", shadowOf(main).getNextStartedActivity());

        View banner = Web.inTab(main, 0, R.id.banner);
        // the banner's first child is used as its ViewPager. Its pages are added later, so the
        // test waits for them before clicking the first one.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        StandIn.until(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        NewsActivity news = StandIn.next(main, NewsActivity.class);
        assertEquals(StandIn.SERVER.url() + "bweb/news/safety-month.html", Web.loadedUrl(news));
        assertTrue(Web.screen(news).contains("校园安全月"));
        assertTrue("isShard 1 offers sharing", Web.screen(news).contains("分享"));
        assertTrue(Web.fetch(Web.loadedUrl(news)).contains("<title>校园安全月</title>"));
    }

    /** the safety news list from the home tab, its first page shown */
    private static NewsListActivity newsList() {
        MainActivity main = Web.teacher();
        Web.inTab(main, 0, R.id.news_lookall).performClick();
        NewsListActivity list = StandIn.next(main, NewsListActivity.class);
        StandIn.until(() -> Web.screen(list).contains("夏季防溺水安全提示"));
        return list;
    }

    /** scrolls to the list's end, where it asks for the next page, until the condition holds */
    private static void scrollToEndUntil(NewsListActivity list, java.util.function.BooleanSupplier condition) {
        // each round runs a layout so the adapter's count and the child views are current, then
        // scrolls to the last item to make the list ask for its next page, and repeats this until
        // the condition holds.
        RecyclerView rv = list.findViewById(R.id.recyclerView_news);
        StandIn.until(() -> {
            Web.layout(list);
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return condition.getAsBoolean();
        });
    }

    /** a pull on the list: the spinner shows and the list reloads */
    private static SwipeRefreshLayout pull(NewsListActivity list) throws Exception {
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeLayout);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called on it; setRefreshing(true) shows the
        // spinner first, as a real pull would, because it does not call the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void theNewsListRefreshesLoadsMorePageByPageAndOpensAnArticle() throws Exception {
        NewsListActivity list = newsList();
        RecyclerView rv = list.findViewById(R.id.recyclerView_news);
        assertTrue(Web.screen(list).contains("安全资讯"));
        rv.scrollToPosition(14);
        // the headline named here shows only once a later page has loaded.
        scrollToEndUntil(list, () -> Web.screen(list).contains("台风天气安全提示"));

        SwipeRefreshLayout swipe = pull(list);
        rv.scrollToPosition(0);
        // after the refresh the spinner must have stopped and the first page's headline must be
        // back at the top.
        StandIn.until(() -> {
            Web.layout(list);
            return !swipe.isRefreshing() && Web.screen(list).contains("夏季防溺水安全提示");
        });
        Web.tap(list, "校园消防演练工作指引");
        StandIn.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        NewsActivity news = StandIn.next(list, NewsActivity.class);
        // the tapped article opens its own page under bweb/news on the server.
        assertEquals(StandIn.SERVER.url() + "bweb/news/n2.html", Web.loadedUrl(news));
        assertTrue(Web.screen(news).contains("校园消防演练工作指引"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAFailedRefreshStopsItsSpinner() throws Exception {
        NewsListActivity list = newsList();
        RecyclerView rv = list.findViewById(R.id.recyclerView_news);
        // the server fails for the next page
        com.google.gson.JsonElement articles = StandIn.SERVER.data.get("articles");
        StandIn.SERVER.data.addProperty("articles", "unreadable");
        scrollToEndUntil(list, () -> org.robolectric.shadows.ShadowToast.showedToast("服务器错误"));
        // a tap on the footer asks for the same page again
        StandIn.SERVER.data.add("articles", articles);
        // the footer is the adapter's last item. With the articles restored, a tap on it asks for
        // the failed page again, and the loop below waits for that page's headline.
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.performClick();
        scrollToEndUntil(list, () -> Web.screen(list).contains("台风天气安全提示"));

        // with the articles broken again the refresh fails too, and the spinner must still stop.
        StandIn.SERVER.data.addProperty("articles", "unreadable");
        SwipeRefreshLayout swipe = pull(list);
        StandIn.until(() -> !swipe.isRefreshing());
    }
}
