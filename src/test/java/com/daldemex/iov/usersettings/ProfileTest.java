/*
 * Tests the personal info screen and the address screen as the demo user, reached through the mine
 * tab's header. Edits go through dialogs confirmed by citywheel_OK, which the text box, the date
 * picker and the city wheel all share. Each test then checks the stub server's user or address
 * record and the labels shown. City picks are made by wheel index. The expected ids and names come
 * from CityDataProvider with the same indexes, so no city table is written into the test. The
 * avatar test feeds the gallery and crop results to onActivityResult itself.
 */
package com.daldemex.iov.usersettings;

import static com.daldemex.iov.usersettings.MineTabTest.opens;
import static com.daldemex.iov.usersettings.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.daldemex.data.CityDataProvider;
import com.daldemex.data.CityEntry;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.registerlogin.FindPwdActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Profile (user/info, the edit dialogs, the avatar) and the address screen. */
public class ProfileTest extends AppTestBase {

    /**
     * Returns the profile activity so the avatar test can deliver activity results to it.
     */
    private Activity openProfile() {
        loginAsDemo();
        host.tap("my");
        host.settle(1000);
        host.tap("myindex_head_bg");
        host.settle(1500);
        assertEquals(PersonalInfoActivity.class, host.current().getClass());
        return host.current();
    }

    private String text(String id) {
        return MineTabTest.text(host.find(id));
    }

    @Test
    public void profileShowsTheInfoAndSavesEachField() {
        openProfile();
        assertEquals("演示车主", text("usersetting_userinfo_nickname_txt"));
        assertEquals("13800000000", text("usersetting_userinfo_mobile_txt"));
        assertEquals("男", text("usersetting_userinfo_sex_txt"));
        // The seeded city label separates province and district with three spaces. The labels
        // written after a wheel pick below use two.
        assertEquals("北京市   西城区", text("usersetting_userinfo_city_txt"));

        host.tap("usersetting_userinfo_nickname_re");
        host.type("editdialog_editbox", "周末车主");
        host.tap("citywheel_OK");
        host.tap("usersetting_userinfo_name_re");
        host.type("editdialog_editbox", "张三");
        host.tap("citywheel_OK");
        host.tap("usersetting_userinfo_sex_re");
        host.tap("woman_re");
        host.tap("usersetting_userinfo_birthday_re");
        // The birthday is confirmed without turning the wheels, so the test compares the stored
        // birthday with the label rather than with a fixed date.
        host.tap("citywheel_OK");
        host.tap("usersetting_userinfo_city_re");
        // getCities(1, 0) lists the provinces, and getCities(province id, 1) lists that province's
        // cities. Indexes 17 and 2 here match the wheel items picked next.
        List<CityEntry> provinces = new CityDataProvider(host.current()).getCities(1, 0);
        List<CityEntry> cities = new CityDataProvider(host.current()).getCities(provinces.get(17).id, 1);
        host.item("citywheel_city", 17);
        host.item("citywheel_city2", 2);
        host.tap("citywheel_OK");
        host.settle(1500);

        Store.User user = server.store().user(1);
        assertEquals("周末车主", user.nickname);
        assertEquals("张三", user.realname);
        // Choosing woman_re stores sex 2, and the label switches to the female text.
        assertEquals(2, user.sex);
        assertEquals(cities.get(2).id, user.city_id);
        assertEquals(text("usersetting_userinfo_birthday_txt"), user.birthday);
        assertEquals("周末车主", text("usersetting_userinfo_nickname_txt"));
        assertEquals("女", text("usersetting_userinfo_sex_txt"));
        assertEquals(provinces.get(17).name + "  " + cities.get(2).name, text("usersetting_userinfo_city_txt"));

        // the server's check: a nickname over 16 characters is refused and told
        host.tap("usersetting_userinfo_nickname_re");
        // The name has 17 characters, one past the limit. After the refusal the label still shows
        // the nickname saved earlier.
        host.type("editdialog_editbox", "一二三四五六七八九十一二三四五六七");
        host.tap("citywheel_OK");
        host.settle(1000);
        assertEquals("昵称不能为空且不超过16个字", ShadowToast.getTextOfLatestToast());
        assertEquals("周末车主", text("usersetting_userinfo_nickname_txt"));

        // opens returns the intent the click starts. Resetting the password reuses FindPwdActivity
        // with a title extra.
        Intent reset = opens(host.find("usersetting_userinfo_resetpsw_re"));
        assertEquals(FindPwdActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("重置密码", reset.getStringExtra("title"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        Activity profile = openProfile();
        // Writes a 60 by 60 blue PNG into the cache so the gallery result has a real file to point
        // at.
        File picture = new File(profile.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        host.tap("usersetting_personal_img_re");
        host.find("personal_option_add_pic").performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getAction());
        host.settle(200);
        // Request code 1 carries the picked image. The screen answers by starting the crop action
        // on the same file path.
        shadowOf(profile).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture.getPath(), crop.getData().getPath());
        host.settle(200);
        // Request code 2 returns the cropped bitmap in the data extra, and the upload follows. The
        // longer pause lets it finish before the store is read.
        shadowOf(profile).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        host.settle(2000);

        String avatar = server.store().user(1).avatar;
        // The stored avatar path starts with /files/avatar_1_. The store keeps the uploaded file
        // under the part after /files/, and the picture is drawn into the profile image.
        assertTrue(avatar, avatar.startsWith("/files/avatar_1_"));
        assertNotNull(server.store().file(avatar.substring("/files/".length())));
        assertNotNull(((BitmapDrawable) ((ImageView) host.find("usersetting_userinfo_userimg")).getDrawable()).getBitmap());

        // the camera is the other way in
        host.tap("usersetting_personal_img_re");
        // The camera option starts the image capture action instead of a pick.
        host.find("personal_option_add_cam").performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getAction());
    }

    @Test
    public void addressShowsTheSavedOneAndSavesCityAndStreet() {
        openProfile();
        host.tap("usersetting_userinfo_addr_re");
        host.settle(1500);
        assertEquals(MyAddrActivity.class, host.current().getClass());
        // The seeded address shows the contact name and province and district run together with no
        // space.
        assertEquals("张先生", text("editaddr_name_edit"));
        assertEquals("北京市西城区", text("editaddr_addr_txt"));

        host.tap("editaddr_addr_txt");
        List<CityEntry> provinces = new CityDataProvider(host.current()).getCities(1, 0);
        List<CityEntry> cities = new CityDataProvider(host.current()).getCities(provinces.get(1).id, 1);
        // Province index 1, city index 3. After confirming, the label joins their names with two
        // spaces.
        host.item("citywheel_city", 1);
        host.item("citywheel_city2", 3);
        host.tap("citywheel_OK");
        assertEquals(provinces.get(1).name + "  " + cities.get(3).name, text("editaddr_addr_txt"));
        host.type("editaddr_addr_detail_edit", "卫津路92号");
        host.tap("editaddr_saveaddr");
        host.settle(1500);
        // Saving toasts success and returns to the profile. The stored record holds the picked
        // province id, city id and typed street.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PersonalInfoActivity.class, host.current().getClass());
        JsonObject saved = server.store().first("addresses", "user_id", 1);
        assertEquals(provinces.get(1).id, Store.num(saved, "province_id"));
        assertEquals(cities.get(3).id, Store.num(saved, "city_id"));
        assertEquals("卫津路92号", Store.str(saved, "address"));
    }
}
