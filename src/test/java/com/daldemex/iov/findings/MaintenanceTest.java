/*
 * Exercises one-key maintenance against the server store. The entry opens the main screen when the
 * car has settings and the fill-in form when it does not. An order started from the main screen
 * then moves through reply, confirm and finish, or is abandoned. Instead of waiting, the tests
 * move order time stamps back with age and check order_status in the store after each step.
 * onlyTheSeedOrders runs before every test, so orders made by other tests never show in the
 * records or become the open order the entry reopens.
 */
package com.daldemex.iov.findings;

import static com.daldemex.iov.findings.Screen.text;
import static com.daldemex.iov.findings.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldemex.iov.host.AppTestBase;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** One-key maintenance: the entry from the finding tab, the settings, the order's way, the records. */
public class MaintenanceTest extends AppTestBase {

    @Before
    public void onlyTheSeedOrders() {
        // Orders with an id above 2 are dropped, leaving only the two seeded ones the records
        // screen lists.
        server.store().table("orders").removeIf(o -> Store.num(o, "id") > 2);
    }

    /**
     * Must be called where the bottom found tab exists; the settles let the finding tab and then
     * the maintenance screen load before anything is read.
     */
    private void tapMaintenance() {
        host.tap("found");
        host.settle(1500);
        host.tap("finding_maintain");
        host.settle(2000);
    }

    private JsonObject order(String no) {
        return server.store().first("orders", "service_order_no", no);
    }

    /** Moves a time stamp of the order back by seconds, as if they had passed. */
    private void age(JsonObject order, String field, long seconds) {
        // Store.time reads the field as a number of seconds; aging add_time by 60 makes an order
        // look a minute old.
        order.addProperty(field, Store.time(order, field) - seconds);
    }

    @Test
    public void settingsSetOpensTheMainScreenAndItsRecords() {
        loginAsDemo();
        tapMaintenance();
        assertEquals(MaintainMainActivity.class, host.current().getClass());
        assertEquals("京A12345", text(host, "maintain_brank_no"));
        assertEquals("23500 km", text(host, "maintain_totol_miles"));
        assertEquals("5000 km", text(host, "last_maintain_totol_miles"));
        assertEquals("180 天", text(host, "next_maintain_totol_miles"));
        host.tap("maintain_title_history");
        assertEquals(MaintainRecordActivity.class, host.current().getClass());
        host.settle(1000);
        // Item 1 of this list is the finished seeded order, BY1000000001, as its detail confirms.
        assertEquals(Arrays.asList("已放弃", "已完成"), texts(host, "maintain_record_item_orderstatus"));
        host.item("already_maintain_record", 1);
        host.settle(1500);
        assertEquals("BY1000000001", text(host, "maintain_order_num_content"));
        assertEquals("已完成", text(host, "maintain_order_state_finish_text"));
        // Two backs leave the order detail and the records, returning to the main screen, whose
        // info button opens the form prefilled with the total mileage.
        host.back();
        host.back();
        host.tap("view_maintian_info");
        assertEquals(MaintainInfoFillActivity.class, host.current().getClass());
        assertEquals("23500", text(host, "maitain_total_milage"));
    }

    @Test
    public void settingsUnsetAreAskedForThenSaved() {
        // With car 2 the entry goes straight to the form; the store's user object is changed in
        // place, so the finally block puts car 1 back for the other tests.
        server.store().user(1).car_id = 2;
        try {
            loginAsDemo();
            tapMaintenance();
            assertEquals(MaintainInfoFillActivity.class, host.current().getClass());
            // An empty form is refused with a toast before anything is saved.
            host.tap("maitain_info_ok");
            assertEquals("请输入前次保养里程!", ShadowToast.getTextOfLatestToast());
            host.type("maitain_last_maintian_total_milage", "20000");
            host.type("maitain_total_milage", "24000");
            host.type("maitain_period", "90");
            host.tap("maitain_info_ok");
            host.settle(1500);
            // The first field lands in the car's service_mileage and the second in car_total_km.
            JsonObject car = server.store().first("cars", "car_id", 2);
            assertEquals(20000, Store.num(car, "service_mileage"));
            assertEquals(24000, Store.num(car, "car_total_km"));
            assertEquals(MaintainMainActivity.class, host.current().getClass());
            assertEquals("24000 km", text(host, "maintain_totol_miles"));
            assertEquals("90 天", text(host, "next_maintain_totol_miles"));
        } finally {
            server.store().user(1).car_id = 1;
        }
    }

