/*
 * Drives the my-cars screen against the stub server, logged in as the demo user. Each test resets
 * the car table, opens the list, and acts on a row, on the row popup or on the row's own button.
 * It then checks both the stored car or user record and what the list shows. The helpers find a
 * row by the car number it displays and read one of its TextViews, so most assertions do not
 * depend on row order. Only the taps go by item index. Every popup action is confirmed through the
 * same dialog button before the server changes.
 */
package com.daldemex.iov.usersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.carmaneger.CarEditActivity;
import com.daldemex.iov.host.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** My cars: the list, the row popup (default, bind/unbind, edit, delete) and the row's bind/unbind button. */
public class MyCarListTest extends AppTestBase {

    /**
     * Runs before every test. It clears and refills the cars table from the seed, in the list the
     * store returns. This undoes the adds, deletes and binds of earlier tests. Resetting user 1's
     * car_id to 1 restores the default car that setDefaultCarFromThePopup moves.
     */
    @Before
    public void seedCars() {
        List<JsonObject> cars = server.store().table("cars");
        cars.clear();
        cars.addAll(Store.fromSeed().table("cars"));
        server.store().user(1).car_id = 1;
    }

    private void openMyCars() {
        loginAsDemo();
        host.open(new Intent(RuntimeEnvironment.getApplication(), MyCarListActivity.class));
        // The pause lets the list load before the helpers read its children.
        host.settle(1000);
    }

    /** The row (list child) that shows this car number. */
    private ViewGroup row(String carNo) {
        ListView list = (ListView) host.find("mycar_listview");
        // Only children that are currently laid out are searched. So a car that is not shown gives
        // null, and deleteCarAfterConfirm reads null as "row gone".
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // contentEquals compares with the CharSequence the TextView holds, so the text does
            // not need converting to a String first.
            if (carNo.contentEquals(((TextView) row.findViewById(R.id.mycar_num)).getText())) {
                return row;
            }
        }
        return null;
    }

    private String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonObject car(int id) {
        return server.store().first("cars", "car_id", id);
    }

    @Test
    public void listShowsEachCarAndTheLastRowAddsOne() {
        openMyCars();
        // The first seeded car is the default one with a bound box. It shows the bound suffix, the
        // default marker and the unbind label. The second car has no box, so its button reads
        // bind.
        ViewGroup first = row("京A12345");
        assertEquals("大众(已绑定设备)", text(first, R.id.mycar_info));
        assertEquals(View.VISIBLE, first.findViewById(R.id.mycar_default_img).getVisibility());
        assertEquals("解绑", text(first, R.id.mycar_unbind));
        assertEquals("丰田", text(row("京B67890"), R.id.mycar_info));
        assertEquals("绑定", text(row("京B67890"), R.id.mycar_unbind));
        // The count is 3: the two seeded cars plus a trailing add row. The add row is found by its
        // text in the car number field, and its bind button is invisible.
        assertEquals(3, ((ListView) host.find("mycar_listview")).getCount());
        assertEquals(View.INVISIBLE, row("添加我的爱车").findViewById(R.id.mycar_unbind).getVisibility());

        // Position 2 is that add row, and tapping it opens the car edit screen titled for adding.
        host.item("mycar_listview", 2);
        assertEquals(CarEditActivity.class, host.current().getClass());
        assertEquals("添加车辆", ((TextView) host.find("title")).getText().toString());
    }

    /** AddCarActivity (opened as the README says): brand, series and model from car/carType, then car/add. */
    @Test
    public void addCarScreenAddsTheCarPickedInItsDropDowns() {
        loginAsDemo();
        host.open(new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class));
        host.settle(1000);
        // Each prompt opens its drop-down, and entry 0 is chosen, so the first brand, then series,
        // then model are picked in turn.
        for (String dropDown : new String[] {"请选择品牌", "请选择车系", "请选择车型"}) {
            host.tap(dropDown);
            host.item("listView", 0);
            host.settle(500);
        }
        // Only the digits are typed. The stored number carries a prefix the screen adds, and ct_id
        // is the model that the three first picks lead to.
        host.type("addcar_car_no_ed", "12345");
        host.tap("addcar_save");
        host.settle(1000);
        assertEquals(10101, Store.num(server.store().first("cars", "car_no", "粤A12345"), "ct_id"));
        host.open(new Intent(RuntimeEnvironment.getApplication(), MyCarListActivity.class));
        host.settle(1000);
        assertEquals("大众", text(row("粤A12345"), R.id.mycar_info));
    }

    @Test
    public void setDefaultCarFromThePopup() {
        openMyCars();
        // Opens the popup for position 1, the second seeded car. dialog_findpsw is the confirm
        // button used by every popup action in these tests.
        host.item("mycar_listview", 1);
        host.tap("mycar_setdefault");
        host.tap("dialog_findpsw");
        host.settle(1000);
        // The new default shows in three places: the server's user record, DateUtils' local car
        // id, and the default marker, which moves from the first row to the second.
        assertEquals(2, server.store().user(1).car_id);
        assertEquals(2, DateUtils.getCarId());
        assertEquals(View.VISIBLE, row("京B67890").findViewById(R.id.mycar_default_img).getVisibility());
        assertEquals(View.INVISIBLE, row("京A12345").findViewById(R.id.mycar_default_img).getVisibility());
    }

    @Test
    public void deleteCarAfterConfirm() {
        openMyCars();
        host.item("mycar_listview", 1);
        host.tap("mycar_del");
        host.tap("dialog_findpsw");
        host.settle(1000);
        // The car is removed from the store and from the list. The count drops from 3 to 2, and
        // the add row remains.
        assertNull(car(2));
        assertNull(row("京B67890"));
        assertEquals(2, ((ListView) host.find("mycar_listview")).getCount());
    }

    @Test
    public void popupUnbindsTheBoxAfterConfirm() {
        openMyCars();
        host.item("mycar_listview", 0);
        host.tap("mycar_bind_unbind");
        host.tap("dialog_findpsw");
        // Unbinding needs two confirmations: the popup's confirm dialog, then a second dialog
        // tapped by its button text.
        host.tap("确定");
        host.settle(1000);
        assertEquals(0, Store.num(car(1), "obd_bind"));
        assertEquals("绑定", text(row("京A12345"), R.id.mycar_unbind));
    }

    @Test
    public void rowButtonBindsATypedBoxNumberButNotOneBoundElsewhere() {
        openMyCars();
        // The row's own button is clicked directly rather than the list item, so the box number
        // dialog opens without the popup.
        row("京B67890").findViewById(R.id.mycar_unbind).performClick();
        host.settle(300);
        host.type("editdialog_editbox", "OBD000001");
        host.tap("citywheel_OK");
        host.settle(1000);
        // OBD000001 belongs to another car in the seed, so the server refuses with a toast, and
        // car 2 stays unbound.
        assertEquals("该设备号已被其他车辆绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.num(car(2), "obd_bind"));

        // A number nobody holds is accepted: the number is stored, obd_bind becomes 1 and the info
        // label gains the bound suffix.
        row("京B67890").findViewById(R.id.mycar_unbind).performClick();
        host.settle(300);
        host.type("editdialog_editbox", "OBD900002");
        host.tap("citywheel_OK");
        host.settle(1000);
        assertEquals("OBD900002", Store.str(car(2), "obd_no"));
        assertEquals(1, Store.num(car(2), "obd_bind"));
        assertEquals("丰田(已绑定设备)", text(row("京B67890"), R.id.mycar_info));
    }
}
