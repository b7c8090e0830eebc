/*
 * Covers a merchant's detail screen, reached either by the car wash list's row through openCarWash
 * or directly by an intent carrying shop_id. The tests read the header, coupon and comment texts
 * with Screen and check that the call dialog starts an ACTION_CALL intent. Comments load ten to a
 * page, with the next page arriving when the last row is selected. A comment posted through
 * AddCommentMainActivity shows up on the reloaded list. A coupon is exchanged for points until the
 * store's balance runs short. shown pulls comment contents out of the list's adapter items.
 */
package com.daldemex.iov.findings;

import static com.daldemex.iov.findings.Screen.text;
import static com.daldemex.iov.findings.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RatingBar;

import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.dataparse.datatype.ParkCommentsQueryRequestResult;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** A merchant's detail: coupons, comments a page at a time, the call, a new comment, a coupon's exchange. */
public class MerchantDetailTest extends AppTestBase {

    /** The car wash list's nearest row: 车洁士洗车(王府井店), shop 7, three comments and one coupon. */
    private void openCarWash() {
        loginAsDemo();
        host.tap("found");
        host.settle(1500);
        host.tap("finding_car_wash");
        host.settle(2000);
        // Row 1 is used because row 0 holds the recommended shop that heads the list.
        host.item("parking_data_list", 1);
        host.settle(2000);
    }

    @Test
    public void couponsCommentsAndCall() {
        openCarWash();
        assertEquals("车洁士洗车(王府井店)", text(host, "parking_info_src_poi"));
        assertEquals("洗车8.5折券", text(host, "merchant_coupon_title"));
        assertTrue(texts(host, "parking_rating").contains("用洗车券打了8.5折，很划算。"));
        host.tap("parking_breaf_intro_tel");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work runs through the main looper, so it is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01065221234", call.getDataString());
    }

    @Test
    public void byShopIdCommentsLoadTenAPage() {
        // Twelve comments with distinct contents, each a minute older than the last, make one full
        // page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("uid", 8);
            c.addProperty("user_name", "车友" + i);
            c.addProperty("rank", 4);
            c.addProperty("content", "第" + i + "条");
            c.addProperty("add_time", Store.now() - i * 60);
            server.store().table("comments").add(c);
        }
        loginAsDemo();
        host.open(new Intent(RuntimeEnvironment.getApplication(), FindingCommonItemDetailActivity.class).putExtra("shop_id", 8));
        host.settle(2000);
        assertEquals("洗车店", text(host, "parking_title_text"));
        assertEquals("距离：931m", text(host, "parking_breaf_intro_dis"));
        ListView list = (ListView) host.find("parking_data_list");
        // shown counts only Comment items, so header and other rows do not change the size.
        assertEquals(10, shown(list).size());
        // the last row on screen asks for the next page
        list.setSelection(list.getCount() - 1);
        host.settle(1500);
        List<String> all = shown(list);
        assertEquals(12, all.size());
        // The set check proves the second page added the two remaining comments rather than
        // repeating rows of the first.
        assertEquals(12, new HashSet<>(all).size());
    }

    @Test
    public void addCommentThenTheListReloads() {
        openCarWash();
        host.tap("parking_comment_edit");
        assertEquals(AddCommentMainActivity.class, host.current().getClass());
        // the stand-in refuses a comment without text
        host.tap("comment_title_confirm");
        host.settle(1000);
        assertEquals("评论失败!", ShadowToast.getTextOfLatestToast());
        ((RatingBar) host.find("comment_startlevel_set")).setRating(4);
        host.type("comment_edit", "洗得干净，价格公道");
        // Posting anonymously is why the new row's name reads 匿名用户 instead of the user's.
        host.tap("anon_comment");
        host.tap("comment_title_confirm");
        host.settle(1000);
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        // The extra wait lets the comment screen close and the detail list reload before its first
        // rows are read.
        host.settle(3500);
        assertEquals(FindingCommonItemDetailActivity.class, host.current().getClass());
        assertEquals("匿名用户", texts(host, "parking_rating_user_name").get(0));
        assertEquals("洗得干净，价格公道", texts(host, "parking_rating").get(0));
        // The last stored comment of uid 7 is the one just posted, and its rank follows the rating
        // set above.
        List<JsonObject> stored = server.store().find("comments", "uid", 7);
        assertEquals(4, Store.num(stored.get(stored.size() - 1), "rank"));
    }

    @Test
    public void couponExchangeSpendsPointsOrIsRefused() {
        openCarWash();
        host.item("merchant_coupon_list", 0);
        host.settle(2000);
        assertEquals(CouponMerchantActivity.class, host.current().getClass());
        assertEquals("洗车8.5折券", text(host, "coupon_title"));
        assertEquals("兑换规则: 花费50", text(host, "coupon_use_rule"));
        assertEquals(2, texts(host, "coupon_merchant_name").size());
        // Points and coupons are read first so the asserts check a change of 50 and of one.
        int points = server.store().points(1), coupons = server.store().find("user_coupons", "user_id", 1).size();
        host.tap("coupon_exchange");
        // The exchange asks for confirmation; 确定 is the text of the dialog's button.
        host.tap("确定");
        host.settle(1000);
        assertEquals("您已成功兑换该卡券，请到我的卡券包中查看！", ShadowToast.getTextOfLatestToast());
        assertEquals(points - 50, server.store().points(1));
        assertEquals(coupons + 1, server.store().find("user_coupons", "user_id", 1).size());
        // not enough points left: the stand-in refuses and nothing is given
        server.store().addPoints(1, -server.store().points(1) + 20, "测试", "test");
        host.tap("coupon_exchange");
        host.tap("确定");
        host.settle(1000);
        assertEquals("积分不足，无法兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(coupons + 1, server.store().find("user_coupons", "user_id", 1).size());
    }

    private static List<String> shown(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ParkCommentsQueryRequestResult.Comment) {
                out.add(((ParkCommentsQueryRequestResult.Comment) item).content);
            }
        }
        return out;
    }
}
