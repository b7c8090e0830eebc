package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.Store.dbl;
import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.time;

/**
 * Backend stand-in: module "find" (token needed): merchants near a point (seed "merchants",
 * shop_type 1..6 = TYPES), their comments and coupons, coupon exchange, weather (seed "weather": the city
 * nearest to the point), maintenance
 * settings (kept on the car) and one-key maintenance orders, whose status moves on with time
 * (seed "maintenance": offer_after, done_after, expire_after seconds): 1 placed, 2 offered,
 * 3 confirmed, 4 done, 5 given up, 6 expired; traffic violations ("violation_cities",
 * "violations" per plate).
 */
final class FindActions {

    static final String[] TYPES = {"停车场", "加油站", "洗车店", "快修店", "餐饮", "娱乐"};

    private FindActions() {
    }

    static void register(BackendServer s) {
        s.on("find", "business", c -> merchants(c, false));
        s.on("find", "getRecommendShop", c -> merchants(c, true));
        s.on("find", "getShopInfo", FindActions::shopInfo);
        s.on("find", "weather", FindActions::weather);
        s.on("find", "getComment", FindActions::comments);
        s.on("find", "comment", FindActions::comment);
        s.on("find", "getCoupon", FindActions::shopCoupons);
        s.on("find", "exchangeCoupon", FindActions::exchange);
        s.on("find", "GetMaintenanceInfo", FindActions::maintainSetting);
        s.on("find", "SetMaintenanceInfo", c -> {
            JsonObject car = CarActions.car(c);
            car.addProperty("car_total_km", c.num("total_mileage"));
            car.addProperty("service_mileage", c.num("service_mileage"));
            car.addProperty("service_period", c.num("service_period"));
            return null;
        });
        s.on("find", "AutoMaintenance", FindActions::placeOrder);
        s.on("find", "GetAutoMaintenanceInfo", c -> orderData(c, order(c, c.str("service_order_no"))));
        s.on("find", "ConfirmAutoMaintenance", FindActions::confirm);
        s.on("find", "GetAutoUndoneOrder", c -> Call.obj("service_order_no", str(undone(c, CarActions.car(c)), "service_order_no")));
        s.on("find", "GetMaintenanceList", FindActions::orders);
        s.on("find", "violation_city", c -> c.store.table("violation_cities"));
        s.on("find", "violation", FindActions::violation);
    }

    // ---- merchants ----

