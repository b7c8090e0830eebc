/*
 * Starts MsgPushIntentService with a push body, as a delivery would, and checks that the custom
 * text is toasted with a prefix. The test then calls the click handler held by the PushAgent
 * singleton, the way opening the message's notification does, and expects the plain text in a
 * toast.
 */
package com.daldemex.iov.msgpush;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.daldemex.iov.host.AppTestBase;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** A push message the push service delivers reaches the app's message handler; opening one reaches its click handler. */
public class MsgPushIntentServiceTest extends AppTestBase {

    /**
     * The custom text sits under body; this same JSON goes to the service as the body extra and is
     * parsed into the UMessage for the click.
     */
    private static final String MESSAGE = "{\"body\":{\"custom\":\"京A12345 体检发现1个故障码：P0301\"}}";

    @Test
    public void aDeliveredMessageIsToastedAndItsNotificationOpened() throws Exception {
        launch();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MsgPushIntentService.class).putExtra("body", MESSAGE);
        Robolectric.buildService(MsgPushIntentService.class, push).create().startCommand(0, 1);
        host.settle(1000);
        assertEquals("自定义消息：京A12345 体检发现1个故障码：P0301", ShadowToast.getTextOfLatestToast());
        // the push service calls the click handler when the user opens the message's notification
        Field handler = PushAgent.class.getDeclaredField("notificationClickHandler");
        handler.setAccessible(true);
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        ((UmengNotificationClickHandler) handler.get(agent)).dealWithCustomAction(RuntimeEnvironment.getApplication(),
                new UMessage(new JSONObject(MESSAGE)));
        host.settle(300);
        assertEquals("京A12345 体检发现1个故障码：P0301", ShadowToast.getTextOfLatestToast());
    }
}
