/*
 * Tests the message list opened from the car tab's title. Tab filters change the row count, a
 * tapped row opens its detail and is marked read on the server, and a row swiped left is deleted
 * once the dialog is confirmed. An empty messages table shows the no-messages text. openMessages
 * logs in, walks to the list and returns the ListView, and each test keeps reading counts from
 * that same view as the tabs refill it.
 */
package com.daldemex.iov.msgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.host.Touch;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** The messages of the car tab's title: the four tabs, a row opened, a row swiped away, and none at all. */
public class MsgListActivityTest extends AppTestBase {

    private ListView openMessages() {
        loginAsDemo();
        host.tap("car");
        host.settle(1500);
        host.tap("iov_title_left_re");
        host.settle(1500);
        return (ListView) host.find("slideDelListView");
    }

    @Test
    public void tabsListTheirMessagesAndARowOpensItsMessage() {
        ListView list = openMessages();
        // The all tab shows six messages, the alert and system tabs show two each, and returning
        // to all shows six again.
        assertEquals(6, list.getCount());
        host.tap("msg_menu_alert");
        host.settle(1000);
        assertEquals(2, list.getCount());
        host.tap("msg_menu_sys");
        host.settle(1000);
        assertEquals(2, list.getCount());
        host.tap("msg_menu_all");
        host.settle(500);
        assertEquals(6, list.getCount());
        // the newest: the experts' answer (message 6, unread)
        Touch.tap(list.getChildAt(0));
        host.settle(1500);
        assertEquals(MsgDetailActivity.class, host.current().getClass());
        assertEquals("专家建议", ((TextView) host.find("iov_top_title")).getText().toString());
        assertEquals("您一键上报的京A12345车况已有专家回复，请到车况页查看。", ((TextView) host.find("msg_detail_content")).getText().toString());
        // Opening the unread message sets read_status to 1 on its row in the server's messages
        // table.
        assertEquals(1, Store.num(server.store().first("messages", "message_id", 6), "read_status"));
    }

    @Test
    public void aRowSwipedAwayIsDeletedOnConfirming() {
        ListView list = openMessages();
        // Drags 300 pixels left, starting 60% across the second row; the list takes this as a
        // swipe and opens the confirm dialog for message 5, which must be gone from the store
        // afterwards.
        Touch.drag(list.getChildAt(1), 0.6f, 0.5f, -300, 0);
        host.settle(1500);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除这条消息吗？", org.robolectric.Shadows.shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(1000);
        assertEquals(5, list.getCount());
        assertNull(server.store().first("messages", "message_id", 5));
    }

    @Test
    public void noMessagesShowsTheNoMessagesText() {
        List<JsonObject> messages = server.store().table("messages");
        // Copies the rows first, so the finally block can refill the shared table for later tests
        // even when the assertion fails.
        List<JsonObject> kept = new ArrayList<>(messages);
        messages.clear();
        try {
            openMessages();
            assertNotNull(host.find("暂无消息"));
        } finally {
            messages.addAll(kept);
        }
    }
}
