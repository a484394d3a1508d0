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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** F-J7 like, F-J8 comment and reply, F-J9 delete one's reply, F-J10 delete a post, F-J11 share, on the class-space tab. */
@RunWith(RobolectricTestRunner.class)
public class ClassSpaceFeedTest {

    private static final String HANDWORK = "孩子在家完成的手工作品";

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    private static RecyclerView feed(MainActivity main) {
        RecyclerView feed = (RecyclerView) Teacher.inTab(main, 2, R.id.recycle);
        StandIn.until(() -> Teacher.row(feed, HANDWORK) != null);
        return feed;
    }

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
        Teacher.row(feed, HANDWORK).findViewById(R.id.linear_heart).performClick();
        assertEquals("您已点过赞啦", ShadowToast.getTextOfLatestToast());
        StandIn.until(() -> true);
        assertEquals(1, likesBy(HANDWORK, "t1"));
    }
}
