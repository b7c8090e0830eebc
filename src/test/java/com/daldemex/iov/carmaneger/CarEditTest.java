/*
 * Robolectric tests of adding, viewing, editing and canceling a car, checked against the test
 * server's cars table and the user records. seedCars restores the table and user 1's current car
 * before each test, so no test depends on another's changes. Values are picked on the wheel
 * dialogs through pickType and host.item, saved with right_txt, and settle waits for the request
 * round trip.
 */
package com.daldemex.iov.carmaneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.commoncomponent.qrscan.QrCaptureActivity;
import com.daldemex.iov.DateUtils;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.usersettings.MyCarListActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** Adding, viewing, editing and resetting a car; the box number by QR scan. */
public class CarEditTest extends AppTestBase {

    /**
     * Runs before every test: the cars table goes back to the seed and user 1's current car back
     * to 1, whatever an earlier test added.
     */
    @Before
    public void seedCars() {
        List<JsonObject> cars = server.store().table("cars");
        cars.clear();
        cars.addAll(Store.fromSeed().table("cars"));
        server.store().user(1).car_id = 1;
    }

    /**
     * settle lets the car list request finish before the list is read.
     */
    private void openMyCars() {
        host.open(new Intent(RuntimeEnvironment.getApplication(), MyCarListActivity.class));
        host.settle(1000);
    }

