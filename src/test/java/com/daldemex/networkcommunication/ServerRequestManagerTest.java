/*
 * Runs the network layer's ServerRequestManager against a local BackendServer, started once per
 * class on a free port and passed in through the iov.server.url system property. send wraps a
 * request and its expected result in a ServerRequest and blocks on a Reply until a callback fires.
 * Each test then checks what came back: parsed data, a server fail reply, a transport failure, or
 * success after a token renewal. The manager is a shared singleton, so the test that points it at
 * a closed port restores the URL in finally.
 */
package com.daldemex.networkcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldemex.iov.dataparse.datatype.LoginRequest;
import com.daldemex.iov.dataparse.datatype.LoginRequestResult;
import com.daldemex.iov.dataparse.datatype.LogoutRequest;
import com.daldemex.iov.dataparse.datatype.LogoutRequestResult;
import com.daldemex.iov.dataparse.datatype.UpgradeRequest;
import com.daldemex.iov.dataparse.datatype.UpgradeRequestResult;
import com.daldemex.networkcommunication.dataparse.Request;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.AccessToken;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** The network layer against the backend stand-in, as the app's screens use it. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestManagerTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the operating system choose a free port, and url() reports the address
        // actually bound.
        server = BackendServer.start(0);
        System.setProperty("iov.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Records what the manager calls back with. */
    static class Reply implements RequestCallback {
        /**
         * Written by whichever callback fires. await stops as soon as it is non-null.
         */
        Object got;

        public void onReplyValidData(RequestResult result) { got = result; }
        public void onReplyFailedResult(RequestResult result) { got = result; }
        public void onRequestFailed(ServerReply.RequestFailed failed) { got = failed; }

        /**
         * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, so
         * callbacks posted to the main thread get to run. If nothing arrives in time the assertion
         * fails with "no callback".
         */
        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && got == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNotNull("no callback", got);
            return got;
        }
    }

    private static Object send(Request request, RequestResult expected) throws InterruptedException {
        Reply reply = new Reply();
        ServerRequestManager.getServerRequestManager().requestData(RuntimeEnvironment.getApplication(),
                new ServerRequest(request, expected, reply));
        return reply.await();
    }

    private static LoginRequest login(String phone, String plain) {
        // The password is sent encrypted with the first 16 characters of a hash of the key string,
        // and that same key travels in the request.
        String key = DeviceInfo.hash("YOUR_PASSWORD_KEY").substring(0, 16);
        return new LoginRequest("", "YOUR_APP_ID", "public", "login", CommonUtils.getTimestamp(), "", "android",
                phone, key, DeviceInfo.encrypt(key, plain));
    }

    @Test
    public void validReplyIsParsedAndCarriesItsRequest() throws Exception {
        UpgradeRequest request = new UpgradeRequest("", "90133968", "public", "version", DeviceInfo.get(), "1.0");
        UpgradeRequestResult result = (UpgradeRequestResult) send(request, new UpgradeRequestResult());
        // assertSame proves the result keeps a reference to the very request object that produced
        // it.
        assertSame(request, result.request);
        assertTrue(result.data.version_code > 0);
        LoginRequestResult logged = (LoginRequestResult) send(login("13800000000", "123456"), new LoginRequestResult());
        assertEquals(1, logged.data.user_id);
    }

    @Test
    public void failReplyReachesFailedResultWithCodeAndMessage() throws Exception {
        LoginRequest request = login("13800000000", "wrong");
        // A wrong password still gets a reply. It arrives through onReplyFailedResult as a
        // RequestFailResult, not as the expected LoginRequestResult.
        RequestFailResult fail = (RequestFailResult) send(request, new LoginRequestResult());
        assertEquals(2006, fail.error_code);
        assertNotNull(fail.error_msg);
        assertEquals("public", fail.service);
        assertEquals("login", fail.action);
        // The fail result carries the service and action from the request plus the request itself,
        // so a screen can tell which call failed.
        assertSame(request, fail.request);
    }

    @Test
    public void serverDownReachesRequestFailed() throws Exception {
        int closed;
        // Binding port 0 and closing it at once yields a local port with nothing listening, so the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ServerRequestManager manager = ServerRequestManager.getServerRequestManager();
        String url = manager.getServerUrl();
        manager.setServerUrl("http://127.0.0.1:" + closed + "/api_v2.php");
        try {
            UpgradeRequest request = new UpgradeRequest("", "90133968", "public", "version", DeviceInfo.get(), "1.0");
            ServerReply.RequestFailed failed = (ServerReply.RequestFailed) send(request, new UpgradeRequestResult());
            assertSame(request, failed.request);
        } finally {
            // Restores the singleton's URL so later tests reach the server again.
            manager.setServerUrl(url);
        }
    }

    @Test
    public void expiredTokenIsRenewedBeforeTheRequestGoesOut() throws Exception {
        LoginRequestResult logged = (LoginRequestResult) send(login("13800000000", "123456"), new LoginRequestResult());
        LoginInfo info = ServerRequestManager.getServerRequestManager().getLoginInfo();
        // The uid and sid come from a real login so that renewal can succeed. The token is then
        // replaced with a stale one built with 0, which this test relies on being treated as
        // expired.
        info.setUidAndSid(logged.data.user_id, logged.data.sid);
        info.updateToken(new AccessToken("stale-token", 0));
        Object reply = send(new LogoutRequest("stale-token", "user", "logout", DeviceInfo.get()), new LogoutRequestResult());
        // Logout can succeed only if the manager renewed the token before sending. Otherwise the
        // reply is a fail result or a failure, and its text appears in the message.
        assertTrue("renewed token was used: " + reply, reply instanceof LogoutRequestResult);
        // After the renewal the LoginInfo holds a valid token again.
        assertTrue(info.isValid());
    }
}
