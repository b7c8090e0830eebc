/*
 * Checks the finding tab after the demo login. A bottom-list ad row and the top banner each open
 * WebViewActivity and raise the clicks of their ad in the server store (ads 5 and 3). Six category
 * buttons each open the common item list under their own title, while insurance and rescue only
 * show a toast. Search and violation open their own screens. Each detour ends with host.back, so
 * the next tap lands on the finding tab again.
 */
package com.daldemex.iov.findings;

import static com.daldemex.iov.findings.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.illegal.activity.IllegalActivity;
import com.daldemex.iov.searchactivity.SearchAc;
import com.daldemex.iov.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The finding tab: its ads from the stand-in, the category buttons and the other entries. */
public class FindingMainTest extends AppTestBase {

    @Test
    public void adsCategoriesAndEntries() {
        loginAsDemo();
        host.tap("found");
        host.settle(2000);
        assertEquals(FindingMainActivity.class, host.current().getClass());

        // the bottom list (find_bottom): a row opens its link and the click is counted
        assertEquals("一汽-大众4S店(崇文门店)", text(host, "auto_ad_description"));
        host.tap("auto_ad_description");
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals(1, Store.num(server.store().first("ads", "ad_id", 5), "clicks"));
        host.back();
        // the top banner (find_top) shows once its picture is in; a tap opens the first ad
        assertNotNull(host.find("finding_ad_changeable"));
        host.tap("finding_ad_changeable");
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals(1, Store.num(server.store().first("ads", "ad_id", 3), "clicks"));
        host.back();

        // Each pair is a button's id name and the title the list screen must then show.
        String[][] categories = {{"finding_park", "停车场"}, {"finding_refuel", "加油站"}, {"finding_car_wash", "洗车店"},
                {"finding_quick_service", "快修店"}, {"finding_catering", "餐饮"}, {"finding_recreation", "娱乐"}};
        for (String[] c : categories) {
            host.tap(c[0]);
            assertEquals(FindingCommonItemActivity.class, host.current().getClass());
            assertEquals(c[1], text(host, "parking_title_text"));
            host.back();
        }
        host.tap("finding_insurance");
        assertEquals("玩命更新中，敬请期待!", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared between the two buttons, so the rescue assert can only pass
        // if rescue shows the toast itself rather than reading the one insurance left.
        ShadowToast.reset();
        host.tap("finding_rescue");
        assertEquals("玩命更新中，敬请期待!", ShadowToast.getTextOfLatestToast());
        host.tap("search");
        assertEquals(SearchAc.class, host.current().getClass());
        host.back();
        host.tap("finding_violation");
        assertEquals(IllegalActivity.class, host.current().getClass());
    }
}
