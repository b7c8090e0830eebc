/*
 * Tests the mine tab (`MyIndex`) against the stub store. The checks cover the figures it shows,
 * the screen each row asks for, and a reload when the tab comes back into view. Two further tests
 * cover the like flow on `MyIndex_Index` and the weekly ranking with its own-row footer, single
 * like and share. `opens` clicks a view and takes the recorded intent off Robolectric's queue, so
 * no screen is actually started. `target` reduces that intent to the class or action it names,
 * which the row table compares against.
 */
package com.daldemex.iov.usersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.carmaneger.CarEditActivity;
import com.daldemex.iov.findings.MaintainRecordActivity;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.msgpush.MsgListActivity;
import com.daldemex.iov.offlinemap.MapOfflineActivity;
import com.daldemex.iov.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab (MyIndex) and what it opens: my index page, the ranking, the pending page. */
public class MineTabTest extends AppTestBase {

    /**
     * Static so that `PointsAndCouponsTest` can import it; it throws `ClassCastException` for a
     * view that is not a `TextView`.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    String text(String id) {
        return text(host.find(id));
    }

    /** Clicks the view and returns the screen it asks for, without opening it. */
    static Intent opens(View v) {
        // The click only records the intent. Popping it, and the matching for-result entry if any,
        // keeps one row's intent from being read as the next row's. Nothing started gives `null`.
        v.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        return intent;
    }

    Intent opens(String id) {
        return opens(host.find(id));
    }

    static String target(Intent intent) {
        // Explicit intents name a class; implicit ones, such as the `buy_re` browser intent, name
        // only an action.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    Activity openMineTab() {
        loginAsDemo();
        host.tap("my");
        host.settle(1000);
        // Fails early if the `my` tab did not leave `MyIndex` in front.
        assertEquals(MyIndex.class, host.current().getClass());
        return host.current();
    }

    @Test
    public void mineTabShowsTheUsersFiguresOpensItsRowsAndReloadsOnResume() {
        openMineTab();
        assertEquals("演示车主", text("nickname"));
        // Points and unread count are read from the store, not fixed, so seeding elsewhere does
        // not break these checks.
        assertEquals(String.valueOf(server.store().points(1)), text("integral"));
        assertEquals("20", text("coin"));
        assertEquals("2", text("coupon"));
        assertEquals(String.valueOf(server.store().unread(1)), text("iov_top_title_left_msg_txt"));
        assertEquals(View.VISIBLE, host.find("myindex_sex_img").getVisibility());

        // Each pair is a view id name and the class name or action its click must ask for;
        // `row[0]` is the assertion message, so a failure names the row.
        String[][] rows = {{"myindex_head_bg", PersonalInfoActivity.class.getName()}, {"car_maneger", MyCarListActivity.class.getName()},
                {"ranking_re", RankingActivity.class.getName()}, {"rank_re", MyIndex_Index.class.getName()},
                {"integral_li", IntegralActivity.class.getName()}, {"coin_li", PendingActivity.class.getName()},
                {"coupon_li", MineCouponActivity.class.getName()}, {"maintain_re", MaintainRecordActivity.class.getName()},
                {"mapoffline_re", MapOfflineActivity.class.getName()}, {"iov_title_left_re", MsgListActivity.class.getName()},
                {"iov_title_right_re", GeneralSetting.class.getName()}, {"buy_re", Intent.ACTION_VIEW}};
        for (String[] row : rows) {
            assertEquals(row[0], row[1], target(opens(row[0])));
        }
        Intent car = opens("car_edit");
        assertEquals(CarEditActivity.class.getName(), target(car));
        // The default of 0 means a missing `car_id` extra also fails the check.
        assertEquals(1, car.getIntExtra("car_id", 0));
        Intent sign = opens("dailytask_re");
        assertEquals(WebViewActivity.class.getName(), target(sign));
        // The URL is printed as the message if it lacks the sign query.
        assertTrue(sign.getStringExtra("url"), sign.getStringExtra("url").contains("c=html5&a=sign"));
        assertEquals("每日签到", sign.getStringExtra("title"));

        // back from a child screen the page asks again
        server.store().user(1).nickname = "周末车主";
        // The nickname is changed in the store before leaving, so the name shown later can only be
        // new if `MyIndex` asks the server again on return.
        host.tap("coin_li");
        assertEquals(PendingActivity.class, host.current().getClass());
        assertEquals("我的元宝", text("iov_top_title"));
        // On `PendingActivity` this id is the back control; on `MyIndex` the same id opens
        // messages.
        host.tap("iov_title_left_re");
        host.settle(1000);
        assertEquals(MyIndex.class, host.current().getClass());
        assertEquals("周末车主", text("nickname"));
        // Puts back the seeded name that the checks at the top of this test compare against.
        server.store().user(1).nickname = "演示车主";
    }

