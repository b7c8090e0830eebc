/*
 * Walks the forgot-password screen to the picture captcha that guards sending an SMS code. A wrong
 * code must show the error and leave no SMS code on the server. The right code, typed in upper
 * case so letter case can't matter, closes the dialog and leaves a six-digit code.
 */
package com.daldemex.iov.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.registerlogin.SignInCodes;

import org.junit.Test;

/** The picture captcha before an SMS code: a wrong code is refused and swapped, the right one passes in any case. */
public class CaptchaTest extends AppTestBase {

    @Test
    public void wrongCodeIsRefusedWithoutSmsAndTheRightOnePassesInAnyCase() throws Exception {
        launch();
        host.tap("login_findpsw");
        host.type("edit_input_phonenum", "13800000006");
        host.tap("btn_send_code");
        host.type("verify_code", "0000");
        host.tap("confirm");
        host.settle(500);
        assertEquals(View.VISIBLE, host.find("verify_error").getVisibility());
        // SignInCodes.sms reads the code the server holds for this purpose and phone. Null here
        // shows none was stored.
        assertNull(SignInCodes.sms(server, "forget", "13800000006"));

        host.type("verify_code", SignInCodes.captcha().toUpperCase());
        host.tap("confirm");
        host.settle(1000);
        assertNull(host.find("verify_code"));
        assertTrue(SignInCodes.sms(server, "forget", "13800000006").matches("\\d{6}"));
    }
}
