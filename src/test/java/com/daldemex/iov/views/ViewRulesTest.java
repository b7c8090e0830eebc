/*
 * Unit checks, with no login or server, of the wheel view's item range and change events, the
 * range adapter's ends, and the avatar rounding. The native graphics mode gives bitmaps real
 * pixels, which the rounding test reads.
 */
package com.daldemex.iov.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.daldemex.iov.editshare.BitmapRounder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Rules the wheels and the avatar rounding rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewRulesTest {

    @Test
    public void wheelKeepsItsItemInRangeAndReportsChanges() {
        WheelViewNoBG wheel = new WheelViewNoBG(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new RangeWheelAdapter(1990, 2015));
        List<int[]> changes = new ArrayList<>();
        wheel.addChangingListener((view, oldValue, newValue) -> changes.add(new int[] {oldValue, newValue}));
        // Moving from item 0 to 5 fires one change, 0 to 5. 26 is past the last index 25, and -1
        // is below 0, so both are ignored and fire nothing.
        wheel.setCurrentItem(5);
        wheel.setCurrentItem(26);
        wheel.setCurrentItem(-1);
        assertEquals(5, wheel.getCurrentItem());
        assertEquals(1, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(5, changes.get(0)[1]);
    }

    @Test
    public void rangeAdapterHoldsBothEnds() {
        RangeWheelAdapter years = new RangeWheelAdapter(1990, 2015);
        // Both ends count: 2015 - 1990 + 1 = 26 items, index 0 is 1990 and index 25 is 2015. Index
        // 26 is out of range and gives null.
        assertEquals(26, years.getItemsCount());
        assertEquals("1990", years.getItem(0));
        assertEquals("2015", years.getItem(25));
        assertNull(years.getItem(26));
    }

    @Test
    public void roundingKeepsTheSizeAndClearsTheCorners() {
        Bitmap square = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        Bitmap round = BitmapRounder.toRoundBitmap(square);
        assertEquals(40, round.getWidth());
        assertEquals(30, round.getHeight());
        // The corner (0,0) lies outside the rounded shape, so its alpha is 0. The centre (20,15)
        // keeps the opaque red, and the 40 by 30 size is kept.
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.RED, round.getPixel(20, 15));
    }
}
