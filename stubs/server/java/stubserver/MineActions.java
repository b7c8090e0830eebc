package stubserver;

import com.google.gson.JsonObject;
import stubserver.Store.User;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.time;

/**
 * Backend stand-in: module "mine" (token needed): the user's page, the weekly ranking (score =
 * the user's seed base + points earned + likes received that week; level from all points earned
 * and likes, seed "rank_levels"), likes, owned coupons ("user_coupons" of the seed's "coupons"
 * kinds); html5 page prize.
 */
final class MineActions {

    private MineActions() {
    }

    static void register(BackendServer s) {
        s.on("mine", "index", MineActions::index);
        s.on("mine", "my_index", MineActions::myIndex);
        s.on("mine", "ranking", MineActions::ranking);
        s.on("mine", "agree", MineActions::agree);
        s.on("mine", "coupons", MineActions::coupons);
        s.on("mine", "coupon_info", MineActions::couponInfo);
        s.on("mine", "shopcoupon_info", MineActions::shopCouponInfo);
        s.page("prize", "奖品卡券", MineActions::prizePage);
    }

    // ---- ranking ----

    private static boolean in(long t, long from, long to) {
        return t >= from && t < to;
    }

    /** The score of the week (0 this week, -1 last week). */
    static int score(Store s, User u, int weeks) {
        long from = Store.weekStart(weeks), to = Store.weekStart(weeks + 1);
        int earned = s.find("integral", "user_id", u.user_id).stream()
                .filter(r -> num(r, "integral") > 0 && in(time(r, "add_time"), from, to)).mapToInt(r -> num(r, "integral")).sum();
        long likes = s.find("agrees", "to_user", u.user_id).stream().filter(r -> in(time(r, "add_time"), from, to)).count();
        return (weeks == 0 ? u.score : weeks == -1 ? u.last_score : 0) + earned + (int) likes;
    }

    static int rank(Store s, User u, int weeks) {
        List<User> users = s.users();
        users.sort(Comparator.comparingInt((User o) -> -score(s, o, weeks)).thenComparingInt(o -> o.user_id));
        return users.indexOf(u) + 1;
    }

    /** The user's level record: the last of rank_levels whose min the points earned and likes reach. */
    static JsonObject level(Store s, User u) {
        int exp = s.find("integral", "user_id", u.user_id).stream().mapToInt(r -> Math.max(0, num(r, "integral"))).sum()
                + s.find("agrees", "to_user", u.user_id).size();
        return s.table("rank_levels").stream().filter(l -> num(l, "min") <= exp).reduce((a, b) -> b).orElse(null);
    }

    private static boolean liked(Store s, int from, int to) {
        return s.find("agrees", "from_user", from).stream().anyMatch(r -> num(r, "to_user") == to && time(r, "add_time") >= Store.weekStart(0));
    }

    static Object index(Call c) {
        User u = c.user;
        JsonObject car = CarActions.defaultCar(c), level = level(c.store, u);
        int now = rank(c.store, u, 0), last = rank(c.store, u, -1);
        long coupons = c.store.find("user_coupons", "user_id", u.user_id).stream().filter(o -> status(c.store, o) < 2).count();
        return Call.obj("nickname", u.nickname, "sex", u.sex, "avatar", c.abs(u.avatar), "coin", u.coin, "integral", c.store.points(u.user_id),
                "coupon", coupons, "user_rank", num(level, "level"), "rank_name", str(level, "name"), "last_week_rank", last,
                "week_rank_contrast", now < last ? 1 : now > last ? 2 : 0, "brand_id", car == null ? "" : str(car, "cb_id"),
                "brand_logo", CarActions.brandLogo(c, car), "message_new", c.store.unread(u.user_id));
    }

    static Object myIndex(Call c) {
        User u = c.user;
        JsonObject level = level(c.store, u);
        return Call.obj("avatar", c.abs(u.avatar), "last_source", score(c.store, u, -1), "last_week_rank", rank(c.store, u, -1),
                "is_agree", liked(c.store, u.user_id, u.user_id) ? 1 : 0, "total_agree", c.store.find("agrees", "to_user", u.user_id).size(),
                "user_rank", num(level, "level"), "rank_name", str(level, "name"), "rank_desc", str(level, "desc"));
    }

    private static JsonObject rankRow(Call c, User u, int rank) {
        return Call.obj("user_id", u.user_id, "nickname", u.nickname, "sex", u.sex, "avatar", c.abs(u.avatar), "rank", rank,
                "source", score(c.store, u, 0), "total_agree", c.store.find("agrees", "to_user", u.user_id).size(),
                "is_agree", liked(c.store, c.uid(), u.user_id) ? 1 : 0);
    }

    /** This week's top 20 and the user's own row. */
    static Object ranking(Call c) {
        List<User> users = c.store.users();
        users.sort(Comparator.comparingInt((User o) -> -score(c.store, o, 0)).thenComparingInt(o -> o.user_id));
        List<JsonObject> lists = users.stream().limit(20).map(u -> rankRow(c, u, users.indexOf(u) + 1)).collect(Collectors.toList());
        return Call.obj("lists", lists, "myself", rankRow(c, c.user, users.indexOf(c.user) + 1));
    }

    /** One like per user and week. */
    static Object agree(Call c) throws Fail {
        User to = c.store.user(c.num("to_user"));
        if (to == null) {
            throw new Fail(2006, "用户不存在");
        }
        if (liked(c.store, c.uid(), to.user_id)) {
            throw new Fail(2006, "您本周已对" + to.nickname + "点过赞了，下周才能再赞哦！");
        }
        c.store.table("agrees").add(Call.obj("from_user", c.uid(), "to_user", to.user_id, "add_time", Store.now()));
        return null;
    }

