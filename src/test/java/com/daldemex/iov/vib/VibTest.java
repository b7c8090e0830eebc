/*
 * Drives the shake-for-coupons screen with the points seed's win rate forced to 1.0 or 0.0, so
 * each shake's outcome is fixed. openShake opens the screen from the plus menu and checks it
 * arrived. The first test follows a won coupon to its voucher screen, and the second runs out of
 * points and opens the rules page.
 */
package com.daldemex.iov.vib;

import static com.daldemex.iov.findings.Screen.text;
import static com.daldemex.iov.findings.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.voucher.VoucherActivity;
import com.daldemex.iov.webview.WebViewActivity;

import org.junit.Test;

/** Shake for coupons: points per shake, the coupons won, the rules page. */
public class VibTest extends AppTestBase {

    /** The "+" menu's shake, on a phone with an accelerometer. */
    private void openShake() {
        loginAsDemo();
        host.tap("add");
        host.tap("iov_add_vib");
        host.settle(1500);
        assertEquals(VibActivity.class, host.current().getClass());
    }

    @Test
    public void aShakeWinsACouponThatOpens() {
        // The rate is written into the store's seed object before the screen loads, so the next
        // shake is judged with it.
        server.store().seed("points").getAsJsonObject().addProperty("shake_win_rate", 1.0);
        openShake();
        assertEquals("每次摇一摇消耗10积分", text(host, "cost_integral"));
        int points = server.store().points(1);
        host.shake();
        assertEquals("恭喜！已摇出！", text(host, "share_txt"));
        // points is read before the shake, so the expected remainder is that balance minus the
        // cost of 10.
        assertEquals("消耗10积分，剩下" + (points - 10) + "积分", text(host, "cost_integral"));
        String won = texts(host, "iov_company_name").get(0);
        host.item("iov_prize_list", 0);
        host.settle(1500);
        assertEquals(VoucherActivity.class, host.current().getClass());
        assertEquals(won, text(host, "card_company_name"));
    }

    @Test
    public void nothingWonOrNoPointsLeft() {
        server.store().seed("points").getAsJsonObject().addProperty("shake_win_rate", 0.0);
        openShake();
        host.shake();
        assertEquals("啊哦！Nothing~  再来一下", text(host, "share_txt"));
        // Adds the difference that leaves exactly 5 points, below the 10 one shake costs. From a
        // balance of 30 the amount is 5 - 30 = -25.
        server.store().addPoints(1, 5 - server.store().points(1), "测试", "test");
        host.shake();
        assertEquals("Ouch~ 没积分啦！快去赚积分吧！", text(host, "share_txt"));
        host.tap("iov_instruction");
        assertEquals(WebViewActivity.class, host.current().getClass());
        // The rules open in the WebView screen, whose url extra names the shake rules.
        assertTrue(host.current().getIntent().getStringExtra("url").contains("shake_info"));
    }
}
