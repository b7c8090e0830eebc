/*
 * Base of the UI tests. It fixes the JVM's default time zone when the class loads, starts a
 * BackendServer for each test class and points the app at it through a system property. Each test
 * gets a new Host and helpers that reach the login screen and then the home screen. Every step
 * ends in a settle, so server replies are handled before the next step.
 */
package com.daldemex.iov.host;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

/**
 * Runs the app as the start command does: the real IoVApplication against a fresh backend stand-in for each
 * test class, driven through the Host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /**
     * Shared by all tests of one class and replaced when the next class starts.
     */
    protected static BackendServer server;
    /**
     * A new Host per test instance, so each test begins with an empty activity stack.
     */
    protected final Host host = new Host();

    static {
        // The seed's days end at 12:22; the tests run at a local evening hour, whatever the machine's clock says.
        if (System.getProperty("iov.test.zone") == null) {
            // Picks the offset, from -12 to +11, that puts the local hour at 20: at 08:xx UTC, (20
            // - 8 + 12) mod 24 - 12 = -12, and 8 - 12 gives 20 o'clock of the day before; minutes
            // are left as they are.
            int offset = Math.floorMod(20 - LocalTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
            // An iov.test.zone given on the command line skips this choice and is used as is.
            System.setProperty("iov.test.zone", String.format("GMT%+d", offset));
        }
        TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("iov.test.zone")));
    }

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // Set before the first test creates the application, so the app reads this class's server
        // URL.
        System.setProperty("iov.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the app from its launcher, the guide already seen, and returns the screen it reaches. */
    protected Activity launch() {
        // commit writes synchronously, so the flag is stored before the launcher reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit()
                .putBoolean("First", false).commit();
        host.launch();
        // 4 seconds of settle lets the launcher's delayed steps and server replies finish before
        // the current screen is returned.
        host.settle(4000);
        return host.current();
    }

    /** Logs in on the login screen with the given account. */
    protected Activity login(String phone, String password) {
        host.type("login_user_et", phone);
        host.type("login_psw_et", password);
        host.tap("login_button");
        host.settle(2000);
        return host.current();
    }

    /** From the launcher to the home screen with the seed's demo account. */
    protected Activity loginAsDemo() {
        launch();
        Activity home = login("13800000000", "123456");
        // Fails the test at once if the login didn't end on the home screen.
        assertEquals("IOVMainActivity", home.getClass().getSimpleName());
        return home;
    }
}