    @Test
    public void myIndexShowsLevelAndLikesAndTakesOneLike() {
        openMineTab();
        // The level name on the mine tab is expected to reappear as the heading of
        // `MyIndex_Index`.
        String rankName = text("rank_name");
        host.tap("rank_re");
        host.settle(1000);
        assertEquals(MyIndex_Index.class, host.current().getClass());
        // The like count shown must equal the `agrees` rows addressed to user 1.
        int likes = server.store().find("agrees", "to_user", 1).size();
        assertEquals(String.valueOf(likes), text("my_interal"));
        assertEquals(rankName, text("nickname"));
        assertTrue(text("desc").length() > 0);

        // Two taps but only one like: both the counter and the store go up by one.
        host.tap("myindex_heart");
        host.tap("myindex_heart");
        assertEquals(String.valueOf(likes + 1), text("my_interal"));
        host.settle(500);
        assertEquals(likes + 1, server.store().find("agrees", "to_user", 1).size());
    }

    @Test
    public void rankingListsTheWeekWithOwnRowAtTheFootLikesOnceAndShares() throws Exception {
        openMineTab();
        host.tap("ranking_re");
        host.settle(1500);
        Activity ranking = host.current();
        assertEquals(RankingActivity.class, ranking.getClass());
        ListView list = (ListView) host.find("rank_list");
        // One row per user in the store plus one extra child, the own-row footer.
        assertEquals(server.store().users().size() + 1, list.getCount());
        int own = -1;
        // All children but the footer are scanned; `own` becomes the demo user's 1-based place. If
        // no row matches, `own` stays -1 and the footer check fails.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            if (text(list.getChildAt(i).findViewById(R.id.nickname)).startsWith("演示车主")) {
                own = i + 1;
            }
        }
        // The footer must read "本周第N名" with the same place found above.
        View foot = list.getChildAt(list.getChildCount() - 1);
        assertEquals("本周第" + own + "名", text(foot.findViewById(R.id.rank_num)));
        assertTrue(text(foot.findViewById(R.id.nickname)).startsWith("演示车主"));

        // a like on the first row is stored once; the second tap only tells
        int given = server.store().find("agrees", "from_user", 1).size();
        View first = list.getChildAt(0);
        String likes = text(first.findViewById(R.id.praise));
        first.findViewById(R.id.praise_img).performClick();
        host.settle(1000);
        assertEquals(given + 1, server.store().find("agrees", "from_user", 1).size());
        // Row 0 is fetched again because the list may rebuild its children after the like.
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), text(list.getChildAt(0).findViewById(R.id.praise)));
        list.getChildAt(0).findViewById(R.id.praise_img).performClick();
        host.settle(500);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("点过赞了"));
        assertEquals(given + 1, server.store().find("agrees", "from_user", 1).size());

        // share: the screenshot goes to the share chooser; a done share earns the ranking's points
        host.find("iov_top_title_right_img").performClick();
        // The chooser appears only after the screenshot work finishes. This polls up to 200 times,
        // 20 ms apart (about 4 s), idling the main looper each time. A chooser that never appears
        // leaves `null` and fails at the next line.
        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            chooser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped send intent must carry an image MIME type.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        host.settle(300);
        int points = server.store().points(1);
        // Request code 100 with `RESULT_OK` reports a done share. Exactly one `share5` record must
        // result, and user 1's points must rise.
        shadowOf(ranking).callOnActivityResult(100, Activity.RESULT_OK, null);
        host.settle(1000);
        assertEquals(1, server.store().find("integral", "kind", "share5").size());
        assertTrue(server.store().points(1) > points);
    }
}
