/*
 * Tests the school-surroundings module: the list with load more and delete, and a full report
 * through its add form. The list test checks each of the form's checks in order (empty text, a
 * sensitive word, the missing street) and then fills in every part. The street is picked through
 * three levels on one screen and the type on another, and the place comes from a GPS fix set on
 * the shadow LocationManager. Every change is checked both in StandIn.SERVER's schoolNear array
 * and in the list adapter's data. The second test removes a stored report behind the list's back
 * to check that deleting it is refused.
 */
package com.alreto.school.teacherClient.danger;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.MainScreenTest;
import com.alreto.school.teacherClient.StandIn;
import com.alreto.school.teacherClient.ui.Bside.home.baidumap.LocationActivity;
import com.alreto.school.teacherClient.ui.Bside.home.schoolnear.SchoolNearAddActivity;
import com.alreto.school.teacherClient.ui.Bside.home.schoolnear.SchoolNearAreaStreetsActivity;
import com.alreto.school.teacherClient.ui.Bside.home.schoolnear.SchoolNearListActivity;
import com.alreto.school.teacherClient.ui.Bside.home.schoolnear.SchoolNearTypeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** school surroundings: the list with load more and delete, and a report with photos, street, type and place. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNearTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        Steps.track();
    }

    @After
    public void tearDown() {
        Steps.settle();
    }

    private static int items(SchoolNearListActivity list) {
        // Counts only the BaseQuickAdapter's data list, so a load-more row that the adapter adds
        // to getItemCount is not counted.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerView_notify)).getAdapter()).getData().size();
    }

    private static JsonArray stored() {
        // Returns the server's own array, so removing from it changes what the server holds.
        return StandIn.SERVER.data.getAsJsonArray("schoolNear");
    }

    private static SchoolNearListActivity list() {
        SchoolNearListActivity list = Steps.fromHome(MainScreenTest.loggedIn("13800000001", "Teach@2024"), R.id.schoolNear_layout, SchoolNearListActivity.class);
        StandIn.until(() -> items(list) == 10);
        return list;
    }

    /** deletes the first row, confirming the question */
    private static void deleteFirst(SchoolNearListActivity list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView_notify);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list scrolls to it and waits for the holder first.
        rv.scrollToPosition(0);
        StandIn.until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delect_img).performClick();
        Steps.confirm("确定");
    }

    /** a drill-down or pick screen: clicks the row with the text once it shows */
    private static void choose(Activity screen, String text) {
        StandIn.until(() -> Steps.screen(screen).contains(text));
        // Clicks from the whole window, which covers any level of a drill-down screen.
        Steps.click(screen.getWindow().getDecorView(), text);
    }

    @Test
    public void theListLoadsMoreDeletesAndTakesANewReport() throws Exception {
        SchoolNearListActivity list = list();
        RecyclerView rv = list.findViewById(R.id.recyclerView_notify);
        // Scrolling to the last row triggers load more, which brings 2 more reports: 10 + 2 = 12.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        StandIn.until(() -> items(list) == 12);
        deleteFirst(list);
        // The delete leaves 11 stored reports, and the list reloads a first page of 10.
        StandIn.until(() -> stored().size() == 11 && items(list) == 10);
        assertTrue(!Steps.screen(list).contains("校门口早晚高峰车辆乱停"));

        list.findViewById(R.id.safeFile_up).performClick();
        SchoolNearAddActivity add = StandIn.next(list, SchoolNearAddActivity.class);
        add.findViewById(R.id.finish).performClick();
        assertTrue(ShadowToast.showedToast("内容不能为空"));
        EditText text = add.findViewById(R.id.context);
        text.setText("校门口有人聚众赌博");
        add.findViewById(R.id.finish).performClick();
        // A sensitive word is refused with a toast that names it, checked here only by its start.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("敏感字词[赌博"));
        // 12 copies of a 9-character phrase make 108 characters; the field keeps 100 of them.
        text.setText(String.join("", Collections.nCopies(12, "校门口护栏缺失十米")));
        assertEquals(100, text.getText().length());
        GridView grid = add.findViewById(R.id.photoGridView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img).performClick();
        Steps.pickPhotos(add, 1);
        add.findViewById(R.id.finish).performClick();
        // With text and a photo present, the next missing part is the street.
        assertTrue(ShadowToast.showedToast("区域街道不能为空"));

        add.findViewById(R.id.select_area_streets).performClick();
        SchoolNearAreaStreetsActivity streets = StandIn.next(add, SchoolNearAreaStreetsActivity.class);
        // One screen serves all three levels: district, then street, then community; it finishes
        // after the last pick.
        choose(streets, "和平区");
        choose(streets, "南市街道");
        choose(streets, "南市社区");
        StandIn.until(streets::isFinishing);
        // Hands the street screen's result back to the form as the answer to its request, which
        // fills area_streets.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(streets).getResultCode(), shadowOf(streets).getResultIntent());
        assertEquals("南市社区", ((TextView) add.findViewById(R.id.area_streets)).getText().toString());

        add.findViewById(R.id.type_layout).performClick();
        SchoolNearTypeActivity type = StandIn.next(add, SchoolNearTypeActivity.class);
        // No result is handed back here, yet the pick must still reach type_tv.
        choose(type, "治安环境");
        assertEquals("治安环境", ((TextView) add.findViewById(R.id.type_tv)).getText().toString());

        // the platform's position, as the device would have it
        Application app = RuntimeEnvironment.getApplication();
        // The location permissions are granted and the GPS provider is enabled with a last known
        // position, so the location screen has a fix to show.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.1201);
        fix.setLongitude(117.1980);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        add.findViewById(R.id.range).performClick();
        LocationActivity where = StandIn.next(add, LocationActivity.class);
        // The screen shows the fix as latitude,longitude with six decimals each.
        StandIn.until(() -> Steps.screen(where).contains("39.120100,117.198000"));
        where.findViewById(R.id.ok).performClick();
        assertEquals("39.120100,117.198000", ((TextView) add.findViewById(R.id.classes)).getText().toString());

        add.findViewById(R.id.finish).performClick();
        StandIn.until(add::isFinishing);
        // The new report is the last entry of the stored array.
        JsonObject report = stored().get(stored().size() - 1).getAsJsonObject();
        assertEquals(text.getText().toString(), report.get("context").getAsString());
        assertEquals("a111", report.get("streetId").getAsString());
        // The type 治安环境 is stored as upType 2, and the street pick as streetId a111.
        assertEquals("2", report.get("upType").getAsString());
        assertEquals("39.120100,117.198000", report.get("location").getAsString());
        // latitude is stored from the fix as 39.1201, not in the six-decimal form used by
        // location.
        assertEquals("39.1201", report.get("latitude").getAsString());
        assertTrue(report.get("imgUrl").getAsString().startsWith("up/"));
        // The list reloads a first page of 10 with the new report first; the row is read back
        // through Gson to get its context field.
        StandIn.until(() -> items(list) == 10 && ((JsonObject) new com.google.gson.Gson().toJsonTree(
                ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0))).get("context").getAsString().equals(text.getText().toString()));
    }

    @Test
    public void aReportDeletedElsewhereIsRefused() {
        SchoolNearListActivity list = list();
        // Removes the report that is shown first, so the delete below asks the server for a report
        // it no longer holds.
        stored().remove(stored().get(0));
        deleteFirst(list);
        StandIn.until(() -> ShadowToast.showedToast("该信息不存在或已删除"));
        // The refused delete leaves the list at 10 rows.
        assertEquals(10, items(list));
    }
}
