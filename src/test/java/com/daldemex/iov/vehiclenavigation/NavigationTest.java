/*
 * Starts the navigation screen directly with the extras a merchant's map link would pass, then
 * chooses a route preference and follows the guide screen until it is left. findTextStarting
 * searches the visible content for a text prefix and is used to check the guide's running line.
 */
package com.daldemex.iov.vehiclenavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.daldemex.commoncomponent.baidumap.BNDemoGuideActivity;
import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Navigation to a merchant (as its detail screen's map link starts it): route preference, guide, end. */
public class NavigationTest extends AppTestBase {

    @Test
    public void aRouteFromMyPositionToTheMerchantIsGuidedUntilEnded() {
        loginAsDemo();
        // The coordinates travel as strings under baidu_lat and baidu_lon, next to the name and
        // address that the header joins with a newline.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehiclenavigationActivity.class)
                .putExtra("name", "中石化东长安街加油站").putExtra("address", "北京市东城区东长安街")
                .putExtra("baidu_lat", "39.9087").putExtra("baidu_lon", "116.4175");
        host.open(intent);
        assertEquals("中石化东长安街加油站\n北京市东城区东长安街", ((TextView) host.find("navigation_text")).getText().toString());
        // The route preference buttons are not found until start_navigation has been tapped.
        assertNull(host.find("min_time"));
        host.tap("start_navigation");
        host.tap("min_time");
        host.settle(500);
        assertEquals(BNDemoGuideActivity.class, host.current().getClass());
        assertNotNull(host.find("起点 → 终点"));
        // The wait lets the guide post its line that begins with this prefix.
        host.settle(2500);
        assertNotNull(findTextStarting("● ("));
        host.tap("退出导航");
        assertEquals(VehiclenavigationActivity.class, host.current().getClass());
    }

    private TextView findTextStarting(String prefix) {
        android.view.ViewGroup root = (android.view.ViewGroup) host.current().findViewById(android.R.id.content);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, prefix, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Only the first match counts, and only if it is shown. A hidden or missing view gives
        // null, which the caller's assertNotNull turns into a failure.
        return found.isEmpty() || !found.get(0).isShown() ? null : (TextView) found.get(0);
    }
}