    // ---- coupons ----

    static JsonObject kind(Store s, JsonObject owned) {
        return s.first("coupons", "coupon_id", num(owned, "coupon_id"));
    }

    /** The coupon kinds still valid. */
    static List<JsonObject> activeKinds(Store s) {
        return s.table("coupons").stream().filter(k -> time(k, "use_end") > Store.now()).collect(Collectors.toList());
    }

    /** 0 usable, 1 expiring within 7 days, 2 used, 3 expired. */
    static int status(Store s, JsonObject owned) {
        long end = time(kind(s, owned), "use_end"), left = end - Store.now();
        return num(owned, "used") == 1 ? 2 : left < 0 ? 3 : left < 7 * 86400 ? 1 : 0;
    }

    /** A new coupon of the kind for the user. */
    static JsonObject give(Store s, int userId, JsonObject kind) {
        int id = s.nextId("user_coupons", "cb_id");
        JsonObject owned = Call.obj("cb_id", id, "user_id", userId, "coupon_id", num(kind, "coupon_id"),
                "coupon_sn", String.format("%04d%08d", id, Store.now() % 100000000), "add_time", Store.now(), "used", 0);
        s.table("user_coupons").add(owned);
        return owned;
    }

    static String shopLogo(Call c, JsonObject kind) {
        return c.abs(str(c.store.first("merchants", "shop_id", kind.getAsJsonArray("shops").get(0).getAsInt()), "shop_logo"));
    }

    /** An owned coupon as lists and the shake screen show it. */
    static JsonObject brief(Call c, JsonObject owned) {
        JsonObject kind = kind(c.store, owned);
        return Call.obj("cb_id", num(owned, "cb_id"), "coupon_name", str(kind, "coupon_name"), "coupon_type", num(kind, "coupon_type"),
                "coupon_info", str(kind, "coupon_info"), "coupon_status", status(c.store, owned), "shop_logo", shopLogo(c, kind));
    }

    private static List<JsonObject> owned(Call c) {
        List<JsonObject> all = c.store.find("user_coupons", "user_id", c.uid());
        all.sort(Comparator.comparingLong(o -> -time(o, "add_time")));
        return all;
    }

    /** box "usable" (status 0, 1) or "unusable"; shop_type a merchant type name or "全部". */
    static Object coupons(Call c) throws Fail {
        boolean usable = !"unusable".equals(c.str("box"));
        String type = c.str("shop_type");
        List<JsonObject> rows = owned(c).stream().filter(o -> (status(c.store, o) < 2) == usable)
                .filter(o -> type == null || type.isEmpty() || "全部".equals(type) || FindActions.hasType(c.store, kind(c.store, o), type))
                .collect(Collectors.toList());
        return Call.some(Call.page(rows, c.num("p"), c.num("size")), "暂无卡券").stream().map(o -> brief(c, o)).collect(Collectors.toList());
    }

    private static JsonObject kindData(Call c, JsonObject kind, String lat, String lng) {
        List<JsonObject> shops = FindActions.shopList(c, kind, c.dbl(lat), c.dbl(lng));
        return Call.obj("coupon_type", num(kind, "coupon_type"), "coupon_name", str(kind, "coupon_name"), "shop_logo", shopLogo(c, kind),
                "coupon_info", str(kind, "coupon_info"), "coupon_desc", str(kind, "coupon_desc"), "shop_count", shops.size(), "shop_list", shops,
                "use_start_time", Call.fmt(time(kind, "use_start"), "yyyy.MM.dd"), "use_end_time", Call.fmt(time(kind, "use_end"), "yyyy.MM.dd"));
    }

    /** An owned coupon (cb_id) with its shops by distance from lat/lon. */
    static Object couponInfo(Call c) throws Fail {
        JsonObject owned = c.store.first("user_coupons", "cb_id", c.num("cb_id"));
        if (owned == null || num(owned, "user_id") != c.uid()) {
            throw new Fail(3, "卡券不存在");
        }
        JsonObject o = kindData(c, kind(c.store, owned), "lat", "lon");
        o.addProperty("coupon_status", status(c.store, owned));
        o.addProperty("coupon_sn", str(owned, "coupon_sn"));
        return o;
    }

    /** A coupon kind (coupon_id) as the exchange screen shows it. */
    static Object shopCouponInfo(Call c) throws Fail {
        JsonObject kind = c.store.first("coupons", "coupon_id", c.num("coupon_id"));
        if (kind == null) {
            throw new Fail(3, "卡券不存在");
        }
        JsonObject o = kindData(c, kind, "lat", "lon");
        o.addProperty("need_integral", str(kind, "need_integral"));
        o.addProperty("exchange_count", c.store.find("user_coupons", "coupon_id", num(kind, "coupon_id")).size());
        return o;
    }

    static String prizePage(Call c) {
        String[] states = {"可使用", "即将过期", "已使用", "已过期"};
        StringBuilder sb = new StringBuilder("<h2>我的卡券</h2><ul>");
        for (JsonObject o : owned(c)) {
            sb.append("<li>").append(BackendServer.esc(str(kind(c.store, o), "coupon_name"))).append("（").append(states[status(c.store, o)])
                    .append("） 卡券号：").append(str(o, "coupon_sn")).append("</li>");
        }
        sb.append("</ul><h2>积分兑换</h2><p>可用积分：").append(c.store.points(c.uid())).append("</p><ul>");
        for (JsonObject k : activeKinds(c.store)) {
            if (num(k, "need_integral") > 0) {
                sb.append("<li>").append(BackendServer.esc(str(k, "coupon_name"))).append("：").append(num(k, "need_integral")).append("积分</li>");
            }
        }
        return sb.append("</ul>").toString();
    }
}
