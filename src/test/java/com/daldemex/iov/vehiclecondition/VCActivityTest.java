/*
 * Checks the demo user's car tab. The tab shows the last seeded scan and the store's unread
 * counts, and a pull-down scan walks through the system names on a timer, ends in a warning dialog
 * and sends a report. openCarTab returns the activity so the scan test can read its powerList.
 * shows compares an ImageView's bitmap with a decoded drawable resource.
 */
package com.daldemex.iov.vehiclecondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.host.Touch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The car tab: the last scan, the badge, the pull-down scan with its walk, the warning dialog and the report. */
public class VCActivityTest extends AppTestBase {

    private VCActivity openCarTab() {
        loginAsDemo();
        host.tap("car");
        host.settle(1500);
        return (VCActivity) host.current();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * The view's drawable must be a BitmapDrawable or the cast throws. sameAs compares size,
     * config and pixels, so this is true only for exactly that resource's image.
     */
    private boolean shows(String id, int drawable) {
        ImageView view = (ImageView) host.find(id);
        return ((BitmapDrawable) view.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(view.getResources(), drawable));
    }

    @Test
    public void carTabShowsTheLastScanWithItsMarksAndTheUnreadCounts() {
        openCarTab();
        assertEquals("3", text("iov_top_title_left_msg_txt"));
        assertTrue(text("iov_vc_datatime_txt").startsWith("数据时间："));
        assertEquals("下拉页面即可为爱车体检", text("iov_vc_analyse_txt"));
        // the seed's last scan: coolant temperature 109 (out of range), faults P0128 and P0301, advice unread
        assertNotNull(host.find("iov_vc_start_water_temp_break"));
        assertNull(host.find("iov_vc_start_car_break"));
        assertTrue(shows("iov_vc_break_code_break", R.drawable.has_break));
        assertTrue(shows("iov_vc_experts", R.drawable.has_experts));
        TextView power = (TextView) host.find("iov_vc_power_system");
        // Index 0 of getCompoundDrawables is the left drawable, here the warning icon on the
        // power-system label.
        assertTrue(((BitmapDrawable) power.getCompoundDrawables()[0]).getBitmap()
                .sameAs(BitmapFactory.decodeResource(power.getResources(), R.drawable.iov_vc_waring)));
    }

    @Test
    public void pullingDownScansStepByStepThenWarnsOfFaultsAndReportsThem() {
        VCActivity vc = openCarTab();
        // The advice count taken before the scan is the baseline that the report must raise by
        // exactly one.
        int advice = server.store().table("recommends").size();
        // A 400-pixel downward drag starting near the top of the scroll view is the pull that
        // starts the scan.
        Touch.drag(host.find("iov_main_scroll"), 0.5f, 0.1f, 0, 400);
        host.settle(2000);
        assertEquals("正在体检:", text("iov_vc_analyse_txt"));
        assertTrue(vc.powerList.contains(text("iov_vc_analyse_project")));
        // 16 + 5 + 8 systems, one each 300 ms
        host.settle(8500);
        assertEquals("体检完毕", text("iov_vc_analyse_txt"));
        assertEquals("已体检4255项", text("iov_vc_had_analyse_txt"));
        // the box's readings carry P0301: the warning dialog, whose button sends the one-key report
        host.tap("waring_confirm");
        host.settle(1000);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        // The report adds one advice record on the server, not just a toast on the screen.
        assertEquals(advice + 1, server.store().table("recommends").size());
    }
}
