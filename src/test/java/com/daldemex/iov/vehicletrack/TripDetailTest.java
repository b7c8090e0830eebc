/*
 * Exercises the trip map screen. It covers the overlay lists for accelerate, brake and turn
 * events, the toggles that show one kind at a time, zoom, stepping to neighbouring trips, and a
 * snapshot share that writes a file and earns points. openFirstTrip goes through the trip list so
 * the screen receives the whole day's trips. The last test builds the intent itself with one trip
 * that has no points. shareRecords counts the user's integral rows of kind share4, which is what a
 * completed share adds.
 */
package com.daldemex.iov.vehicletrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.VehicleTrackerRequestResult.TripNodes;
import com.daldemex.iov.host.AppTestBase;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** A trip on the map: route and event markers, stepping between trips, zoom, the snapshot shared. */
public class TripDetailTest extends AppTestBase {

    private VehicleTrackDetailActivity openFirstTrip() {
        loginAsDemo();
        host.tap("add");
        host.tap("iov_add_tra");
        host.settle(1500);
        ((VehicleTrackActivity) host.current()).listView.getChildAt(0).findViewById(R.id.track_item_trip_view).performClick();
        host.settle(1500);
        return (VehicleTrackDetailActivity) host.current();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private long shareRecords() {
        // Counting lets the test compare before and after without knowing the seed's totals.
        return server.store().find("integral", "user_id", 1).stream().filter(r -> "share4".equals(Store.str(r, "kind"))).count();
    }

    @Test
    public void theRouteMarkersShowAndHideWithTheirTogglesAndTheSnapshotIsShared() {
        VehicleTrackDetailActivity d = openFirstTrip();
        assertEquals("家", text("vehicle_track_detail_gap_start"));
        assertEquals(1, d.accelerateOverlays.size());
        assertEquals(1, d.brakeOverlays.size());
        assertEquals(0, d.turnOverlays.size());
        // All markers start hidden. Choosing speed-up shows only the acceleration markers.
        assertFalse(d.accelerateOverlays.get(0).isVisible());
        host.tap("track_detail_menu_driving");
        host.tap("track_detail_driving_kinds_speedup");
        assertTrue(d.accelerateOverlays.get(0).isVisible());
        assertFalse(d.brakeOverlays.get(0).isVisible());
        // Speed-down turns braking on, then a second speed-up turns acceleration off again,
        // leaving only the brake marker visible.
        host.tap("track_detail_driving_kinds_speeddown");
        host.tap("track_detail_driving_kinds_speedup");
        assertFalse(d.accelerateOverlays.get(0).isVisible());
        assertTrue(d.brakeOverlays.get(0).isVisible());
        float zoom = d.baiduMap.getMapStatus().zoom;
        host.tap("map_zoomin");
        // One zoom-in step adds exactly one map level. The 0.01 margin absorbs float error.
        assertEquals(zoom + 1, d.baiduMap.getMapStatus().zoom, 0.01);

        File dir = d.getExternalFilesDir(null);
        // Only names starting with share_ are counted, so other files in the app's external
        // directory don't disturb the before and after comparison.
        String[] before = dir.list((f, name) -> name.startsWith("share_"));
        host.tap("track_detail_menu_share");
        host.settle(500);
        assertEquals(before.length + 1, dir.list((f, name) -> name.startsWith("share_")).length);
        long records = shareRecords();
        // Request code 100 with RESULT_OK is the result after which the screen records one share4
        // integral row on the server.
        shadowOf(d).callOnActivityResult(100, Activity.RESULT_OK, null);
        host.settle(1000);
        assertEquals(records + 1, shareRecords());
    }

    @Test
    public void nextAndPreviousStepThroughTheDay() {
        VehicleTrackDetailActivity d = openFirstTrip();
        // The day's first trip has nothing before it, so the previous arrow is INVISIBLE, still
        // holding its place in the layout.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.vehicle_track_detail_pre).getVisibility());
        host.tap("vehicle_track_detail_next");
        host.settle(1000);
        // The second entry of the day has a single location, and the start and end gap view is
        // GONE.
        assertEquals("公司", text("vehicle_track_detail_single_location"));
        assertEquals(View.GONE, d.findViewById(R.id.vehicle_track_detail_gap).getVisibility());
        host.tap("vehicle_track_detail_next");
        host.settle(1000);
        assertEquals("老北京炸酱面", text("vehicle_track_detail_gap_end"));
        // The third entry is the day's last trip: it carries one turn marker, and the next arrow
        // disappears.
        assertEquals(1, d.turnOverlays.size());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.vehicle_track_detail_next).getVisibility());
        // Both taps come before one settle, and the single wait lets both loads finish, ending
        // back on the first trip.
        host.tap("vehicle_track_detail_pre");
        host.tap("vehicle_track_detail_pre");
        host.settle(1000);
        assertEquals("家", text("vehicle_track_detail_gap_start"));
    }

    @Test
    public void aTripWithoutPointsDrawsNothing() {
        loginAsDemo();
        TripNodes trip = new TripNodes();
        // Five days back at 3 o'clock gives a half-hour window for which the store has no points,
        // so the screen receives an empty track.
        long start = Store.dayStart(Store.now(), -5) + 3 * 3600;
        trip.start_time = start;
        trip.end_time = start + 1800;
        trip.stime = "2015-11-11 03:00";
        trip.etime = "2015-11-11 03:30";
        trip.start_poi = "家";
        trip.end_poi = "公司";
        ArrayList<TripNodes> trips = new ArrayList<>();
        trips.add(trip);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleTrackDetailActivity.class)
                .putExtra(VehicleTrackDetailActivity.EXTRA_POS, 0)
                .putParcelableArrayListExtra(VehicleTrackDetailActivity.EXTRA_DATAS, trips);
        VehicleTrackDetailActivity d = (VehicleTrackDetailActivity) host.open(intent);
        host.settle(1000);
        assertTrue(d.accelerateOverlays.isEmpty() && d.brakeOverlays.isEmpty() && d.turnOverlays.isEmpty());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.vehicle_track_detail_next).getVisibility());
        // the map stays where the phone's position put it
        assertEquals(14, d.baiduMap.getMapStatus().zoom, 0.01);
        assertEquals(39.915, d.baiduMap.getMapStatus().target.latitude, 1e-6);
    }
}
