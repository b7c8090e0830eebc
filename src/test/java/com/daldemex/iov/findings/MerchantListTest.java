/*
 * Checks the nearby merchant lists that openCategory opens from the finding tab. For parking it
 * reads the names in list order and re-sorts them by star level. It then narrows the range to 1000
 * m and opens a merchant that has no comments. A 500 m range leaves the list empty and shows a
 * toast. The car wash list adds a weather block. The first name in each list is the recommended
 * shop, placed ahead of the nearby ones.
 */
package com.daldemex.iov.findings;

import static com.daldemex.iov.findings.Screen.text;
import static com.daldemex.iov.findings.Screen.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.daldemex.iov.host.AppTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Nearby merchants of a category around the position the location stand-in reports. */
public class MerchantListTest extends AppTestBase {

    private void openCategory(String button) {
        loginAsDemo();
        host.tap("found");
        host.settle(1500);
        host.tap(button);
        host.settle(2000);
    }

    @Test
    public void parkingNearbySortRangeAndDetail() {
        openCategory("finding_park");
        // 2000 m at first, nearest first; the recommended shop heads the list
        assertEquals(Arrays.asList("王府井大街停车场", "王府井大街停车场", "天安门东停车场", "东方广场地下停车场"),
                texts(host, "parking_list_item_poi_name"));
        // The count of 3 leaves out the recommended row at the top, which repeats a nearby shop's
        // name.
        assertEquals("附近共3个", text(host, "parking_rank_condition_stat"));
        host.tap("parking_rank_rank");
        host.tap("parking_rank_content_starlevel");
        assertEquals(Arrays.asList("东方广场地下停车场", "王府井大街停车场", "天安门东停车场"),
                texts(host, "parking_list_item_poi_name").subList(1, 4));
        host.tap("parking_rank_range");
        host.tap("parking_rank_content_range_1000");
        host.settle(1000);
        assertEquals("附近共2个", text(host, "parking_rank_condition_stat"));
        // Row 2 of the narrowed list opens 天安门东停车场, as the detail header assert shows.
        host.item("parking_data_list", 2);
        host.settle(2000);
        assertEquals(FindingCommonItemDetailActivity.class, host.current().getClass());
        // no comments yet: the list gives way to its empty view with the merchant's header
        assertEquals("天安门东停车场", text(host, "parking_info_src_poi"));
        assertEquals(View.VISIBLE, host.find("parking_data_list_empty").getVisibility());
    }

    @Test
    public void nothingWithin500Metres() {
        openCategory("finding_park");
        host.tap("parking_rank_range");
        host.tap("parking_rank_content_range_500");
        host.settle(1000);
        assertEquals("附近共0个", text(host, "parking_rank_condition_stat"));
        assertEquals("附近暂无商家", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carWashShowsTheWeather() {
        openCategory("finding_car_wash");
        assertEquals(View.VISIBLE, host.find("parking_weather_info").getVisibility());
        assertEquals("未来两天无雨，风力较小，适宜洗车。", text(host, "parking_weather_suggestion"));
        // Index 1 because index 0 is the recommended row.
        assertEquals("车洁士洗车(王府井店)", texts(host, "parking_list_item_poi_name").get(1));
    }
}
