/*
 * Walks through password recovery from the login screen. A seven-digit phone is refused on the
 * screen before any captcha dialog opens. An eleven-digit phone then goes through the captcha, the
 * SMS code read from the server's store and a new password typed twice, and the flow ends on login
 * with the new password saved.
 */
package com.daldemex.iov.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Find password from the login screen: the screen's phone check, picture captcha, SMS code, new password, back to login. */
public class FindPwdTest extends AppTestBase {

    @Test
    public void shortPhoneIsRefusedThenCaptchaAndSmsCodeSetTheNewPassword() throws Exception {
        launch();
        host.tap("login_findpsw");
        host.type("edit_input_phonenum", "1380000");
        host.tap("btn_send_code");
        assertEquals("您输入的手机号不足11位，请重新输入", ShadowToast.getTextOfLatestToast());
        // No verify_code view means the captcha dialog never opened for the short number.
        assertNull(host.find("verify_code"));

        host.type("edit_input_phonenum", "13800000003");
        host.tap("btn_send_code");
        host.type("edit_input_code", SignInCodes.passCaptcha(host, server, "forget", "13800000003"));
        host.type("edit_input_pwd", "new456");
        host.type("edit_input_pwd_again", "new456");
        host.tap("btn_findpwd_confirm");
        host.settle(1500);
        assertEquals("密码更改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("new456", server.store().userByPhone("13800000003").password);
    }
}
