/*
 * Runs the app interactively. main hands this class to JUnit so that Robolectric builds the app,
 * and a class setup starts the backend server and exports its URL. The single test then starts the
 * launcher through a Host and loops over commands read from standard input. After every command
 * that may change the screen it prints the view tree and saves a numbered PNG. It stops on quit,
 * at the end of input, or when the app has closed.
 */
package com.daldemex.iov.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

/**
 * Starts the app as its host would: Robolectric runs the manifest's launcher with the real IoVApplication,
 * against the backend stand-in on 127.0.0.1. Prints each screen and saves it as PNG (target/screens), then
 * reads commands from standard input: tap ID|TEXT, item ID N, type ID TEXT, swipe ID DX DY, shake, push TEXT,
 * back, wait MS, shot FILE, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) {
        // Set before JUnitCore creates the Robolectric runner, so it applies to this whole run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppHost.class);
        // Failures are printed in full and turned into exit code 1, so a calling script can tell a
        // crash from a normal quit.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static BackendServer server;

    /** Before the application is made, so that IoVApplication picks the stand-in's URL. */
    @BeforeClass
    public static void startServer() {
        // The port comes from the iov.port system property, 0 when that is unset.
        server = BackendServer.start(Integer.getInteger("iov.port", 0));
        System.setProperty("iov.server.url", server.url());
        System.out.println("backend stand-in: " + server.url());
    }

    @Test
    public void run() throws Exception {
        File shots = new File(System.getProperty("iov.shots", "target/screens"));
        // listFiles gives null when the folder doesn't exist yet, which the loop's null check
        // covers; only PNG files are removed.
        File[] old = shots.listFiles((dir, name) -> name.endsWith(".png"));
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        Host host = new Host();
        int count = 0;
        host.launch();
        count = show(host, shots, count);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // At most three words, so the last keeps its spaces: type's text and swipe's "DX DY"
            // stay whole.
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    // Everything after "tap " is the key, so texts with spaces can be tapped.
                    case "tap": host.tap(line.trim().substring(4)); break;
                    case "item": host.item(w[1], Integer.parseInt(w[2])); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    // w[2] holds "DX DY"; a missing or malformed number throws here, and the catch
                    // below prints it.
                    case "swipe": host.swipe(w[1], Float.parseFloat(w[2].split(" ")[0]), Float.parseFloat(w[2].split(" ")[1])); break;
                    case "shake": host.shake(); break;
                    // The push goes to the service, not to an activity, so the settle after it
                    // gives its reaction time to appear.
                    case "push": push(line.trim().substring(5)); host.settle(1000); break;
                    case "back": host.back(); break;
                    case "wait": host.settle(Long.parseLong(w[1])); break;
                    // continue skips the printout and the numbered screenshot, so a shot adds only
                    // the named file.
                    case "shot": host.shot(new File(w[1])); System.out.println("saved " + w[1]); continue;
                    // quit returns before the stop after the loop, so the server is stopped here.
                    case "quit": server.stop(); return;
                    case "": continue;
                    default: System.out.println("? tap ID|TEXT, item ID N, type ID TEXT, swipe ID DX DY, shake, push TEXT, back, wait MS, shot FILE, quit"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            // An empty activity stack leaves nothing to describe or draw, so the session ends.
            if (host.current() == null) {
                System.out.println("the app has closed");
                break;
            }
            count = show(host, shots, count);
        }
        server.stop();
    }

    /** The push service delivering a custom message to the app, as Umeng's would. */
    private static void push(String text) throws Exception {
        // The extra body carries JSON of the form {"body":{"custom":text}}.
        String body = new org.json.JSONObject().put("body", new org.json.JSONObject().put("custom", text)).toString();
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.daldemex.iov.msgpush.MsgPushIntentService.class).putExtra("body", body);
        // The service is built and started by its controller, outside the host's activity stack;
        // startCommand gets flags 0 and start id 1.
        org.robolectric.Robolectric.buildService(com.daldemex.iov.msgpush.MsgPushIntentService.class, intent).create().startCommand(0, 1);
    }

    private static int show(Host host, File shots, int count) throws Exception {
        System.out.print(host.describe());
        // count is raised before use, so files run 01, 02 and so on, each named after the current
        // activity's simple class name, for example 01-IOVMainActivity.png.
        File png = new File(shots, String.format("%02d-%s.png", ++count, host.current().getClass().getSimpleName()));
        host.shot(png);
        System.out.println("screen saved: " + png);
        return count;
    }
}
