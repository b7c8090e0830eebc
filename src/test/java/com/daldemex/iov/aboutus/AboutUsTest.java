/*
 * Robolectric tests that drive the About page through the AppTestBase host and check the results
 * against the test server's store. openAbout launches the app, logs in with the given account and
 * opens the page, and every test starts from it. The version tests change the server's seeded
 * version record and wait with settle for the background request and its main-thread callback. The
 * icon tests depend on whether the account has super-user rights.
 */
package com.daldemex.iov.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.LocalStore;
import com.daldemex.iov.ServerUrlResolver;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.webview.WebViewActivity;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** About us (name and version, version check and download, WeChat and Weibo pages, copyright) and the server switch. */
public class AboutUsTest extends AppTestBase {

    /**
     * The account passed in decides whether five icon taps open the hidden page.
     */
    private Activity openAbout(String phone) {
        launch();
        login(phone, "123456");
        Activity about = host.open(new Intent(RuntimeEnvironment.getApplication(), About_Us_Activity.class));
        // Checks the header first, so every test knows the installed version the server's version
        // is compared with.
        assertEquals("车主助手 V2.5", text("about_us_name"));
        return about;
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void sameVersionOnTheServerIsUpToDate() {
        openAbout("13800000000");
        assertEquals("www.daldemex.com", text("website"));
        // List item 0 is the version check; settle(1500) gives the request and its callback time
        // to finish.
        host.item("about_us_list", 0);
        host.settle(1500);
        assertEquals("没有新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerForcedVersionOffersOnlyTheDownloadAndFetchesTheApk() {
        // The seed object is changed in place, so a deep copy is taken first.
        JsonObject version = server.store().seed("version").getAsJsonObject();
        JsonObject seeded = version.deepCopy();
        version.addProperty("version_code", 26);
        version.addProperty("version", "2.6");
        version.addProperty("is_force", 1);
        try {
            offerAndDownload(version);
        } finally {
            version.add("version_code", seeded.get("version_code"));
            version.add("version", seeded.get("version"));
            version.add("is_force", seeded.get("is_force"));
        }
    }

    private void offerAndDownload(JsonObject version) {
        openAbout("13800000000");
        host.item("about_us_list", 0);
        host.settle(1500);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本: 2.5 -> 2.6", shadowOf(offer).getTitle().toString());
        assertEquals(version.get("version_desc").getAsString(), text("soft_update_custom_dialog_conten"));
        // A forced update hides the negative button, leaving only the download.
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        host.tap("立即下载");
        host.settle(2000);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The download has to reach 100% and close the progress dialog within the settle time.
        assertEquals("进度：100%", ((TextView) progress.findViewById(com.daldemex.iov.R.id.soft_update_progressCount_text)).getText().toString());
        assertTrue(!progress.isShowing());
    }

    @Test
    public void weChatAndWeiboPagesShowTheirQrPictureAndShareIt() throws Exception {
        openAbout("13800000000");
        String[] images = {"img_weixin", "img_weibo"};
        for (int i = 0; i < images.length; i++) {
            // Items 2 and 3 open the WeChat and Weibo pages in that order, matching the images
            // array.
            host.item("about_us_list", 2 + i);
            Activity page = host.current();
            assertEquals(i == 0 ? About_US_WeiXin.class : About_US_WeiBo.class, page.getClass());
            assertTrue(((ImageView) host.find(images[i])).getDrawable() != null);
            host.find("imgbtn_forward_icon").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser
            // does.
            Intent send = shadowOf(page).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The shared stream must be a file that was really written, not just a path.
            assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
            // Going back returns to the About page for the next item.
            host.tap("imgbtn_back_icon");
        }
    }

    @Test
    public void theCopyrightLineOpensTheProtocolPage() {
        openAbout("13800000000");
        host.tap("使用协议和隐私政策");
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals("使用协议和隐私政策", text("iov_top_title"));
    }

    @Test
    public void aUserWhoIsNoSuperUserTapsTheIconFiveTimesInVain() {
        openAbout("13800000000");
        // For an account without the right, five taps leave the page unchanged.
        for (int i = 0; i < 5; i++) {
            host.tap("app_icon");
        }
        assertEquals(About_Us_Activity.class, host.current().getClass());
    }

    /** The switch points the app at a fixed address: the test checks the flag and the address shown and sends nothing after. */
    @Test
    public void aSuperUserTapsFiveTimesAndSwitchesToTheTestServer() {
        openAbout("13800000002");
        for (int i = 0; i < 5; i++) {
            host.tap("app_icon");
        }
        assertEquals(AboutSecretActivity.class, host.current().getClass());
        // Before the switch, the page shows the url the tests are running against.
        assertEquals(server.url(), text("tv_url"));
        host.find("cb_url").performClick();
        // Clicking the box sets the stored flag and shows the constant address.
        assertTrue(LocalStore.getServerFlag(RuntimeEnvironment.getApplication()));
        assertEquals(ServerUrlResolver.REMOTE_SERVER_URL, text("tv_url"));
        // nothing may reach the fixed address: back to the stand-in before anything else runs
        com.daldemex.networkcommunication.policy.ServerRequestManager.getServerRequestManager().setServerUrl(server.url());
    }
}
