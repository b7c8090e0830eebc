/*
 * Opens the experts' advice list from the car tab and checks, against the store's recommends
 * table, a row being read and the list paging on scroll. openAdvice returns the list so each test
 * can count rows. The paging test adds rows to the store first, so what it counts follows the
 * server's page size.
 */
package com.daldemex.iov.vehiclecondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.host.Touch;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.Store;

/** The experts' advice: the list paged on scroll, a row read and opened. */
public class ExpertListActivityTest extends AppTestBase {

    private ListView openAdvice() {
        loginAsDemo();
        host.tap("car");
        host.settle(1500);
        host.tap("iov_vc_experts");
        host.settle(1500);
        return (ListView) host.find("expert_list");
    }

    @Test
    public void aRowIsMarkedReadAndOpensTheAdvice() {
        ListView list = openAdvice();
        assertEquals(2, list.getCount());
        host.item("expert_list", 0);
        host.settle(1000);
        assertEquals(ExpertDetailActivity.class, host.current().getClass());
        assertEquals("建议尽快到4S店检测冷却系统和点火系统，检修前避免长时间高速行驶。", ((TextView) host.find("recommend")).getText().toString());
        // The tap also writes back: the record with submit_id 2 has is_read set to 1 afterwards.
        assertEquals(1, Store.num(server.store().first("recommends", "submit_id", 2), "is_read"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilThereIsNoMore() {
        // Ten copies of record 1 with ids 100 to 109 bring the table from 2 to 12 rows, more than
        // the first page of 10 holds.
        for (int i = 0; i < 10; i++) {
            JsonObject r = server.store().first("recommends", "submit_id", 1).deepCopy();
            r.addProperty("submit_id", 100 + i);
            server.store().table("recommends").add(r);
        }
        ListView list = openAdvice();
        assertEquals(10, list.getCount());
        // Three drags past the last row: the first brings page 2, and the later ones find nothing
        // more and must leave the list as it is.
        for (int i = 0; i < 3; i++) {
            list.setSelection(list.getCount() - 1);
            host.settle(300);
            Touch.drag(list, 0.5f, 0.8f, 0, -300);
            host.settle(1500);
        }
        // 12 in all: page 2 brings 2, page 3 has none, and that is no "no advice"
        assertEquals(12, list.getCount());
        assertNull(host.find("暂无专家建议"));
    }
}
