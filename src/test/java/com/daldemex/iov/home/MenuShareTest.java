/*
 * Drives the logged-in home screen through the Host and checks where its controls lead. The bottom
 * tabs and the plus menu's items must start the expected activities. The share icon must send a
 * non-empty image through a chooser and earn points on the server. A web page built from the
 * server URL must load with the given title. Each test logs in first against the class's
 * BackendServer, so each one starts from the home screen.
 */
package com.daldemex.iov.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldemex.iov.ServerUrlResolver;
import com.daldemex.iov.findings.FindingMainActivity;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.registerlogin.IOVMainActivity;
import com.daldemex.iov.usersettings.MyIndex;
import com.daldemex.iov.vehiclecondition.VCActivity;
import com.daldemex.iov.vehiclepositioning.VehiclePositioningActivity;
import com.daldemex.iov.vehicletrack.VehicleTrackActivity;
import com.daldemex.iov.vib.VibActivity;
import com.daldemex.iov.webview.WebViewActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The bottom menu's targets, sharing the home screen, a web page of the server. */
public class MenuShareTest extends AppTestBase {

    /** Clicks the view and returns the screen it starts (taken off both lists the start is kept in, unopened). */
    private Class<?> starts(String id) throws Exception {
        host.find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same start is held in the activity's for-result list and in the application's plain
        // list; draining both keeps the host from opening it later, so the home screen stays
        // current for the next click.
        shadowOf(host.current()).getNextStartedActivityForResult();
        // The class is read from the plain list's intent, so the click must start an explicit
        // intent that names its component.
        return Class.forName(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTabsAndThePlusMenuStartTheirScreens() throws Exception {
        loginAsDemo();
        // Each tab is checked in turn from the same home screen, which starts leaves on top.
        assertEquals(VCActivity.class, starts("car"));
        assertEquals(FindingMainActivity.class, starts("found"));
        assertEquals(MyIndex.class, starts("my"));
        assertEquals(IOVMainActivity.class, starts("main"));
        // Index i of plus pairs with index i of screens; add is tapped every round because picking
        // an item closes the menu, as the null lookup right after checks.
        String[] plus = {"iov_add_local", "iov_add_tra", "iov_add_vib"};
        Class<?>[] screens = {VehiclePositioningActivity.class, VehicleTrackActivity.class, VibActivity.class};
        for (int i = 0; i < plus.length; i++) {
            host.tap("add");
            assertEquals(screens[i], starts(plus[i]));
            assertEquals(null, host.find(plus[i]));
        }
        host.tap("add");
        // The menu's close item must dismiss it without starting anything.
        host.tap("iov_add_colsed");
        assertEquals(null, host.find("iov_add_local"));
    }

    @Test
    public void sharingTheHomeScreenEarnsPoints() throws Exception {
        Activity home = loginAsDemo();
        // The points of user 1 before sharing, so the last check only has to compare the
        // difference of 5.
        int points = server.store().points(1);
        host.find("iov_top_title_right_img").performClick();
        ShadowActivity.IntentForResult chooser = null;
        // The chooser start arrives after the click's work is done off the main thread, so this
        // polls up to 200 times 20 ms, about 4 seconds, idling the looper each round; a chooser
        // still null after that fails on the next line.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(home).getNextStartedActivityForResult();
        }
        // The chooser wraps the real SEND intent in EXTRA_INTENT, and its stream must name a file
        // that already holds bytes.
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        // Handing RESULT_OK back to the home screen plays the user's return from the share, which
        // must lead to the toast and the point award checked below.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        host.settle(1500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(points + 5, server.store().points(1));
    }

    @Test
    public void aServerPageOpensWithItsTitle() {
        loginAsDemo();
        String url = ServerUrlResolver.buildHtml5Url("sign");
        // The page is opened directly with the url and title extras that WebViewActivity is given,
        // not through a control of the home screen.
        host.open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url).putExtra("title", "每日签到"));
        assertEquals("每日签到", ((TextView) host.find("iov_top_title")).getText().toString());
        assertEquals(url, shadowOf((WebView) host.find("main_webview")).getLastLoadedUrl());
        // The built URL must be the server's address followed by the html5 action query and an
        // access_token parameter.
        assertTrue(url.startsWith(server.url() + "?c=html5&a=sign&access_token="));
    }
}
