package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Backend stand-in: module "shake" (token needed): a shake costs points (seed "points":
 * shake_cost) and wins, at shake_win_rate, a coupon of a kind in the shake pool (coupons with
 * shake 1); html5 page shake_info.
 */
final class ShakeActions {

    private static final Random RANDOM = new Random();

    private ShakeActions() {
    }

    static void register(BackendServer s) {
        s.on("shake", "get_integral", c -> Call.obj("integral", UserActions.points(c, "shake_cost")));
        s.on("shake", "shaking", ShakeActions::shake);
        s.page("shake_info", "摇一摇说明", ShakeActions::infoPage);
    }

    private static List<JsonObject> pool(Store s) {
        return MineActions.activeKinds(s).stream().filter(k -> num(k, "shake") == 1).collect(Collectors.toList());
    }

    /** No data when nothing was won. */
    static Object shake(Call c) throws Fail {
        int cost = UserActions.points(c, "shake_cost");
        if (c.store.points(c.uid()) < cost) {
            throw new Fail(2006, "积分不足");
        }
        c.store.addPoints(c.uid(), -cost, "摇一摇", "shake");
        List<JsonObject> pool = pool(c.store);
        if (pool.isEmpty() || RANDOM.nextDouble() >= Store.dbl(c.store.seed("points").getAsJsonObject(), "shake_win_rate")) {
            return null;
        }
        JsonObject owned = MineActions.give(c.store, c.uid(), pool.get(RANDOM.nextInt(pool.size())));
        return Call.obj("rest_integral", c.store.points(c.uid()), "coupons", List.of(MineActions.brief(c, owned)));
    }

    static String infoPage(Call c) {
        StringBuilder sb = new StringBuilder("<p>每次摇一摇消耗" + UserActions.points(c, "shake_cost") + "积分，有机会获得以下卡券，摇到的卡券放入“我的卡券”。</p><ul>");
        for (JsonObject k : pool(c.store)) {
            sb.append("<li>").append(BackendServer.esc(str(k, "coupon_name"))).append("</li>");
        }
        return sb.append("</ul><p>当前积分：").append(c.store.points(c.uid())).append("</p><p>卡券使用期限以卡券详情为准。</p>").toString();
    }
}
