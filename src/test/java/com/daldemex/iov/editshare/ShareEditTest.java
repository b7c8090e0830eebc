/*
 * Drives the share editor end to end under Robolectric, using the `host` driver and stub `server`
 * inherited from `AppTestBase`. It logs in as the demo user, opens a trip from the track screen
 * and enters the editor through its gallery menu. It then returns a generated PNG as the gallery
 * result and checks the picture, the trip figures and the visibility the tabs set. It also checks
 * a save that fails, a save that succeeds, and the `share4` points record written after a share
 * result.
 */
package com.daldemex.iov.editshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.vehicletrack.VehicleTrackActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The share editor opened from a trip: the picture from the gallery, the three tabs, capture and share. */
public class ShareEditTest extends AppTestBase {

    /**
     * Looks a view up by its id name through `host` and returns its text; a view that is not a
     * `TextView` throws `ClassCastException`.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void aTripOnAGalleryPictureInTheThreeTabsIsCapturedAndShared() throws Exception {
        loginAsDemo();
        host.tap("add");
        host.tap("iov_add_tra");
        // The trip row is looked up on the track screen right after this wait, so the list must be
        // filled by then.
        host.settle(1500);
        ((VehicleTrackActivity) host.current()).findViewById(R.id.track_item_trip_view).performClick();
        host.settle(1500);
        host.tap("track_detail_menu_takepic");
        host.tap("share_menus_gallery");
        host.settle(500);
        // The cast assumes the gallery tap left the share editor on top; any other screen fails
        // here with `ClassCastException`.
        ShareEditActivity e = (ShareEditActivity) host.current();
        // the gallery hands back a picture
        File picture = new File(e.getExternalFilesDir(null), "picked.png");
        // A 300 by 400 picture in solid blue; for PNG, Android ignores the quality argument of
        // 100.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 1 with `RESULT_OK` and a file Uri is what the editor must recognise as the
        // gallery's reply before it loads the picture.
        shadowOf(e).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.settle(300);
        assertNotNull(((ImageView) host.find("img_share_view")).getDrawable());
        // 9.8 and 32 are the stub server's figures for the demo user's trip.
        assertEquals("9.8", text("share_info_trips_mileage_value"));
        assertEquals("32", text("share_info_trips_duration"));
        View route = e.findViewById(R.id.share_info_trips_trip_shape);
        assertEquals(View.VISIBLE, route.getVisibility());
        // `INVISIBLE` rather than `GONE`: the route keeps its layout space when the simple tab
        // hides it.
        host.tap("text_share_simple");
        assertEquals(View.INVISIBLE, route.getVisibility());
        host.tap("text_share_trip");
        assertEquals(View.VISIBLE, route.getVisibility());
        assertEquals(View.INVISIBLE, e.findViewById(R.id.share_info_trips_city_date).getVisibility());

        File dir = e.getExternalFilesDir(null);
        // with a file where the folder should be, the save fails: it says so and closes its dialog
        File aside = new File(dir.getPath() + ".aside");
        // Moving the folder aside and creating a plain file at its path makes any write under it
        // fail.
        dir.renameTo(aside);
        dir.createNewFile();
        host.tap("share_title_menu_share");
        host.settle(1000);
        // The toast text doubles as the assertion message, so a failure shows what the toast
        // actually said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("image_"));
        assertFalse(e.savingDialog.isShowing());
        // The placeholder file must be deleted before the rename, or the rename cannot restore the
        // folder.
        dir.delete();
        aside.renameTo(dir);
        host.tap("share_title_menu_share");
        host.settle(1000);
        // Exactly one `image_` file is expected, written by the second tap into the restored
        // folder.
        assertEquals(1, dir.list((d, name) -> name.startsWith("image_")).length);
        // Counting the `share4` records first makes the later check relative to whatever the store
        // was seeded with.
        long records = server.store().find("integral", "user_id", 1).stream().filter(r -> "share4".equals(Store.str(r, "kind"))).count();
        // Request code 100 with `RESULT_OK` and no data reports a finished share; the editor is
        // expected to add exactly one `share4` record for user 1.
        shadowOf(e).callOnActivityResult(100, Activity.RESULT_OK, null);
        host.settle(1000);
        assertEquals(records + 1, server.store().find("integral", "user_id", 1).stream()
                .filter(r -> "share4".equals(Store.str(r, "kind"))).count());
    }
}
