/*
 * Tests the points screen and the coupons screen reached from the mine tab. The points test seeds
 * 25 extra records so the history spans more than one page of 20. It then checks paging, the all,
 * spent and earned tabs, and a tab switch made while a page is still loading. The coupons test
 * checks both tabs, the shop-type drop-down, including how it recycles rows, and opening a
 * coupon's page. `rows` counts only data rows by unwrapping the list's header and footer adapter.
 */
package com.daldemex.iov.usersettings;

import static com.daldemex.iov.usersettings.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.voucher.VoucherActivity;
import com.daldemex.iov.xlistview.XListView;

import org.junit.Test;

/** My points (balance, three tabs, load more) and my coupons (two tabs, shop type filter, a coupon's page). */
public class PointsAndCouponsTest extends AppTestBase {

    /**
     * `XListView` wraps its adapter in a `HeaderViewListAdapter`; unwrapping it leaves out the
     * header and footer. A list without them would fail this cast.
     */
    private int rows(String listId) {
        return ((HeaderViewListAdapter) ((ListView) host.find(listId)).getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Logs in, shows the mine tab, then taps the row with the given id and waits for its screen.
     */
    private void open(String row) {
        loginAsDemo();
        host.tap("my");
        host.settle(1000);
        host.tap(row);
        host.settle(1500);
    }

    @Test
    public void pointsShowTheBalanceTheThreeTabsAndLoadMore() {
        // 25 records of +1 each guarantee more than the 20-row first page.
        for (int i = 0; i < 25; i++) {
            server.store().addPoints(1, 1, "行程奖励", "trip");
        }
        // Counted after seeding, this is the total the all tab must reach after one more page.
        int records = server.store().find("integral", "user_id", 1).size();
        open("integral_li");
        assertEquals(IntegralActivity.class, host.current().getClass());
        assertEquals(String.valueOf(server.store().points(1)), text(host.find("integral")));
        assertEquals(20, rows("integral_list"));

        // the spent tab is chosen while the next page of all is still on its way
        ((XListView) host.find("integral_list")).getFooterView().performClick();
        host.find("cost").performClick();
        host.settle(1000);
        ListView list = (ListView) host.find("integral_list");
        assertTrue(rows("integral_list") > 0);
        // Child 0 is the header and the last child the footer; every row between them must be a
        // spend, starting with "-".
        for (int i = 1; i < list.getChildCount() - 1; i++) {
            assertTrue(text(list.getChildAt(i).findViewById(R.id.integral)).startsWith("-"));
        }
        host.tap("all");
        // Back on all, the list shows a fresh first page of 20 at once, with no wait.
        assertEquals(20, rows("integral_list"));
        ((XListView) host.find("integral_list")).getFooterView().performClick();
        host.settle(1000);
        // A single further page is expected to bring the list to every record of user 1.
        assertEquals(records, rows("integral_list"));
        host.tap("get");
        host.settle(1000);
        assertEquals(20, rows("integral_list"));
        // Child 1 is the first data row under the header; on the earned tab it must start with
        // "+".
        assertTrue(text(((ListView) host.find("integral_list")).getChildAt(1).findViewById(R.id.integral)).startsWith("+"));
    }

    @Test
    public void couponsShowBothTabsFilterByShopTypeAndOpenACoupon() {
        open("coupon_li");
        assertEquals(MineCouponActivity.class, host.current().getClass());
        // The seeded store gives the demo user 2 coupons under each tab.
        assertEquals(2, rows("coupons_list"));
        host.tap("unusable");
        host.settle(1000);
        assertEquals(2, rows("coupons_list"));
        host.tap("unused");
        host.settle(1000);

        host.tap("shop_type_re");
        ListView types = (ListView) host.find("listView");
        // a reused drop-down row shows its own item, unmarked
        View reused = types.getAdapter().getView(3, types.getAdapter().getView(0, null, types), types);
        assertEquals("洗车店", text(reused.findViewById(R.id.dropdown_item_txt)));
        assertNotEquals(host.current().getResources().getColor(R.color.findpwd_textcolor2),
                ((TextView) reused.findViewById(R.id.dropdown_item_txt)).getCurrentTextColor());
        // Picking item 3 sets the shop type label and filters the coupons down to one.
        host.item("listView", 3);
        host.settle(1000);
        assertEquals("洗车店", text(host.find("shop_type_txt")));
        assertEquals(1, rows("coupons_list"));
        assertEquals("洗车8.5折券", text(((ListView) host.find("coupons_list")).getChildAt(1).findViewById(R.id.iov_company_name)));

        // Position 0 of the list is the header, so this tap must leave the coupons screen in
        // front.
        host.item("coupons_list", 0);
        assertEquals(MineCouponActivity.class, host.current().getClass());
        host.item("coupons_list", 1);
        host.settle(1000);
        assertEquals(VoucherActivity.class, host.current().getClass());
        // The coupon at position 1 opens its page with `cb_id` 1; the default 0 catches a missing
        // extra.
        assertEquals(1, host.current().getIntent().getIntExtra("cb_id", 0));
    }
}
