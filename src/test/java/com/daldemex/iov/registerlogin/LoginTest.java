/*
 * Tests login. Typing an eleven-digit phone fetches that user's avatar before any login, and a
 * good login opens home and uploads the phone's model and maker. Bad inputs are refused by the
 * screen or by the server, each with its own toast, and a saved account logs in on the next
 * launch. The checks read the server's store and LocalStore, not only the screen.
 */
package com.daldemex.iov.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.daldemex.iov.LocalStore;
import com.daldemex.iov.host.AppTestBase;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in (avatar lookup, home, phone info), the refused inputs, and the auto-login of the next start. */
public class LoginTest extends AppTestBase {

    @Test
    public void elevenDigitsShowTheAvatarAndLoginOpensHomeAndUploadsThePhoneInfo() {
        launch();
        ImageView head = (ImageView) host.find("login_head_img");
        // Keeps the placeholder drawable, so the check below can tell by identity that a new
        // drawable replaced it.
        Drawable unknown = head.getDrawable();
        host.type("login_user_et", "13800000002");
        host.settle(1500);
        assertTrue(LocalStore.getIconPath(RuntimeEnvironment.getApplication()).endsWith("/files/avatar_a.png"));
        assertNotSame(unknown, head.getDrawable());

        assertEquals(IOVMainActivity.class, login("13800000002", "123456").getClass());
        host.settle(1000);
        JsonObject info = server.store().userByPhone("13800000002").cellphone_info;
        // The uploaded info must carry user 2, the id of this phone's user, and the device fields
        // exactly as Build reports them.
        assertEquals(2, info.get("user_id").getAsInt());
        assertEquals(Build.MODEL, info.get("cell_model").getAsString());
        assertEquals(Build.MANUFACTURER, info.get("manufacturer").getAsString());
    }

    @Test
    public void emptyPhoneIsRefusedByTheScreenWrongPasswordOrUnknownPhoneByTheServer() {
        launch();
        assertEquals(LoginActivity.class, login("", "123456").getClass());
        assertEquals("用户不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, login("13800000000", "654321").getClass());
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, login("13912345678", "123456").getClass());
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNextStartLogsInWithTheSavedAccount() {
        loginAsDemo();
        host.launch();
        host.settle(4000);
        assertEquals(IOVMainActivity.class, host.current().getClass());
    }
}
