/*
 * Opens the positioning screen from the bottom menu's plus and checks the map target, the
 * my-location button, the hand-off to the share editor and a car with no reported points.
 * mapStatus reads the map's status on each call, so it always sees the latest camera move. The
 * third test switches the demo user's car in the shared store and must switch it back in finally,
 * or every later test would run against the second car.
 */
package com.daldemex.iov.vehiclepositioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.daldemex.iov.editshare.ShareEditActivity;
import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The car's position from the bottom menu's "+": on the map, my location, shared through the editor. */
public class PositioningTest extends AppTestBase {

    private MapStatus mapStatus() {
        return ((MapView) host.find("positioning_mapview")).getMap().getMapStatus();
    }

    @Test
    public void theCarsLastPositionWithItsAddressAndMyLocation() {
        loginAsDemo();
        host.tap("add");
        host.tap("iov_add_local");
        host.settle(1500);
        assertEquals(VehiclePositioningActivity.class, host.current().getClass());
        // the last point the box reported: the end of today's second trip
        assertTrue(((TextView) host.find("positioning_text")).getText().toString().startsWith("北京市东城区东单北大街28号"));
        // The map centres on the car's last reported point. A tolerance of 1e-6 degrees leaves
        // room only for rounding.
        assertEquals(39.913, mapStatus().target.latitude, 1e-6);
        assertEquals(116.416, mapStatus().target.longitude, 1e-6);
        host.tap("positioning_menu_mylocation");
        // My location moves the target to the phone's own position, which differs from the car's.
        assertEquals(39.915, mapStatus().target.latitude, 1e-6);
        assertEquals(116.404, mapStatus().target.longitude, 1e-6);
    }

    @Test
    public void thePositionGoesToTheEditorWhichClosesWhenNoPhotoIsTaken() {
        loginAsDemo();
        host.tap("add");
        host.tap("iov_add_local");
        host.settle(1500);
        host.tap("track_detail_menu_takepic");
        host.tap("share_menus_camera");
        host.settle(500);
        ShareEditActivity e = (ShareEditActivity) host.current();
        assertEquals("北京市东城区东单北大街28号", ((TextView) host.find("share_info_positioning_city")).getText().toString());
        // The editor receives the point's time and shows it as hours, minutes and seconds.
        assertEquals("12:22:00", ((TextView) host.find("share_info_positiong_time")).getText().toString());
        // A cancelled camera result, as when no photo is taken, makes the editor finish, which
        // returns to the positioning screen.
        shadowOf(e).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
        host.settle(300);
        assertEquals(VehiclePositioningActivity.class, host.current().getClass());
    }

    @Test
    public void aCarWithoutBoxDataHasNoPositionToShare() {
        // the demo user's second car has no box and so no reported points
        server.store().user(1).car_id = 2;
        try {
            loginAsDemo();
            host.tap("add");
            host.tap("iov_add_local");
            host.settle(1500);
            // With no point, opening only shows a toast, and share is refused with a second toast
            // instead of opening the editor.
            assertEquals("暂无车辆位置", ShadowToast.getTextOfLatestToast());
            host.tap("positioning_menu_share");
            assertEquals("还没有车辆位置，请稍后再试!", ShadowToast.getTextOfLatestToast());
        } finally {
            server.store().user(1).car_id = 1;
        }
    }
}
