/*
 * Tests the home screen's ads. The number of ad views is derived from the refresh view's child
 * count, and ad list requests are counted from the HttpUtils log lines. Scrolling to the bottom
 * asks for the next page, which the test checks with both counts. An ad tap is checked for its
 * WebViewActivity title, loaded URL and the click counted in the store.
 */
package com.daldemex.iov.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.views.CustomScrollView;
import com.daldemex.iov.webview.WebViewActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's ads: pages of "index" ads, the next page at the bottom, a tap opens the ad's page. */
public class AdsTest extends AppTestBase {

    /** The ad images under the home screen's figures (the refresh header and the five blocks come first). */
    private int ads() {
        // Six children come before the ads, e.g. 16 children mean 10 ads.
        return ((ViewGroup) host.find("iov_main_refresh")).getChildCount() - 6;
    }

    private long adListRequests() {
        // A request is matched by its logged body naming the ad lists call, so the count includes
        // the first page loaded at login.
        return ShadowLog.getLogsForTag("HttpUtils").stream().filter(l -> l.msg.startsWith("execute request") && l.msg.contains("\"c\":\"ad\",\"a\":\"lists\"")).count();
    }

    /** Scrolls the home screen to its end, where it stays for a few frames. */
    private void scrollToBottom() {
        CustomScrollView scroll = (CustomScrollView) host.find("iov_main_scroll");
        // Child height minus view height is the exact end; computeScroll runs a few times so the
        // view sees itself resting there and asks for more.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
        for (int i = 0; i < 3; i++) {
            scroll.computeScroll();
        }
        host.settle(1500);
    }

    @Test
    public void theBottomLoadsTheNextPageOnceAndStopsAtTheEnd() {
        List<JsonObject> table = server.store().table("ads");
        // Ten copies of the first seeded ad, with ids 100 to 109, put more ads in the store than
        // one page of 10; the second page brings the count to 12.
        for (int i = 0; i < 10; i++) {
            JsonObject ad = table.get(0).deepCopy();
            ad.addProperty("ad_id", 100 + i);
            table.add(ad);
        }
        loginAsDemo();
        assertEquals(10, ads());
        scrollToBottom();
        assertEquals(12, ads());
        assertEquals(2, adListRequests());
        // page 3 has none (code 3): nothing added, no message (resting at the end asks again as the screen redraws)
        scrollToBottom();
        assertEquals(12, ads());
        // Only a lower bound is checked, since repeated requests while resting at the end are
        // allowed.
        assertTrue(adListRequests() >= 3);
        // No toast at all is expected, so a page with nothing left must stay silent.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAnAdCountsTheClickAndOpensItsPage() {
        loginAsDemo();
        ((ViewGroup) host.find("iov_main_refresh")).getChildAt(6).performClick();
        host.settle(1500);
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals("春季保养特惠", ((TextView) host.find("iov_top_title")).getText().toString());
        WebView page = (WebView) host.find("main_webview");
        assertEquals(server.abs("/files/ad_1.html"), shadowOf(page).getLastLoadedUrl());
        assertEquals(1, server.store().first("ads", "ad_id", 1).get("clicks").getAsInt());
    }
}
