/*
 * Checks the trip list: the day's rows and summary counts from the store, renaming and deleting
 * through a row's swipe menu, and picking a day without trips. openTrips returns the activity so
 * tests can reach its listView. rowText reads a child of one given row by resource id, because
 * every row uses the same ids.
 */
package com.daldemex.iov.vehicletrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.host.Touch;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The day's trips from the bottom menu's "+": summary, day picker, rename and delete of a row. */
public class TripListTest extends AppTestBase {

    private VehicleTrackActivity openTrips() {
        loginAsDemo();
        host.tap("add");
        host.tap("iov_add_tra");
        host.settle(1500);
        return (VehicleTrackActivity) host.current();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysTripsAndStayWithTheDaySummaryAndARowOpensItsTrack() {
        VehicleTrackActivity a = openTrips();
        // Three rows for today: two trips and one stay, matching the two summary counts.
        assertEquals(3, a.listView.getCount());
        assertEquals("2", text("track_general_info_tracks"));
        assertEquals("1", text("track_general_info_stays"));
        View first = a.listView.getChildAt(0);
        assertEquals("家", rowText(first, R.id.track_item_trip_address_start));
        assertEquals("公司", rowText(first, R.id.track_item_trip_address_end));
        // The second row is the stay, which has no statistic block.
        assertEquals(View.GONE, a.listView.getChildAt(1).findViewById(R.id.track_item_stat).getVisibility());
        first.findViewById(R.id.track_item_trip_view).performClick();
        host.settle(1500);
        assertEquals(VehicleTrackDetailActivity.class, host.current().getClass());
    }

    @Test
    public void aSwipedRowRenamesAndDeletesItsTripOnTheServer() {
        VehicleTrackActivity a = openTrips();
        // A 250-pixel leftward swipe uncovers the row's rename and delete buttons.
        host.swipe("track_item_detail", -250, 0);
        host.tap("rename");
        host.type("start", "小区");
        host.type("end", "单位");
        host.tap("confirm");
        host.settle(1000);
        // The rename of the first row reaches the server as trip 7's start_poi and also shows in
        // the row itself.
        assertEquals("小区", Store.str(server.store().first("trips", "trip_id", 7), "start_poi"));
        assertEquals("单位", rowText(a.listView.getChildAt(0), R.id.track_item_trip_address_end));
        // The third row is the day's second trip, trip 8. After its delete the server has no such
        // record and the list keeps two rows.
        Touch.drag(a.listView.getChildAt(2), 0.5f, 0.5f, -250, 0);
        host.settle(300);
        host.tap("delect");
        host.settle(1000);
        assertNull(server.store().first("trips", "trip_id", 8));
        assertEquals(2, a.listView.getCount());
    }

    @Test
    public void aDayWithoutTripsShowsAnEmptyListAndNothingToShare() {
        VehicleTrackActivity a = openTrips();
        host.tap("track_user_dayswitch");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Five days back is a day for which the seed holds no trips.
        day.add(Calendar.DATE, -5);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(1000);
        // Only the part after the month marker is compared, so the check doesn't depend on how the
        // year and month are written.
        assertEquals(day.get(Calendar.DATE) + "日", text("track_user_dayswitch").replaceAll(".*月", ""));
        assertEquals(0, a.listView.getCount());
        assertEquals("0", text("track_general_info_tracks"));
        assertEquals("0", text("track_general_info_stays"));
        host.tap("track_title_menu_share");
        // Share is refused with a toast when the day has no trips.
        assertEquals("当前没有行程可以分享！", ShadowToast.getTextOfLatestToast());
    }
}