    /**
     * setClass keeps the extras the caller put on the intent.
     */
    private void openCarEdit(Intent extras) {
        host.open(extras.setClass(RuntimeEnvironment.getApplication(), CarEditActivity.class));
        host.settle(1000);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * First car record in the server store whose field equals the value.
     */
    private JsonObject car(String field, Object value) {
        return server.store().first("cars", field, value);
    }

    /** Brand, series and model, each picked on its wheel (the next wheel's list comes from car/carType). */
    private void pickType(int brand, int series, int model) {
        // Brand and series each need settle(500), because the next wheel's list is loaded only
        // after that pick.
        host.tap("pinpai_txt");
        host.item("wheel", brand);
        host.tap("ok");
        host.settle(500);
        host.tap("chexi_txt");
        host.item("wheel", series);
        host.tap("ok");
        host.settle(500);
        host.tap("chexing_txt");
        host.item("wheel", model);
        host.tap("ok");
    }

    @Test
    public void addCarThroughTheWheels() {
        loginAsDemo();
        openMyCars();
        // The demo account has two seeded cars, so position 2 is the add row after them.
        host.item("mycar_listview", 2);
        host.settle(500);
        // Positions are zero-based; with the seed, brand 2, series 1 and model 0 are stored as
        // cb_id 3, serie_id 302 and ct_id 30201.
        pickType(2, 1, 0);
        host.tap("youhao_txt");
        // Fuel wheel position 3 is stored as oil_type 3.
        host.item("wheel", 3);
        host.tap("ok");
        host.tap("chepaihao_ed");
        host.item("wheel1", 1);
        host.item("wheel3", 5);
        host.tap("ok");
        host.tap("chejiahao_right_img");
        // The help button must show a picture, which is then closed.
        assertNotNull(((ImageView) host.find("help")).getDrawable());
        host.tap("closed");
        host.type("sheb_ed", "OBD900003");
        host.type("chejiahao_ed", "LHGFA1234");
        host.tap("right_txt");
        host.settle(1500);

        JsonObject car = car("car_no", "沪A50000");
        assertEquals(3, Store.num(car, "cb_id"));
        assertEquals(302, Store.num(car, "serie_id"));
        assertEquals(30201, Store.num(car, "ct_id"));
        assertEquals(3, Store.num(car, "oil_type"));
        assertEquals("OBD900003", Store.str(car, "obd_no"));
        assertEquals("LHGFA1234", Store.str(car, "car_vin"));
        // After saving, the app is back on the list and the new plate is shown there.
        assertEquals(MyCarListActivity.class, host.current().getClass());
        assertNotNull(host.find("沪A50000"));
    }

    @Test
    public void theFirstCarAddedBecomesTheCurrentCar() {
        launch();
        login("13800000002", "123456");
        openMyCars();
        // A new account has no cars, so the only row is the add row.
        assertEquals(1, ((ListView) host.find("mycar_listview")).getCount());
        host.item("mycar_listview", 0);
        pickType(0, 0, 0);
        host.tap("chepaihao_ed");
        // Confirming the plate dialog without moving a wheel gives the plate checked below.
        host.tap("ok");
        host.type("sheb_ed", "OBD900004");
        host.tap("right_txt");
        host.settle(1500);

        int id = Store.num(car("car_no", "京A00000"), "car_id");
        // Both the server's user record and the app side must take the new car as the current one.
        assertEquals(id, server.store().user(2).car_id);
        assertEquals(id, DateUtils.getCarId());
        assertNotNull(host.find("京A00000"));
    }

    @Test
    public void aCarWithoutBrandOrPlateIsRefused() {
        loginAsDemo();
        // type 1 opens an empty add form.
        openCarEdit(new Intent().putExtra("type", 1));
        host.type("sheb_ed", "OBD900005");
        host.tap("right_txt");
        // The brand is checked before the plate, so the first message is about the brand.
        assertEquals("请填写车辆品牌", ShadowToast.getTextOfLatestToast());
        pickType(0, 0, 0);
        host.tap("right_txt");
        host.settle(500);
        assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
        assertEquals(CarEditActivity.class, host.current().getClass());
        // Neither attempt reached the server: only the two seeded cars remain.
        assertEquals(2, server.store().table("cars").size());
    }

    @Test
    public void editFromMyCarsSavesAndGoesBackToView() {
        loginAsDemo();
        openMyCars();
        host.item("mycar_listview", 0);
        // Item 0 opens the car in view mode; mycar_edit switches it to editing.
        host.tap("mycar_edit");
        host.settle(1000);
        assertEquals("京A12345", text("chepaihao_ed"));
        host.type("fadongji_ed", "EA888");
        host.tap("youhao_txt");
        host.item("wheel", 3);
        host.tap("ok");
        host.tap("right_txt");
        host.settle(1000);

        JsonObject car = car("car_id", 1);
        assertEquals("EA888", Store.str(car, "car_engine_no"));
        assertEquals(3, Store.num(car, "oil_type"));
        assertEquals("京A12345", Store.str(car, "car_no"));
        // After saving, the page is back in view mode: the right button reads "编缉" and the fields
        // are disabled.
        assertEquals("编缉", text("right_txt"));
        assertFalse(host.find("fadongji_ed").isEnabled());
    }

    @Test
    public void cancelInEditBringsBackTheStoredValues() {
        loginAsDemo();
        // A car_id extra opens the stored car in view mode; right_txt starts editing and left_txt
        // cancels it.
        openCarEdit(new Intent().putExtra("car_id", 1));
        assertEquals("编缉", text("right_txt"));
        host.tap("right_txt");
        host.type("chejiahao_ed", "CHANGED");
        host.tap("left_txt");
        assertEquals("LFV2A21K8E3012345", text("chejiahao_ed"));
        assertEquals("编缉", text("right_txt"));
        // Canceling sent nothing: the server still holds the old number.
        assertEquals("LFV2A21K8E3012345", Store.str(car("car_id", 1), "car_vin"));
    }

    @Test
    public void aScannedQrCodeFillsTheBoxNumber() throws Exception {
        loginAsDemo();
        openCarEdit(new Intent().putExtra("type", 1));
        host.tap("sheb_right_img");
        // A 200 by 200 QR of the box number is drawn into a bitmap and given straight to
        // decodeFrame, so no camera is needed.
        BitMatrix code = new QRCodeWriter().encode("OBD900006", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ((QrCaptureActivity) host.current()).decodeFrame(frame);
        host.settle(1000);
        // The scanner closes and puts the decoded text into the box-number field.
        assertEquals(CarEditActivity.class, host.current().getClass());
        assertEquals("OBD900006", text("sheb_ed"));
    }
}
