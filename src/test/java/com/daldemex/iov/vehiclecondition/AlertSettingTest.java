/*
 * Tests the car tab's alert settings list and one kind's detail screen as the demo user. own()
 * scans user 1's warning_settings records for a code and returns null if none matches, so each
 * check reads what the server stored after the action.
 */
package com.daldemex.iov.vehiclecondition;

import static org.junit.Assert.assertEquals;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.host.Touch;
import com.daldemex.iov.usersettings.AlertSetting_detail;
import com.daldemex.iov.usersettings.WiperSwitch;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The alert settings of the car tab: the kinds with their switches, a kind's times and days, the time check. */
public class AlertSettingTest extends AppTestBase {

    private ListView openAlertSettings() {
        loginAsDemo();
        host.tap("car");
        host.settle(1500);
        host.tap("iov_vc_waringsetting");
        host.settle(1500);
        return (ListView) host.find("listView");
    }

    private JsonObject own(String code) {
        for (JsonObject r : server.store().find("warning_settings", "user_id", 1)) {
            if (code.equals(Store.str(r, "warning_code"))) {
                return r;
            }
        }
        return null;
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void kindsShowTheirNamesAndSwitchesAndADetailIsSaved() {
        ListView list = openAlertSettings();
        // The list shows six kinds. Row 2 is the drag kind, and dragging its switch stores enabled
        // 1 for drag_warning.
        assertEquals(6, list.getCount());
        View drag = list.getChildAt(2);
        assertEquals("拖车提醒", ((TextView) drag.findViewById(com.daldemex.iov.R.id.alert_setting_item_title)).getText().toString());
        WiperSwitch dragSwitch = (WiperSwitch) drag.findViewById(com.daldemex.iov.R.id.wiperswitch_alert);
        Touch.drag(dragSwitch, 0.1f, 0.5f, dragSwitch.getWidth() * 0.8f, 0);
        host.settle(1000);
        assertEquals(1, Store.num(own("drag_warning"), "enabled"));
        host.item("listView", 1);
        host.settle(500);
        assertEquals(AlertSetting_detail.class, host.current().getClass());
        // Saving the fault kind's detail after tapping waring_info stores the whole day, 00:00 to
        // 23:59, and all seven days.
        host.tap("waring_info");
        host.tap("保存");
        host.settle(1000);
        JsonObject fault = own("fault_warning");
        assertEquals("00:00", Store.str(fault, "start_time"));
        assertEquals("23:59", Store.str(fault, "end_time"));
        assertEquals("1,2,3,4,5,6,7", Store.str(fault, "days"));
    }

    @Test
    public void anEndTimeBeforeTheStartTimeIsRefused() {
        openAlertSettings();
        host.item("listView", 0);
        host.settle(500);
        // Kind 0 is seeded from 22:00 to 06:00. Setting the end to 21:30 is refused with a toast,
        // and the end label keeps 06:00.
        assertEquals("22:00", text("start_time"));
        host.tap("end_li");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(300);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("06:00", text("end_time"));
    }
}