    static boolean hasType(Store s, JsonObject kind, String type) {
        for (JsonElement id : kind.getAsJsonArray("shops")) {
            int t = num(s.first("merchants", "shop_id", id.getAsInt()), "shop_type");
            if (t > 0 && TYPES[t - 1].equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static double distance(JsonObject shop, double lat, double lng) {
        return Store.meters(lat, lng, dbl(shop, "lat"), dbl(shop, "lng"));
    }

    /** Rating: the comments' average, the seed's figure while there are none. */
    private static String rating(Call c, JsonObject shop) {
        List<JsonObject> comments = c.store.find("comments", "uid", num(shop, "shop_id"));
        return comments.isEmpty() ? str(shop, "overall_rating") : String.format("%.1f", comments.stream().mapToInt(r -> num(r, "rank")).average().orElse(0));
    }

    private static JsonObject merchant(Call c, JsonObject shop, double lat, double lng) {
        int m = (int) Math.round(distance(shop, lat, lng));
        JsonObject coupon = MineActions.activeKinds(c.store).stream().filter(k -> k.getAsJsonArray("shops").contains(shop.get("shop_id"))).findFirst().orElse(null);
        return Call.obj("uid", str(shop, "shop_id"), "name", str(shop, "name"), "address", str(shop, "address"), "telephone", str(shop, "telephone"),
                "shop_hours", str(shop, "shop_hours"), "price", str(shop, "price"), "overall_rating", rating(c, shop), "is_verify", num(shop, "is_verify"),
                "shop_type", num(shop, "shop_type"), "type", TYPES[num(shop, "shop_type") - 1], "baidu_lon", str(shop, "lng"), "baidu_lat", str(shop, "lat"),
                "shop_logo", c.abs(str(shop, "shop_logo")), "list_pic", c.abs(str(shop, "list_pic")), "info_pic", c.abs(str(shop, "info_pic")),
                "distance", m, "distance_text", Call.distText(m), "coupon", str(coupon, "coupon_name"));
    }

    /** Merchants of type tag (any when absent) whose name or address holds search, within radius of lng/lat, nearest first; no data past the last one. */
    static Object merchants(Call c, boolean recommended) throws Fail {
        double lat = c.dbl("lat"), lng = c.dbl("lng");
        String tag = c.str("tag"), search = c.str("search");
        List<JsonObject> shops = c.store.table("merchants").stream()
                .filter(m -> tag == null || tag.isEmpty() || TYPES[num(m, "shop_type") - 1].equals(tag))
                .filter(m -> search == null || str(m, "name").contains(search) || str(m, "address").contains(search))
                .filter(m -> !recommended || num(m, "recommend") == 1)
                .filter(m -> c.num("radius") <= 0 || distance(m, lat, lng) <= c.num("radius"))
                .sorted(Comparator.comparingDouble(m -> distance(m, lat, lng))).collect(Collectors.toList());
        return Call.some(Call.page(shops, Math.max(c.num("p"), 1), c.num("size") > 0 ? c.num("size") : 10), "附近暂无商家").stream()
                .map(m -> merchant(c, m, lat, lng)).collect(Collectors.toList());
    }

    private static JsonObject shop(Call c, String id) throws Fail {
        JsonObject shop = id == null ? null : c.store.first("merchants", "shop_id", id);
        if (shop == null) {
            throw new Fail(3, "商家不存在");
        }
        return shop;
    }

    static Object shopInfo(Call c) throws Fail {
        return merchant(c, shop(c, c.str("shop_id")), c.dbl("lat"), c.dbl("lng"));
    }

    /** The shops of a coupon kind by distance, as coupon screens list them. */
    static List<JsonObject> shopList(Call c, JsonObject kind, double lat, double lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : kind.getAsJsonArray("shops")) {
            JsonObject shop = c.store.first("merchants", "shop_id", id.getAsInt());
            out.add(Call.obj("shop_id", num(shop, "shop_id"), "shop_name", str(shop, "name"), "shop_tel", str(shop, "telephone"),
                    "shop_address", str(shop, "address"), "star", Math.round(Double.parseDouble(rating(c, shop))), "m", distance(shop, lat, lng)));
        }
        out.sort(Comparator.comparingDouble(o -> dbl(o, "m")));
        out.forEach(o -> o.addProperty("distance", Call.distText(o.remove("m").getAsDouble())));
        return out;
    }

    /** The forecast of the seed city nearest to the point lat/lon, dated today. */
    static Object weather(Call c) {
        JsonObject w = c.store.table("weather").stream()
                .min(Comparator.comparingDouble(city -> distance(city, c.dbl("lat"), c.dbl("lon")))).get().deepCopy();
        w.addProperty("dateline", Call.fmt(Store.now(), "yyyy-MM-dd"));
        w.addProperty("week", "星期" + "一二三四五六日".charAt(LocalDate.now().getDayOfWeek().getValue() - 1));
        w.addProperty("weather_pic", c.abs(str(w, "weather_pic")));
        return w;
    }

    // ---- comments and coupons ----

    /** A page of the shop's comments, newest first; no data past the last one. */
    static Object comments(Call c) {
        List<JsonObject> all = c.store.find("comments", "uid", String.valueOf(c.str("uid")));
        all.sort(Comparator.comparingLong(r -> -time(r, "add_time")));
        List<JsonObject> page = Call.page(all, c.num("p"), c.num("size"));
        return page.isEmpty() ? null : page.stream().map(r -> {
            JsonObject o = Call.pick(r, "rank", "user_name", "content", "price");
            o.addProperty("avatar", c.abs(str(r, "avatar")));
            o.addProperty("comments_count", all.size());
            o.addProperty("add_time", String.valueOf(time(r, "add_time")));
            return o;
        }).collect(Collectors.toList());
    }

    /** A comment on shop uid (or on the shop of order service_order_no); is_anonymous 2 hides the name. Points once a day per shop. */
    static Object comment(Call c) throws Fail {
        String no = c.str("service_order_no");
        JsonObject shop = shop(c, no != null && !no.isEmpty() && c.str("uid") == null ? str(order(c, no), "shop_id") : c.str("uid"));
        String content = c.str("content") == null ? "" : c.str("content").trim();
        if (content.isEmpty()) {
            throw new Fail(2006, "请填写评论内容");
        }
        boolean anonymous = c.num("is_anonymous") == 2;
        c.store.table("comments").add(Call.obj("uid", num(shop, "shop_id"), "user_id", c.uid(), "user_name", anonymous ? "匿名用户" : c.user.nickname,
                "avatar", anonymous ? "" : c.user.avatar, "rank", Math.max(1, Math.min(5, c.num("rank"))), "content", content,
                "price", c.dbl("price"), "service_order_no", no == null ? "" : no, "add_time", Store.now()));
        return Call.obj("integral", c.store.addPointsOnce(c.uid(), UserActions.points(c, "comment"), "发表评论", "comment" + num(shop, "shop_id")));
    }

    static Object shopCoupons(Call c) throws Fail {
        JsonElement id = shop(c, c.str("uid")).get("shop_id");
        return MineActions.activeKinds(c.store).stream().filter(k -> k.getAsJsonArray("shops").contains(id)).map(k -> Call.obj("coupon_id", str(k, "coupon_id"),
                "coupon_image", c.abs(str(k, "coupon_image")), "coupon_name", str(k, "coupon_name"), "coupon_desc", str(k, "coupon_desc"),
                "type", num(k, "coupon_type"), "coupon_money", str(k, "coupon_info"), "use_start_time", time(k, "use_start"),
                "use_end_time", time(k, "use_end"), "need_integral", num(k, "need_integral"))).collect(Collectors.toList());
    }

    /** Spends the kind's points on a new coupon. */
    static Object exchange(Call c) throws Fail {
        JsonObject kind = c.store.first("coupons", "coupon_id", c.num("coupon_id"));
        if (kind == null || time(kind, "use_end") < Store.now()) {
            throw new Fail(2006, "该卡券已下架");
        }
        int need = num(kind, "need_integral");
        if (c.store.points(c.uid()) < need) {
            throw new Fail(2006, "积分不足，无法兑换");
        }
        c.store.addPoints(c.uid(), -need, "兑换" + str(kind, "coupon_name"), "exchange");
        MineActions.give(c.store, c.uid(), kind);
        return null;
    }

    // ---- maintenance ----

    static Object maintainSetting(Call c) throws Fail {
        JsonObject car = CarActions.car(c);
        if (!car.has("car_total_km") || !car.has("service_mileage") || !car.has("service_period")) {
            throw new Fail(3, "请先填写保养信息");
        }
        return Call.obj("total_mileage", num(car, "car_total_km"), "service_mileage", num(car, "service_mileage"), "service_period", num(car, "service_period"));
    }

    private static long after(Call c, String name) {
        return time(c.store.seed("maintenance").getAsJsonObject(), name);
    }

    /** Moves the order on by the time passed: the nearest repair shop makes an offer, a confirmed order gets done, an offer expires. */
    private static JsonObject advance(Call c, JsonObject o) {
        long now = Store.now();
        if (num(o, "order_status") == 1 && now >= time(o, "add_time") + after(c, "offer_after")) {
            JsonObject car = c.store.first("cars", "car_id", num(o, "car_id")), m = c.store.seed("maintenance").getAsJsonObject();
            JsonObject shop = c.store.find("merchants", "shop_type", 4).stream()
                    .min(Comparator.comparingDouble(s -> distance(s, dbl(m, "lat"), dbl(m, "lng")))).orElse(null);
            StringBuilder services = new StringBuilder("<ul>");
            double price = 0;
            for (JsonElement e : m.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (num(item, "every_km") <= Math.max(num(car, "service_mileage"), 5000)) {
                    services.append("<li>").append(str(item, "name")).append(" ￥").append(str(item, "price")).append("</li>");
                    price += dbl(item, "price");
                }
            }
            long offered = time(o, "add_time") + after(c, "offer_after");
            Call.obj("order_status", 2, "offer_time", offered, "order_time", Store.dayStart(offered, 1) + 10 * 3600, "shop_id", num(shop, "shop_id"),
                    "shop_name", str(shop, "name"), "shop_tel", str(shop, "telephone"), "services", services.append("</ul>").toString(), "offer_price", price)
                    .entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            c.store.addMessage(num(car, "user_id"), 0, "保养报价", "您的保养订单" + str(o, "service_order_no") + "已有商家报价：" + str(shop, "name") + "，预计" + Call.decimal(price) + "元，请确认。");
        }
        if (num(o, "order_status") == 2 && now >= time(o, "offer_time") + after(c, "expire_after")) {
            o.addProperty("order_status", 6);
        }
        if (num(o, "order_status") == 3 && now >= time(o, "confirm_offer_time") + after(c, "done_after")) {
            o.addProperty("order_status", 4);
            o.addProperty("done_time", time(o, "confirm_offer_time") + after(c, "done_after"));
        }
        return o;
    }

    private static JsonObject orderData(Call c, JsonObject o) {
        JsonObject d = Call.pick(advance(c, o), "service_order_no", "order_status", "services", "offer_price", "add_time", "offer_time",
                "confirm_offer_time", "order_time", "done_time", "shop_name", "shop_tel");
        d.addProperty("overall_rating", o.has("shop_id") ? Double.parseDouble(rating(c, c.store.first("merchants", "shop_id", num(o, "shop_id")))) : 0);
        return d;
    }

    private static JsonObject order(Call c, String no) throws Fail {
        JsonObject o = no == null ? null : c.store.first("orders", "service_order_no", no);
        if (o == null || num(o, "user_id") != c.uid()) {
            throw new Fail(3, "订单不存在");
        }
        return o;
    }

    private static List<JsonObject> carOrders(Call c, JsonObject car) {
        List<JsonObject> all = c.store.find("orders", "car_id", num(car, "car_id"));
        all.sort(Comparator.comparingLong(o -> -time(o, "add_time")));
        all.forEach(o -> advance(c, o));
        return all;
    }

    /** The car's order still in progress (status 1-3). */
    private static JsonObject undone(Call c, JsonObject car) throws Fail {
        return carOrders(c, car).stream().filter(o -> num(o, "order_status") <= 3).findFirst()
                .orElseThrow(() -> new Fail(3, "没有进行中的保养订单"));
    }

    /** Places an order for the car (or answers the one in progress). */
    static Object placeOrder(Call c) throws Fail {
        JsonObject car = CarActions.car(c);
        try {
            return orderData(c, undone(c, car));
        } catch (Fail none) {
            int id = c.store.nextId("orders", "id");
            JsonObject o = Call.obj("id", id, "service_order_no", "BY" + Call.fmt(Store.now(), "yyyyMMddHHmmss") + String.format("%03d", id % 1000),
                    "user_id", c.uid(), "car_id", num(car, "car_id"), "order_status", 1, "add_time", Store.now());
            c.store.table("orders").add(o);
            return orderData(c, o);
        }
    }

    /** user_confirm 1 accepts the offer, anything else gives the order up. */
    static Object confirm(Call c) throws Fail {
        JsonObject o = undone(c, CarActions.car(c));
        if (c.num("user_confirm") == 1) {
            if (num(o, "order_status") != 2) {
                throw new Fail(2006, "商家尚未报价，暂不能确认");
            }
            o.addProperty("order_status", 3);
            o.addProperty("confirm_offer_time", Store.now());
        } else {
            o.addProperty("order_status", 5);
            o.addProperty("done_time", Store.now());
        }
        return orderData(c, o);
    }

    static Object orders(Call c) throws Fail {
        return carOrders(c, CarActions.car(c)).stream().map(o -> Call.pick(o, "service_order_no", "order_status", "add_time")).collect(Collectors.toList());
    }

    // ---- violations ----

    /** ac "do": the plate's violations in the city (the city's rules say which numbers it needs); else the default car and last query. */
    static Object violation(Call c) throws Fail {
        if (!"do".equals(c.str("ac"))) {
            JsonObject car = CarActions.car(c);
            return Call.obj("car_no", str(car, "car_no"), "car_engine_no", str(car, "car_engine_no"), "car_vin", str(car, "car_vin"),
                    "last_time", time(car, "violation_time"), "province_id", num(car, "violation_province"), "city_id", num(car, "violation_city"),
                    "city_name", str(car, "violation_city_name"), "nickname", c.user.nickname, "avatar", c.abs(c.user.avatar), "sex", c.user.sex);
        }
        String plate = c.str("car_no") == null ? "" : c.str("car_no").trim().toUpperCase();
        if (plate.length() < 7) {
            throw new Fail(2006, "请输入正确的车牌号");
        }
        JsonObject city = null;
        for (JsonObject p : c.store.table("violation_cities")) {
            for (JsonElement e : p.getAsJsonArray("citys")) {
                city = num(e.getAsJsonObject(), "city_id") == c.num("city_id") ? e.getAsJsonObject() : city;
            }
        }
        if (city == null) {
            throw new Fail(2006, "暂不支持该城市的违章查询");
        }
        String[][] needs = {{"engineno", "car_engine_no", "发动机号"}, {"classno", "car_vin", "车架号"}, {"registno", "car_regist_no", "登记证书号"}};
        for (String[] n : needs) {
            if (num(city, n[0]) > 0 && (c.str(n[1]) == null || c.str(n[1]).trim().isEmpty())) {
                throw new Fail(2006, "该城市查询需要填写" + n[2]);
            }
        }
        for (JsonObject car : c.store.find("cars", "user_id", c.uid())) {
            if (str(car, "car_no").equalsIgnoreCase(plate)) {
                Call.obj("violation_time", Store.now(), "violation_province", c.num("province_id"), "violation_city", num(city, "city_id"),
                        "violation_city_name", str(city, "city_name")).entrySet().forEach(e -> car.add(e.getKey(), e.getValue()));
            }
        }
        final int cityId = num(city, "city_id");
        List<JsonObject> lists = c.store.find("violations", "car_no", plate).stream().filter(v -> num(v, "city_id") == cityId)
                .map(v -> {
                    JsonObject o = Call.pick(v, "status", "fen", "occur_area", "info", "money", "archive");
                    o.addProperty("occur_date", Call.fmt(time(v, "occur_date"), "yyyy-MM-dd HH:mm"));
                    return o;
                }).collect(Collectors.toList());
        return Call.obj("lists", lists, "count", lists.size());
    }
}
