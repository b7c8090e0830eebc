/*
 * Taps two sensor rows of the car tab in turn, going back between them, and checks which statistic
 * screen opens and what it shows for the seed's last scan. The coolant row leads to
 * VCDetailActivity and the idle-speed row to VCDetail2yActivity.
 */
package com.daldemex.iov.vehiclecondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;

/** A sensor row of the car tab opens that sensor's statistic: this scan and the average judged, and the chart. */
public class VCDetailActivityTest extends AppTestBase {

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void sensorRowsOpenTheirStatisticWithOneOrTwoAxes() {
        loginAsDemo();
        host.tap("car");
        host.settle(1500);
        host.tap("iov_vc_start_water_temp_break_re");
        host.settle(1500);
        assertEquals(VCDetailActivity.class, host.current().getClass());
        assertEquals("冷却液温度", text("iov_top_title"));
        assertEquals("本次检测：109℃", text("text1"));
        // right_ok1 shows the judgement of this scan's value. The warning image matches the 109
        // reading, which is out of range.
        ImageView judged = (ImageView) host.find("right_ok1");
        assertTrue(((BitmapDrawable) judged.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(judged.getResources(), R.drawable.right_waring)));
        // Leaving the detail screen puts the car tab back on top, so the second row can be tapped
        // without logging in again.
        host.back();
        host.tap("iov_vc_start_car_break_re");
        host.settle(1500);
        assertEquals(VCDetail2yActivity.class, host.current().getClass());
        assertEquals("怠速转速", text("iov_top_title"));
        assertEquals("本次检测：790rpm", text("text1"));
    }
}
