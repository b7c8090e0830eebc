/*
 * Drives the logged-in demo user from the car tab into the fault list and checks it against the
 * seeded scans in the server's store. Both tests start from openFaultList. The first follows a row
 * into the code detail screen and then checks the store. The second empties the scans table in
 * place and puts the rows back afterwards, so later tests on the same server see the seed again.
 */
package com.daldemex.iov.vehiclecondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.host.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.Store;

import java.util.ArrayList;
import java.util.List;

/** The fault list of the car's scans, a scan's codes with their tips, and the "no faults" text. */
public class CarbreakdownTest extends AppTestBase {

    /**
     * Each tap is followed by a settle so the screen's server reply and the next activity's start
     * are done before the caller looks up views.
     */
    private void openFaultList() {
        loginAsDemo();
        host.tap("car");
        host.settle(1500);
        host.tap("iov_vc_break_code_break");
        host.settle(1500);
    }

    /**
     * Resolves the id by resource name in the app's package, so adapter-built rows can be read
     * with the same string ids the host uses. An unknown name gives id 0, findViewById returns
     * null and getText throws a NullPointerException.
     */
    private String rowText(View row, String id) {
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", "com.daldemex.iov"))).getText().toString();
    }

    @Test
    public void faultListShowsTheScansWithFaultsAndARowShowsItsCodes() {
        openFaultList();
        assertEquals(Carbreakdown.class, host.current().getClass());
        ListView list = (ListView) host.find("break_code_list");
        assertEquals(2, list.getCount());
        assertEquals("P0128、P0301", rowText(list.getChildAt(0), "break_code_txt"));
        host.item("break_code_list", 0);
        host.settle(1500);
        assertEquals(CodeList_detail.class, host.current().getClass());
        ListView codes = (ListView) host.find("code_list");
        assertEquals(2, codes.getCount());
        assertEquals("当前故障码2", rowText(codes.getChildAt(1), "title"));
        assertEquals("P0301", rowText(codes.getChildAt(1), "code_txt"));
        assertTrue(rowText(codes.getChildAt(1), "tip").startsWith("1缸检测到失火"));
        // Opening the row also writes back to the server: the record with scan_id 3 has is_read
        // set to 1 afterwards.
        assertEquals(1, Store.num(server.store().first("scans", "scan_id", 3), "is_read"));
    }

    @Test
    public void noScanWithFaultsShowsTheNoFaultsText() {
        // The store's list is emptied in place, so the copy kept here and the finally block are
        // what restore the seed for the other tests sharing this server.
        List<JsonObject> scans = server.store().table("scans");
        List<JsonObject> kept = new ArrayList<>(scans);
        scans.clear();
        try {
            openFaultList();
            assertNotNull(host.find("暂无故障码记录"));
            assertEquals(0, ((ListView) host.find("break_code_list")).getCount());
        } finally {
            scans.addAll(kept);
        }
    }
}
