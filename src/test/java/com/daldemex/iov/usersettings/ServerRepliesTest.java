/*
 * Checks how screens treat unusual stub server replies. server.on replaces one endpoint's handler
 * for the test. Returning null gives a reply without data, and throwing Fail gives a refusal with
 * a code and message. The switch test reuses SettingsTest's static helpers to reach and slide the
 * switch.
 */
package com.daldemex.iov.usersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Fail;
import stubserver.Store;

/** What the screens do with "no data" (code 3), a reply without data and a refused change. */
public class ServerRepliesTest extends AppTestBase {

    @Test
    public void anAccountWithoutHistoryShowsNoPointsAndNoCoupons() {
        launch();
        login("13800000006", "123456");
        // Account 13800000006 has no points or coupons, so both screens show the no-message text
        // instead of a list.
        host.open(new Intent(RuntimeEnvironment.getApplication(), MyIndex.class));
        host.settle(1000);
        host.tap("integral_li");
        host.settle(1500);
        assertEquals(View.VISIBLE, host.find("nomsg_text").getVisibility());
        assertEquals(View.INVISIBLE, host.current().findViewById(com.daldemex.iov.R.id.integral_list).getVisibility());
        // Going back to MyIndex lets the same page open the coupon screen next.
        host.back();
        host.tap("coupon_li");
        host.settle(1500);
        assertEquals(MineCouponActivity.class, host.current().getClass());
        assertEquals(View.VISIBLE, host.find("nomsg_text").getVisibility());
    }

    @Test
    public void anAddressReplyWithoutDataStillSavesTheForm() {
        // Only the userAddress handler is replaced. The form still saves, and the typed street
        // reaches the store.
        server.on("user", "userAddress", c -> null);
        loginAsDemo();
        host.open(new Intent(RuntimeEnvironment.getApplication(), MyAddrActivity.class));
        host.settle(1000);
        host.type("editaddr_addr_detail_edit", "别处");
        host.tap("editaddr_saveaddr");
        host.settle(1000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("别处", Store.str(server.store().first("addresses", "user_id", 1), "address"));
    }

    @Test
    public void aRefusedSwitchChangeIsToldAndTurnedBack() {
        // The switch starts off because conceal_enable is 0. Sliding at x 90 turns it on, the
        // refusal is toasted, and the switch turns back off. The stored value stays 0.
        server.on("user", "conceal_control", c -> {
            throw new Fail(2006, "设置失败，请稍后再试");
        });
        server.store().user(1).conceal_enable = 0;
        loginAsDemo();
        SettingsTest.openSettings(host);
        WiperSwitch tip = (WiperSwitch) host.find("tip_switch");
        SettingsTest.slide(tip, 90);
        host.settle(1000);
        assertEquals("设置失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(tip.getChecked());
        assertEquals(0, server.store().user(1).conceal_enable);
    }
}
