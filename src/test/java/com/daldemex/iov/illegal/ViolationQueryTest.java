/*
 * Drives the violation query from the finding tab, through the city and plate pickers, to the
 * result screen. openQuery logs in as the demo user and walks to IllegalActivity. pickCity sets
 * both city wheels by position and confirms, and text reads a TextView's string. The tests check
 * the records listed, the share file written, a query the screen refuses, the empty result, and
 * the city the query leaves in the server's store.
 */
package com.daldemex.iov.illegal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.illegal.activity.IllegalActivity;
import com.daldemex.iov.illegal.activity.IllegalDetailActivity;
import com.daldemex.iov.views.WheelViewNoBG;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Violation query from the finding screen: city, plate and numbers, the query and its records. */
public class ViolationQueryTest extends AppTestBase {

    private void openQuery() {
        loginAsDemo();
        host.tap("found");
        host.settle(1000);
        host.tap("finding_violation");
        host.settle(1500);
        assertEquals(IllegalActivity.class, host.current().getClass());
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Both arguments are 0-based wheel positions, province first; the tests pair (0, 0) and (2, 1)
     * with the city names they then assert.
     */
    private void pickCity(int province, int city) {
        host.tap("city_re");
        host.item("citywheel_city", province);
        host.item("citywheel_city2", city);
        host.tap("citywheel_OK");
    }

    @Test
    public void theSavedCarQueriedInBeijingListsItsViolationsWhichAreSharedAsAPicture() {
        openQuery();
        assertEquals("京A12345", text("car_no"));
        assertEquals("CFB123456", text("car_fa"));
        pickCity(0, 0);
        assertEquals("北京", text("city_name"));
        host.tap("check_bt");
        host.settle(1500);
        assertEquals(IllegalDetailActivity.class, host.current().getClass());
        ListView list = (ListView) host.find("list");
        // getChildAt reads laid-out rows only, so these checks need both records on screen; the
        // first row's status and fine differ from the second's.
        assertEquals(2, list.getCount());
        assertEquals("未处理", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
        assertEquals("已处理", ((TextView) list.getChildAt(1).findViewById(R.id.status)).getText().toString());
        assertEquals("200  元", ((TextView) list.getChildAt(0).findViewById(R.id.money)).getText().toString());
        // The query leaves its city on car 1's row, and violation_city is expected to read 1101
        // after picking positions (0, 0).
        assertEquals(1101, Store.num(server.store().first("cars", "car_id", 1), "violation_city"));
        File dir = host.current().getExternalFilesDir(null);
        // Counts files before sharing, so the check is a difference of exactly one new share_
        // file, whatever earlier runs left in the directory.
        int before = shares(dir);
        host.tap("share_bt");
        host.settle(1500);
        assertEquals(before + 1, shares(dir));
    }

    private static int shares(File dir) {
        // File.list returns null when the directory cannot be listed, and that case counts as zero
        // files.
        String[] names = dir.list((d, name) -> name.startsWith("share_"));
        return names == null ? 0 : names.length;
    }

    @Test
    public void aCityThatNeedsTheVinRefusesAQueryWithoutIt() {
        openQuery();
        pickCity(2, 1);
        assertEquals("深圳", text("city_name"));
        // Only five digits go into car_jia, so the query is refused: the screen stays on
        // IllegalActivity and a toast says why.
        host.type("car_jia", "12345");
        host.tap("check_bt");
        host.settle(500);
        assertEquals(IllegalActivity.class, host.current().getClass());
        assertEquals("深圳需要车架号后6位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlateWithoutViolationsShowsNoneAndTheCityDialogReopensOnTheCityQueried() {
        openQuery();
        host.tap("car_no_re");
        // Position 9 on wheel7 sets the plate's last character to 9, which gives the plate
        // asserted below, one with no violations.
        host.item("wheel7", 9);
        host.tap("ok");
        assertEquals("京A00009", text("car_no"));
        pickCity(2, 1);
        host.tap("check_bt");
        host.settle(1500);
        assertEquals(IllegalDetailActivity.class, host.current().getClass());
        assertTrue(host.find("show_noillegal").isShown());
        // With no records, the list is made INVISIBLE rather than GONE, and show_noillegal is
        // shown in its place.
        assertEquals(View.INVISIBLE, host.current().findViewById(R.id.list).getVisibility());
        host.back();
        // After going back, the city dialog must reopen on the wheels of the last query, positions
        // 2 and 1, not on the defaults.
        host.tap("city_re");
        assertEquals(2, ((WheelViewNoBG) host.find("citywheel_city")).getCurrentItem());
        assertEquals(1, ((WheelViewNoBG) host.find("citywheel_city2")).getCurrentItem());
    }
}
