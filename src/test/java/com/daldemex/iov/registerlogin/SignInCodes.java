/*
 * Reads the two codes a user would copy: the captcha from the open VerificationDialog and the SMS
 * code from the server store's private codes map, both through reflection. passCaptcha needs the
 * captcha dialog to be open already; it types and confirms the code, then reads the SMS code the
 * server stored for that phone.
 */
package com.daldemex.iov.registerlogin;

import com.daldemex.iov.host.Host;
import com.daldemex.iov.verification.Captcha;
import com.daldemex.iov.verification.VerificationDialog;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;
import stubserver.Store;

/** What a user reads off the screen and the phone: the picture captcha's code and the SMS code the stand-in sent. */
public final class SignInCodes {

    private SignInCodes() {
    }

    /** The code of the captcha the open dialog shows, as the dialog compares it. */
    public static String captcha() throws ReflectiveOperationException {
        Field f = VerificationDialog.class.getDeclaredField("captcha");
        f.setAccessible(true);
        return ((Captcha) f.get(ShadowDialog.getLatestDialog())).getCode();
    }

    /** The last SMS code the stand-in sent to phone for kind ("register" or "forget"), null if none. */
    @SuppressWarnings("unchecked")
    public static String sms(BackendServer server, String kind, String phone) throws ReflectiveOperationException {
        Field f = Store.class.getDeclaredField("codes");
        f.setAccessible(true);
        // Codes are keyed by kind and phone joined with a slash, as in register/13900000001, and a
        // key that was never stored gives null.
        return ((Map<String, String>) f.get(server.store())).get(kind + "/" + phone);
    }

    /** Types the open captcha's code, confirms it and returns the SMS code the stand-in then sent. */
    public static String passCaptcha(Host host, BackendServer server, String kind, String phone) throws ReflectiveOperationException {
        host.type("verify_code", captcha());
        host.tap("confirm");
        host.settle(1500);
        return sms(server, kind, phone);
    }
}
