/*
 * Tests registration from the login screen. fill launches, opens the register form and types a
 * phone and two matching passwords. From there the tests open the protocol page, get an SMS code
 * through the captcha and register, which ends on the car editor with the password stored. Other
 * paths meet the server's refusal for a phone already taken or a wrong code.
 */
package com.daldemex.iov.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;

import com.daldemex.iov.carmaneger.CarEditActivity;
import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register from the login screen: protocol page, picture captcha, SMS code with its countdown, register, then add the first car. */
public class RegisterTest extends AppTestBase {

    private void fill(String phone) {
        launch();
        host.tap("login_register");
        host.type("EditTextPhone", phone);
        host.type("EditTextPass", "abc123");
        host.type("EditTextPass2", "abc123");
    }

    @Test
    public void protocolPageThenCaptchaAndSmsCodeRegisterTheUserAndOpenAddCar() throws Exception {
        fill("13900000001");
        host.tap("car_protocol");
        assertEquals("file:///android_asset/protocole.htm", shadowOf((WebView) host.find("main_webview")).getLastLoadedUrl());
        host.back();
        host.tap("registe_getmsg_bt");
        String sms = SignInCodes.passCaptcha(host, server, "register", "13900000001");
        host.settle(1000);
        Button getMsg = (Button) host.find("registe_getmsg_bt");
        assertFalse(getMsg.isEnabled());
        // Once the code is sent, the button is disabled and counts down, showing digits followed
        // by (S).
        assertTrue(getMsg.getText().toString().matches("\\d+\\(S\\)"));

        host.type("EditTextMsg", sms);
        host.tap("registe_registe_bt");
        host.settle(1500);
        assertEquals(CarEditActivity.class, host.current().getClass());
        assertEquals("abc123", server.store().userByPhone("13900000001").password);
    }

    @Test
    public void takenPhoneOrWrongSmsCodeShowsTheServersMessage() throws Exception {
        fill("13800000000");
        host.tap("registe_getmsg_bt");
        // For a phone already taken, no code is stored, so passCaptcha returns null and the toast
        // carries the server's message.
        assertNull(SignInCodes.passCaptcha(host, server, "register", "13800000000"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        host.type("EditTextPhone", "13900000002");
        host.tap("registe_getmsg_bt");
        String sms = SignInCodes.passCaptcha(host, server, "register", "13900000002");
        // Picks a code sure to differ from the real one: 111111 when the sent code is 000000,
        // otherwise 000000.
        host.type("EditTextMsg", sms.equals("000000") ? "111111" : "000000");
        host.tap("registe_registe_bt");
        host.settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().userByPhone("13900000002"));
    }
}
