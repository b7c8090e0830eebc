/*
 * Seeds the class's server with version 2.6 (code 26) before any test runs, then checks that
 * reaching the home screen raises the upgrade dialog with that version and its notes, and that
 * cancel closes it.
 */
package com.daldemex.iov.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.daldemex.iov.host.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The upgrade check of the home screen against a server that has a newer version. */
public class UpgradeTest extends AppTestBase {

    @BeforeClass
    public static void publishANewerVersion() {
        // JUnit runs AppTestBase's class setup before this one, so server is already started when
        // its seed is edited.
        JsonObject version = server.store().seed("version").getAsJsonObject();
        version.addProperty("version", "2.6");
        version.addProperty("version_code", 26);
    }

    @Test
    public void homeOffersTheNewVersionAndNotNowClosesTheOffer() {
        loginAsDemo();
        // The title must end with an arrow to 2.6; whatever version stands before the arrow is
        // accepted.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().matches("发现新版本: .* -> 2\\.6"));
        assertNotNull(host.find("1. 新增一键保养\n2. 优化行程轨迹显示\n3. 修复已知问题"));
        host.tap("取消");
        // With the dialog gone its download button can no longer be found in any window.
        assertEquals(null, host.find("立即下载"));
    }
}
