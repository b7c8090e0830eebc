/*
 * Tests the home screen's daily figures for the demo login, then picks yesterday in the date
 * picker and checks that the label and fuel figure change. A pull on RefreshableView is simulated
 * with raw touch events after a trip's gas is changed in the store, so the new figure proves the
 * reload fetched fresh data. A user without a car is logged in to see zero figures, the add-car
 * prompt from a tile, and the car tab's dialog leading to CarEditActivity.
 */
package com.daldemex.iov.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldemex.iov.carmaneger.CarEditActivity;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.registerlogin.IOVMainActivity;
import com.daldemex.iov.views.RefreshableView;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: the day's figures, another day, pull to refresh, the no-car branch. */
public class HomeTest extends AppTestBase {

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void homeShowsTodaysFiguresThenAnotherDayFromThePicker() {
        loginAsDemo();
        assertEquals("京A  12345", text("iov_main_username_txt"));
        assertEquals(View.VISIBLE, host.find("iov_top_title_left_msg_txt").getVisibility());
        // today: the seed's trips 7 and 8
        assertEquals("13.9", text("iov_main_miles_txt"));
        assertEquals("57", text("iov_driver_high_txt"));
        assertEquals("1.2", text("iov_main_now_oil_txt"));

        host.tap("iov_main_data");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH counts from 0, so the expected label adds 1, e.g. a MONTH of 2 shows as
        // 3月.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(1500);
        assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日",
                text("iov_main_calendar_txt"));
        // yesterday: trips 3 to 6
        assertEquals("2.5", text("iov_main_now_oil_txt"));
    }

    @Test
    public void pullingDownReloadsTheDay() {
        loginAsDemo();
        assertEquals("1.2", text("iov_main_now_oil_txt"));
        JsonObject trip = server.store().first("trips", "trip_id", 8);
        // Trip 8's gas becomes 2.38, so the fuel figure after the pull must move from 1.2 to 3.2.
        trip.addProperty("gas", 2.38);
        RefreshableView refresh = (RefreshableView) host.find("iov_main_refresh");
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 100 and moves 300 then 400 pixels lower before lifting; the
        // moves must come before the up so the view is pulled far enough to refresh on release.
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, 100, 500, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
        host.settle(2000);
        assertEquals("3.2", text("iov_main_now_oil_txt"));
        // After the reload the view must be back in its finished state, not left refreshing.
        assertEquals(RefreshableView.STATUS_REFRESH_FINISHED, refresh.getStatusPullToRefresh());
    }

    @Test
    public void withoutACarTheTilesAndTheCarTabOfferToAddOne() {
        // launch starts the app without the demo login, so login can use a user who has no car.
        launch();
        assertEquals(IOVMainActivity.class, login("13800000006", "123456").getClass());
        assertEquals("0.0", text("iov_main_miles_txt"));
        host.tap("iov_main_li_oil");
        // The dialog's message is found by its text, through host.find.
        assertNotNull(host.find("您还未添加车辆，请及时添加车辆！"));
        host.find("取消").performClick();
        host.settle(200);
        host.tap("car");
        host.find("确定").performClick();
        // Idling the main looper lets the dialog's button start the activity before its intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(CarEditActivity.class.getName(), started.getComponent().getClassName());
        // The extras type 1 and from add are checked on the started intent; the started screen
        // itself is not.
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals("add", started.getStringExtra("from"));
    }
}
