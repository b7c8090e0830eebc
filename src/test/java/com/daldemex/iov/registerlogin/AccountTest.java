/*
 * Tests the account screen, opened by intent right after a real login, for a password change and
 * for logout. openAccount launches, logs in with the given phone and password 123456, and checks
 * that the screen shows that phone. submitPassword fills in the old password, types the new one
 * twice and confirms. Each test uses its own phone, so the password change cannot affect the
 * account the logout test logs in with.
 */
package com.daldemex.iov.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.daldemex.iov.host.AppTestBase;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account screen (reached from the user center): change password and log out. */
public class AccountTest extends AppTestBase {

    private void openAccount(String phone) {
        launch();
        assertEquals(IOVMainActivity.class, login(phone, "123456").getClass());
        host.open(new Intent(RuntimeEnvironment.getApplication(), AccounterActivity.class));
        assertEquals(phone, ((TextView) host.find("loginname")).getText().toString());
    }

    private void submitPassword(String old, String password) {
        host.type("edit_input_code", old);
        host.type("edit_input_pwd", password);
        host.type("edit_input_pwd_again", password);
        host.tap("btn_findpwd_confirm");
        host.settle(1500);
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndSavesTheNewOne() {
        openAccount("13800000004");
        host.tap("findpwd");
        submitPassword("111111", "new789");
        assertEquals("原密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong old password keeps the reset screen open and leaves the stored password
        // unchanged, so the same form can be sent again right away.
        assertEquals(ResetPwdActivity.class, host.current().getClass());
        assertEquals("123456", server.store().userByPhone("13800000004").password);

        submitPassword("123456", "new789");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("new789", server.store().userByPhone("13800000004").password);
    }

    @Test
    public void logoutEndsTheSessionClearsTheSavedAccountAndOpensLogin() {
        openAccount("13800000000");
        // Reads the access token before logging out, because only that token can show, through the
        // store, that the server dropped the session.
        String token = ServerRequestManager.getServerRequestManager().getLoginInfo().getToken().access_token;
        host.tap("logout");
        host.tap("是");
        host.settle(1000);
        assertEquals(LoginActivity.class, host.current().getClass());
        assertNull(server.store().token(token));
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Joining both saved values checks that both are empty in one assertion; a missing key
        // also reads as empty here.
        assertEquals("", saved.getString("user", "") + saved.getString("psw", ""));
    }
}
