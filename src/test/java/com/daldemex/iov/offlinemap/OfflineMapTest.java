/*
 * Checks offline map downloads from the my tab. Picking a group and then its first city in the
 * expandable list adds that city to the download list and shows a toast. Deleting the city empties
 * both the list and the cities entry saved in the offlinemap preferences.
 */
package com.daldemex.iov.offlinemap;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Offline maps from the "my" page: a city picked from the list is kept in the download list until deleted. */
public class OfflineMapTest extends AppTestBase {

    @Test
    public void aPickedCityStaysInTheDownloadListUntilDeleted() {
        loginAsDemo();
        host.tap("my");
        host.settle(1500);
        host.tap("mapoffline_re");
        host.settle(1000);
        MapOfflineActivity a = (MapOfflineActivity) host.current();
        // Position 0 expands the first group, and position 1 then becomes that group's first
        // child, the city the toast names.
        host.item("cityexlist", 0);
        host.item("cityexlist", 1);
        assertEquals("东城区已加入下载管理", ShadowToast.getTextOfLatestToast());
        host.tap("mangebutton");
        ListView downloads = (ListView) host.find("downloadlist");
        assertEquals(1, downloads.getCount());
        assertEquals("东城区", ((TextView) host.find("city")).getText().toString());
        host.tap("button_del");
        assertEquals(0, downloads.getCount());
        // Deleting the last city writes an empty string rather than removing the key, so this
        // check reads "" and not the null default.
        assertEquals("", a.getSharedPreferences("offlinemap", Context.MODE_PRIVATE).getString("cities", null));
    }
}
