/*
 * Opens a coupon's screen directly by intent with cb_id 2 for the logged-in demo user. It then
 * checks the card text, the nearest shop, the expanded shop list, the dial intent and the shop
 * detail screen.
 */
package com.daldemex.iov.voucher;

import static com.daldemex.iov.findings.Screen.text;
import static com.daldemex.iov.findings.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldemex.iov.findings.FindingCommonItemDetailActivity;
import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A coupon the user owns: its card, its nearest shop and the others that take it. */
public class VoucherTest extends AppTestBase {

    @Test
    public void couponShopsCallAndShopDetail() {
        loginAsDemo();
        // 保养工时9折券, taken by three repair shops
        host.open(new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class).putExtra("cb_id", 2));
        host.settle(1500);
        assertEquals("保养工时9折券", text(host, "card_company_name"));
        assertEquals("9", text(host, "card_content"));
        assertEquals(" 卡券号：000228640902", text(host, "iov_used_info"));
        assertEquals("小蓝汽车快修(东单店)", text(host, "company_name"));
        assertEquals("查看全部2家商户", text(host, "iov_companys_txt"));
        host.tap("other_companys_li");
        assertEquals(3, texts(host, "company_name").size());
        // performClick on the first call button fires the dial intent, which Robolectric records
        // as the next started activity instead of dialling.
        host.find("company_call").performClick();
        assertEquals("tel:01065121234", shadowOf(host.current()).getNextStartedActivity().getDataString());
        // Tapping the shop name opens its detail screen, which loads from the server, hence the
        // longer wait.
        host.tap("company_name");
        host.settle(2000);
        assertEquals(FindingCommonItemDetailActivity.class, host.current().getClass());
        assertEquals("小蓝汽车快修(东单店)", text(host, "parking_info_src_poi"));
    }
}
