/*
 * Checks the start-up order. A first launch shows the guide pager, and its last page's button
 * leads to the splash, which gives way to login after the wait. The base class's launch ends
 * directly on LoginActivity.
 */
package com.daldemex.iov.registerlogin;

import static org.junit.Assert.assertEquals;

import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;

/** The launcher: the guide on the first run, then the splash and the login screen. */
public class LauncherTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenSplashThenLogin() {
        assertEquals(New_WelcomeActivity.class, host.launch().getClass());
        // Page index 3 is the guide page that holds fragment_welcome_button.
        host.item("pager", 3);
        host.tap("fragment_welcome_button");
        assertEquals(WelcomeActivity.class, host.current().getClass());
        host.settle(4000);
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void laterRunsGoStraightToTheSplash() {
        assertEquals(LoginActivity.class, launch().getClass());
    }
}