    @Test
    public void anOpenOrderIsOfferedThenConfirmed() {
        loginAsDemo();
        tapMaintenance();
        host.tap("maintain_start");
        host.settle(1500);
        assertEquals("未回复", text(host, "maintain_order_state_reply_text"));
        String no = text(host, "maintain_order_num_content");
        host.back();
        host.back();
        // a shop makes its offer once the stand-in's offer time has passed; the open order is what the entry opens
        age(order(no), "add_time", 60);
        // The test is already back on the finding tab, so the entry is tapped without
        // tapMaintenance; with an open order it opens MaintainOrderActivity instead of the main
        // screen.
        host.tap("finding_maintain");
        host.settle(2000);
        assertEquals(MaintainOrderActivity.class, host.current().getClass());
        assertEquals(no, text(host, "maintain_order_num_content"));
        assertEquals("已回复", text(host, "maintain_order_state_reply_text"));
        assertEquals("小蓝汽车快修(东单店)", text(host, "maintain_merchant_name"));
        // performClick is called on the view so the dial intent it starts can be read off the
        // current activity.
        host.find("maintain_merchant_contact_tel").performClick();
        Intent dial = shadowOf(host.current()).getNextStartedActivity();
        assertEquals("tel:01065121234", dial.getDataString());
        host.tap("maintain_order_confirm");
        host.settle(1000);
        assertEquals("已确认", text(host, "maintain_order_state_confirm_text"));
        // Confirming sets order_status to 3 in the store.
        assertEquals(3, Store.num(order(no), "order_status"));
    }

    @Test
    public void aDoneOrderTakesAComment() {
        loginAsDemo();
        tapMaintenance();
        host.tap("maintain_start");
        host.settle(1500);
        String no = text(host, "maintain_order_num_content");
        // The aged add_time lets the offer arrive, so the reopened order has something to confirm.
        age(order(no), "add_time", 60);
        host.back();
        host.tap("maintain_start");
        host.settle(1500);
        host.tap("maintain_order_confirm");
        host.settle(1000);
        // Aging confirm_offer_time by 200 seconds is what makes the confirmed order show as
        // finished.
        age(order(no), "confirm_offer_time", 200);
        host.back();
        host.tap("maintain_title_history");
        host.settle(1000);
        // The new order is the newest, so it is row 0 of the records.
        host.item("already_maintain_record", 0);
        host.settle(1500);
        assertEquals("已完成", text(host, "maintain_order_state_finish_text"));
        host.tap("parking_comment_edit");
        assertEquals(AddCommentMainActivity.class, host.current().getClass());
        host.type("comment_edit", "保养很专业");
        host.tap("comment_title_confirm");
        host.settle(1000);
        JsonObject comment = server.store().first("comments", "service_order_no", no);
        // The comment row is found by the order number and must carry uid 10.
        assertEquals(10, Store.num(comment, "uid"));
    }

    @Test
    public void abandonAsksFirst() {
        loginAsDemo();
        tapMaintenance();
        host.tap("maintain_start");
        host.settle(1500);
        String no = text(host, "maintain_order_num_content");
        host.tap("maintain_order_quit");
        // Answering 否 leaves the order at status 1; only 是 cancels it, sets status 5 and returns
        // to the main screen.
        host.tap("否");
        assertEquals(1, Store.num(order(no), "order_status"));
        host.tap("maintain_order_quit");
        host.tap("是");
        host.settle(1000);
        assertEquals("保养订单成功已成功取消!", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Store.num(order(no), "order_status"));
        assertEquals(MaintainMainActivity.class, host.current().getClass());
    }
}
