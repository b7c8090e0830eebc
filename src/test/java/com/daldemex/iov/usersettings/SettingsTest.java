/*
 * Tests the general settings screen and the user center as the demo user. slide and openSettings
 * are static so ServerRepliesTest can reuse them. Switches are driven by raw touch events, and the
 * x of the touch decides where the finger lands. The values set on the server's user before login
 * decide each switch's starting state. opens and target, from MineTabTest, give the intent a click
 * starts and its target class name.
 */
package com.daldemex.iov.usersettings;

import static com.daldemex.iov.usersettings.MineTabTest.opens;
import static com.daldemex.iov.usersettings.MineTabTest.target;
import static com.daldemex.iov.usersettings.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daldemex.iov.R;
import com.daldemex.iov.aboutus.About_Us_Activity;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.host.Host;
import com.daldemex.iov.registerlogin.AccounterActivity;
import com.daldemex.iov.registerlogin.LoginActivity;
import com.daldemex.iov.webview.WebViewActivity;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** General settings (switches, cache, account, about) and the user center. */
public class SettingsTest extends AppTestBase {

    /** A finger put down and lifted at x on a switch. */
    static void slide(View wiper, float x) {
        // Both events share the down time t and the same point, with the up 50 ms later, so the
        // switch gets a short press at x. The y of 10 is fixed.
        long t = SystemClock.uptimeMillis();
        wiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        wiper.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    static void openSettings(Host host) {
        host.tap("my");
        host.settle(1000);
        host.tap("iov_title_right_re");
        host.settle(1500);
        assertEquals(GeneralSetting.class, host.current().getClass());
    }

    @Test
    public void switchesShowTheServersValuesAndSendChanges() {
        server.store().user(1).msg_enable = 0;
        server.store().user(1).conceal_enable = 0;
        loginAsDemo();
        openSettings(host);
        WiperSwitch push = (WiperSwitch) host.find("usercenter_msg_push_switch");
        WiperSwitch tip = (WiperSwitch) host.find("tip_switch");
        // The push switch reads msg_enable inverted: 0 shows it checked. Sliding it at x 5 stores
        // 1 and unchecks it. The tip switch follows conceal_enable directly: sliding it at x 90
        // stores 1.
        assertTrue(push.getChecked());
        assertFalse(tip.getChecked());

        slide(tip, 90);
        host.settle(1000);
        assertEquals(1, server.store().user(1).conceal_enable);
        slide(push, 5);
        host.settle(1000);
        assertEquals(1, server.store().user(1).msg_enable);
        assertFalse(push.getChecked());

        assertEquals(AccounterActivity.class.getName(), target(opens(host.find("acount_re"))));
        assertEquals(About_Us_Activity.class.getName(), target(opens(host.find("about_re"))));
    }

    @Test
    public void clearCacheAsksFirstThenEmptiesTheCache() throws Exception {
        loginAsDemo();
        // A 3000-byte file makes the cache size label non-zero. Cancel must keep the file, and OK
        // deletes it and shows 0B.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3000]);
        }
        openSettings(host);
        assertFalse("0B".equals(text(host.find("usersetting_generalsetting_cleancache_txt"))));
        host.tap("usersetting_generalsetting_cleancache_re");
        host.tap(RuntimeEnvironment.getApplication().getString(android.R.string.cancel));
        assertTrue(junk.exists());
        host.tap("usersetting_generalsetting_cleancache_re");
        host.tap(RuntimeEnvironment.getApplication().getString(android.R.string.ok));
        assertFalse(junk.exists());
        assertEquals("0B", text(host.find("usersetting_generalsetting_cleancache_txt")));
    }

    @Test
    public void userCenterShowsTheCarOpensItsRowsAndLogsOut() {
        loginAsDemo();
        host.open(new Intent(RuntimeEnvironment.getApplication(), UsercenterActivity.class));
        host.settle(1000);
        assertEquals("京A12345", text(host.find("usersetting_usercenter_mycar")));
        // Each pair is a row id and the activity its click must start. The row id is the assertion
        // message, so a failure names the row.
        String[][] rows = {{"usersetting_usercenter_info_re", PersonalInfoActivity.class.getName()},
                {"usersetting_usercenter_alert_re", AlertSettingActivity.class.getName()},
                {"usersetting_usercenter_carmanager_re", MyCarListActivity.class.getName()},
                {"usersetting_usercenter_aboutus_re", About_Us_Activity.class.getName()},
                {"usersetting_usercenter_setting_re", GeneralSetting.class.getName()}};
        for (String[] row : rows) {
            assertEquals(row[0], row[1], target(opens(host.find(row[0]))));
        }
        // Prize and points open the same web view, told apart by the query in the url extra.
        Intent prize = opens(host.find("usersetting_usercenter_prize_re"));
        assertEquals(WebViewActivity.class.getName(), target(prize));
        assertTrue(prize.getStringExtra("url").contains("c=html5&a=prize"));
        assertTrue(opens(host.find("usersetting_usercenter_integral_re")).getStringExtra("url").contains("c=html5&a=integral"));

        // The token is read before logout so the test can check afterwards that the server dropped
        // it once the confirm button returned to login.
        String token = ServerRequestManager.getServerRequestManager().getLoginInfo().getToken().access_token;
        host.tap("usersetting_usercenter_logout_re");
        assertEquals("您是否真的要退出当前帐号", text(host.find("dialog_title")));
        host.tap("dialog_findpsw");
        host.settle(1000);
        assertEquals(LoginActivity.class, host.current().getClass());
        assertNull(server.store().token(token));
    }

    @Test
    public void alertRowsAreBoundAgainWhenReused() {
        // Two items, enabled 1 and 0. Passing the first row's view back for position 1 checks that
        // the switch is rebound to the second item's state and that its tag becomes 1.
        List<AlertItemInfo> items = Arrays.asList(new Gson().fromJson("{\"warning_code\":\"a\",\"enabled\":1}", AlertItemInfo.class),
                new Gson().fromJson("{\"warning_code\":\"b\",\"enabled\":0}", AlertItemInfo.class));
        AlertItemAdapter adapter = new AlertItemAdapter(items, R.layout.alert_item, RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, null);
        assertTrue(((WiperSwitch) first.findViewById(R.id.wiperswitch_alert)).getChecked());
        WiperSwitch reused = (WiperSwitch) adapter.getView(1, first, null).findViewById(R.id.wiperswitch_alert);
        assertFalse(reused.getChecked());
        assertEquals(1, reused.getTag());
    }
}
