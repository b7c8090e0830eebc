package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.dbl;
import static stubserver.Store.dayStart;
import static stubserver.Store.meters;
import static stubserver.Store.now;
import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.time;

/**
 * Backend stand-in: module "car" (token needed): the user's cars and the car type tree; the OBD
 * boxes' trips (seed "trips": points [time, lng, lat, km/h, event a|b|t]) and the figures computed
 * from them; scans (seed "scans", new ones from "box_readings") judged by "scan_items" and
 * "fault_codes"; experts' advice ("recommends", answered from "expert" on a one-key report).
 */
final class CarActions {

    private static final String[] CAR_FIELDS = {"car_no", "car_vin", "car_engine_no", "car_total_km", "ct_id", "obd_no",
            "oil_type", "service_period", "cb_id", "serie_id", "service_mileage", "car_buy_time", "car_insurance"};
    /** Diagram value key of each statistic (the action name is the scan item). */
    private static final Map<String, String> STAT_KEYS = Map.of("engine_rpm", "rpm_value", "STD", "std_value",
            "coolant_temperature", "ct_value", "battery_voltage", "bt_value");
    /** Fault systems that also mark a wider group. */
    private static final Map<String, String> GROUP = Map.of("ABS", "body", "brake_oil", "body", "OIL", "power", "OPG", "power");
    private static final String[] FLAGS = {"power", "body", "electric", "OPG", "brake_oil", "OIL", "ABS", "fault_code"};

    private CarActions() {
    }

    static void register(BackendServer s) {
        prepareTrips(s.store());
        s.on("car", "lists", CarActions::lists);
        s.on("car", "info", CarActions::info);
        s.on("car", "add", CarActions::add);
        s.on("car", "save", c -> {
            update(c, car(c));
            return Call.top("car_id", c.num("car_id"));
        });
        s.on("car", "delete", CarActions::delete);
        s.on("car", "select", c -> {
            c.user.car_id = num(car(c), "car_id");
            return null;
        });
        s.on("car", "obdRelease", c -> obd(car(c), 0));
        s.on("car", "obdRebind", CarActions::obdRebind);
        s.on("car", "carType", CarActions::carType);
        s.on("car", "get_car_base", CarActions::base);
        s.on("car", "one_day", CarActions::oneDay);
        s.on("car", "many_days", CarActions::manyDays);
        s.on("car", "trips", CarActions::trips);
        s.on("car", "track", CarActions::track);
        s.on("car", "tripRename", CarActions::tripRename);
        s.on("car", "tripDelete", CarActions::tripDelete);
        s.on("car", "position", CarActions::position);
        s.on("car", "lastScan", c -> scanData(c, latestScan(c, car(c))));
        s.on("car", "prevScan", c -> scanData(c, latestScan(c, car(c))));
        s.on("car", "carScan", c -> scanData(c, newScan(c, car(c))));
        s.on("car", "faultDetect", c -> scanData(c, newScan(c, car(c))));
        s.on("car", "faultList", CarActions::faultList);
        s.on("car", "faultCode", CarActions::faultCode);
        s.on("car", "onekey", CarActions::onekey);
        s.on("car", "recommend", c -> Call.obj("unreads", unread(c, car(c))));
        s.on("car", "recommendList", CarActions::recommendList);
        s.on("car", "recommendRead", CarActions::recommendRead);
        for (String a : STAT_KEYS.keySet()) {
            s.on("car", a, CarActions::stat);
        }
    }

    // ---- cars ----

    /** The car named by the car_id parameter (the default car when 0); it must be the user's. */
    static JsonObject car(Call c) throws Fail {
        int id = c.num("car_id");
        JsonObject car = c.store.first("cars", "car_id", id == 0 ? c.user.car_id : id);
        if (car == null || num(car, "user_id") != c.uid()) {
            throw new Fail(3, "车辆不存在");
        }
        return car;
    }

    /** The user's default car, or null. */
    static JsonObject defaultCar(Call c) {
        return c.user.car_id == 0 ? null : c.store.first("cars", "car_id", c.user.car_id);
    }

    /** The car's brand, series or model record (field cb_id, serie_id or ct_id), or null. */
    static JsonObject kind(Store s, JsonObject car, String field) {
        return car == null ? null : s.first("car_types", "cb_id", num(car, field));
    }

    static String brandLogo(Call c, JsonObject car) {
        return c.abs(str(kind(c.store, car, "cb_id"), "logo"));
    }

    static Object lists(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : c.store.find("cars", "user_id", c.uid())) {
            JsonObject o = Call.pick(car, "car_id", "obd_bind", "car_no", "obd_no");
            o.addProperty("default_car", num(car, "car_id") == c.user.car_id ? 1 : 0);
            o.addProperty("brand_name", str(kind(c.store, car, "cb_id"), "name"));
            o.addProperty("car_serie", str(kind(c.store, car, "serie_id"), "name"));
            o.addProperty("type_name", str(kind(c.store, car, "ct_id"), "name"));
            o.addProperty("brand_logo", brandLogo(c, car));
            out.add(o);
        }
        return out;
    }

    /** Unset numbers come as -1, as the app sends them. */
    static Object info(Call c) throws Fail {
        JsonObject car = car(c);
        JsonObject o = Call.pick(car, "car_id", "cb_id", "serie_id", "ct_id");
        for (String k : CAR_FIELDS) {
            if (!o.has(k)) {
                o.add(k, car.has(k) ? car.get(k) : k.matches("car_total_km|oil_type|service_.*") ? new JsonPrimitive(-1) : new JsonPrimitive(""));
            }
        }
        o.addProperty("car_creation_time", Call.fmt(time(car, "add_time"), "yyyy-MM-dd"));
        o.addProperty("brand_name", str(kind(c.store, car, "cb_id"), "name"));
        o.addProperty("serie_name", str(kind(c.store, car, "serie_id"), "name"));
        o.addProperty("type_name", str(kind(c.store, car, "ct_id"), "name"));
        o.addProperty("brand_logo", brandLogo(c, car));
        return o;
    }

    static Object add(Call c) throws Fail {
        if (c.str("car_no") == null || c.str("car_no").trim().isEmpty()) {
            throw new Fail(2006, "请填写车牌号");
        }
        JsonObject car = Call.obj("car_id", c.store.nextId("cars", "car_id"), "user_id", c.uid(), "add_time", now());
        update(c, car);
        JsonObject series = c.store.first("car_types", "cb_id", num(kind(c.store, car, "ct_id"), "parent"));
        if (num(car, "serie_id") == 0 && series != null) { // a model alone names its series and brand
            car.addProperty("serie_id", num(series, "cb_id"));
            car.addProperty("cb_id", num(series, "parent"));
        }
        c.store.table("cars").add(car);
        boolean first = c.user.car_id == 0;
        if (first) {
            c.user.car_id = num(car, "car_id");
        }
        return Call.obj("car_id", num(car, "car_id"), "is_default", first ? 1 : 0);
    }

    /** Copies the car fields the request carries (null ones left out); a new device number binds the box. */
    private static void update(Call c, JsonObject car) throws Fail {
        String obd = c.str("obd_no");
        if (obd != null && !obd.equals(str(car, "obd_no"))) {
            checkObd(c, car, obd);
            car.addProperty("obd_bind", obd.isEmpty() ? 0 : 1);
        }
        for (String k : CAR_FIELDS) {
            if (c.p.has(k) && !c.p.get(k).isJsonNull()) {
                car.add(k, c.p.get(k));
            }
        }
    }

    private static void checkObd(Call c, JsonObject car, String obd) throws Fail {
        for (JsonObject other : c.store.find("cars", "obd_no", obd)) {
            if (other != car && num(other, "obd_bind") == 1) {
                throw new Fail(2006, "该设备号已被其他车辆绑定");
            }
        }
    }

    static Object delete(Call c) throws Fail {
        JsonObject car = car(c);
        c.store.table("cars").remove(car);
        if (c.user.car_id == num(car, "car_id")) {
            c.user.car_id = 0;
        }
        return Call.top("car_id", num(car, "car_id"));
    }

    private static Object obd(JsonObject car, int bind) {
        car.addProperty("obd_bind", bind);
        return Call.top("car_id", num(car, "car_id"), "obd_no", str(car, "obd_no"));
    }

    static Object obdRebind(Call c) throws Fail {
        JsonObject car = car(c);
        String obd = c.str("obd_no") == null ? "" : c.str("obd_no").trim();
        if (obd.isEmpty()) {
            throw new Fail(2006, "请输入OBD设备号");
        }
        checkObd(c, car, obd);
        car.addProperty("obd_no", obd);
        return obd(car, 1);
    }

    /** type 1 brands, 2 series of brand value, 3 models of series value; every entry's id is in cb_id. */
    static Object carType(Call c) {
        int type = c.num("type");
        List<JsonObject> lists = c.store.find("car_types", "type", type).stream()
                .filter(r -> num(r, "parent") == (type == 1 ? 0 : c.num("value")))
                .map(r -> Call.pick(r, "cb_id", "type", "name")).collect(Collectors.toList());
        return Call.obj("lists", lists, "type", type);
    }

    static Object base(Call c) throws Fail {
        JsonObject car = defaultCar(c);
        if (car == null) {
            throw new Fail(3, "尚未添加车辆");
        }
        return Call.obj("car_no", str(car, "car_no"), "brand_id", num(car, "cb_id"), "brand_logo", brandLogo(c, car));
    }

    // ---- trips ----

    /** Computes each seed trip's figures from its points and adds the stays between a day's trips. */
    private static void prepareTrips(Store s) {
        List<JsonObject> trips = s.table("trips");
        for (JsonObject t : trips) {
            JsonArray pts = t.getAsJsonArray("points");
            double km = 0;
            int max = 0, acc = 0, brake = 0, turn = 0;
            for (int i = 0; i < pts.size(); i++) {
                JsonArray p = pts.get(i).getAsJsonArray();
                if (i > 0) {
                    JsonArray q = pts.get(i - 1).getAsJsonArray();
                    km += meters(q.get(2).getAsDouble(), q.get(1).getAsDouble(), p.get(2).getAsDouble(), p.get(1).getAsDouble()) / 1000;
                }
                max = Math.max(max, p.get(3).getAsInt());
                acc += p.get(4).getAsString().equals("a") ? 1 : 0;
                brake += p.get(4).getAsString().equals("b") ? 1 : 0;
                turn += p.get(4).getAsString().equals("t") ? 1 : 0;
            }
            long start = pts.get(0).getAsJsonArray().get(0).getAsLong(), end = pts.get(pts.size() - 1).getAsJsonArray().get(0).getAsLong();
            double gas = dbl(t, "gas");
            Call.obj("trip_type", 0, "start_time", start, "end_time", end, "trip_time", end - start, "mileage", Call.round1(km),
                    "max_speed", max, "avg_speed", Call.round1(km * 3600 / Math.max(end - start, 1)), "avg_gas", Call.round1(km > 0 ? gas * 100 / km : 0),
                    "rapid_accelerate", acc, "rapid_brake", brake, "rapid_turn", turn).entrySet().forEach(e -> t.add(e.getKey(), e.getValue()));
        }
        trips.sort(Comparator.comparingLong(t -> time(t, "start_time")));
        List<JsonObject> stays = new ArrayList<>();
        int id = s.nextId("trips", "trip_id");
        for (JsonObject t : trips) {
            JsonObject prev = trips.stream().filter(o -> num(o, "car_id") == num(t, "car_id") && time(o, "end_time") <= time(t, "start_time")
                    && dayStart(time(o, "end_time"), 0) == dayStart(time(t, "start_time"), 0)).reduce((a, b) -> b).orElse(null);
            if (prev != null) {
                stays.add(Call.obj("trip_id", id++, "car_id", num(t, "car_id"), "trip_type", 1, "start_time", time(prev, "end_time"),
                        "end_time", time(t, "start_time"), "trip_time", time(t, "start_time") - time(prev, "end_time"),
                        "start_poi", str(prev, "end_poi"), "start_poi_address", str(prev, "end_poi_address"),
                        "end_poi", str(prev, "end_poi"), "end_poi_address", str(prev, "end_poi_address")));
            }
        }
        trips.addAll(stays);
        trips.sort(Comparator.comparingLong(t -> time(t, "start_time")));
    }

    /** The car's trips and stays that start in the day holding sec (plus days). */
    private static List<JsonObject> day(Call c, JsonObject car, long sec, int days) {
        long from = dayStart(sec, days);
        return c.store.find("trips", "car_id", num(car, "car_id")).stream()
                .filter(t -> time(t, "start_time") >= from && time(t, "start_time") < dayStart(from, 1)).collect(Collectors.toList());
    }

    private static List<JsonObject> driving(List<JsonObject> trips) {
        return trips.stream().filter(t -> num(t, "trip_type") == 0).collect(Collectors.toList());
    }

    /** Price of a litre of the car's fuel (seed oil_prices by oil_type; unset: 93#). */
    private static double oilPrice(Call c, JsonObject car) {
        JsonObject prices = c.store.seed("oil_prices").getAsJsonObject();
        String type = str(car, "oil_type");
        return dbl(prices, prices.has(type) ? type : "2");
    }

    private static double sum(List<JsonObject> trips, String field) {
        return trips.stream().mapToDouble(t -> dbl(t, field)).sum();
    }

    /** One day's totals: km, litres, L/100km, minutes, yuan, top km/h, counts. */
    static Object oneDay(Call c) throws Fail {
        JsonObject car = car(c);
        List<JsonObject> trips = driving(day(c, car, c.sec("dateline"), 0));
        double km = sum(trips, "mileage"), gas = sum(trips, "gas");
        return Call.obj("mileage", String.format("%.1f", km), "gas", String.format("%.1f", gas),
                "avg_gas", String.format("%.1f", km > 0 ? gas * 100 / km : 0), "trip_time", String.valueOf(Math.round(sum(trips, "trip_time") / 60)),
                "total_amount", String.format("%.1f", gas * oilPrice(c, car)), "max_speed", trips.stream().mapToInt(t -> num(t, "max_speed")).max().orElse(0),
                "rapid_accelerate", (int) sum(trips, "rapid_accelerate"), "rapid_brake", (int) sum(trips, "rapid_brake"), "rapid_turn", (int) sum(trips, "rapid_turn"));
    }

    /** Daily series of the last 7 ("week") or 30 ("month") days, today last. */
    static Object manyDays(Call c) throws Fail {
        JsonObject car = car(c);
        int n = "month".equalsIgnoreCase(c.str("statype")) ? 30 : 7;
        String[] keys = {"amount", "mileage", "triptime", "trips", "accelerate", "brake", "turn"};
        JsonObject out = new JsonObject(), behavior = new JsonObject();
        for (int k = 0; k < keys.length; k++) {
            (k < 4 ? out : behavior).add(keys[k], new JsonArray());
        }
        out.add("behavior", behavior);
        for (int i = n - 1; i >= 0; i--) {
            List<JsonObject> trips = driving(day(c, car, now(), -i));
            double[] v = {sum(trips, "gas") * oilPrice(c, car), sum(trips, "mileage"), sum(trips, "trip_time") / 60, trips.size(),
                    sum(trips, "rapid_accelerate"), sum(trips, "rapid_brake"), sum(trips, "rapid_turn")};
            for (int k = 0; k < keys.length; k++) {
                (k < 4 ? out : behavior).getAsJsonArray(keys[k]).add(Call.obj("dateline", dayStart(now(), -i), "value", Call.round1(v[k])));
            }
        }
        return out;
    }

    /** The day's trips and stays (trip_type 1) of trip_date. */
    static Object trips(Call c) throws Fail {
        JsonObject car = car(c);
        List<JsonObject> trips = day(c, car, c.sec("trip_date"), 0);
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonObject t : trips) {
            JsonObject o = Call.pick(t, "trip_id", "start_time", "end_time", "mileage", "gas", "avg_gas", "avg_speed", "rapid_accelerate",
                    "rapid_brake", "rapid_turn", "max_speed", "trip_type", "trip_time", "start_poi", "start_poi_address", "end_poi", "end_poi_address");
            o.addProperty("stime", Call.fmt(time(t, "start_time"), "yyyy-MM-dd HH:mm"));
            o.addProperty("etime", Call.fmt(time(t, "end_time"), "yyyy-MM-dd HH:mm"));
            o.addProperty("start_poi_type", "GPS");
            o.addProperty("end_poi_type", "GPS");
            o.addProperty("trip_img", t.has("points") ? c.abs("/files/trip.png") : "");
            nodes.add(o);
        }
        int driving = driving(trips).size();
        return Call.obj("car_id", num(car, "car_id"), "day_total", Call.obj("trips", driving, "stops", trips.size() - driving), "trips", nodes);
    }

    /** Every point of the car's trips between start_time and end_time. */
    static Object track(Call c) throws Fail {
        JsonObject car = car(c);
        long from = c.sec("start_time"), to = c.sec("end_time");
        List<JsonObject> positions = new ArrayList<>();
        for (JsonObject t : c.store.find("trips", "car_id", num(car, "car_id"))) {
            for (JsonElement e : t.has("points") ? t.getAsJsonArray("points") : new JsonArray()) {
                JsonArray p = e.getAsJsonArray();
                String ev = p.get(4).getAsString();
                if (p.get(0).getAsLong() >= from && p.get(0).getAsLong() <= to) {
                    positions.add(Call.obj("lng", p.get(1), "lat", p.get(2), "add_time", p.get(0), "rapid_accelerate", ev.equals("a") ? 1 : 0,
                            "rapid_brake", ev.equals("b") ? 1 : 0, "rapid_turn", ev.equals("t") ? 1 : 0));
                }
            }
        }
        return Call.obj("positions", positions);
    }

    private static JsonObject trip(Call c) throws Fail {
        JsonObject car = car(c);
        return c.store.find("trips", "trip_id", c.num("trip_id")).stream().filter(t -> num(t, "car_id") == num(car, "car_id"))
                .findFirst().orElseThrow(() -> new Fail(3, "行程不存在"));
    }

    static Object tripRename(Call c) throws Fail {
        JsonObject t = trip(c);
        for (String k : new String[] {"start_poi", "end_poi"}) {
            if (c.str(k) != null && !c.str(k).trim().isEmpty()) {
                t.addProperty(k, c.str(k).trim());
            }
        }
        return null;
    }

    /** Removes the trip (with the stays next to it when it is a drive). */
    static Object tripDelete(Call c) throws Fail {
        JsonObject t = trip(c);
        c.store.table("trips").removeIf(o -> o == t || num(t, "trip_type") == 0 && num(o, "trip_type") == 1 && num(o, "car_id") == num(t, "car_id")
                && (time(o, "end_time") == time(t, "start_time") || time(o, "start_time") == time(t, "end_time")));
        return null;
    }

    /** The last point the box reported (none later than now unless all are). */
    static Object position(Call c) throws Fail {
        JsonObject car = car(c), last = null;
        JsonArray point = null;
        long best = Long.MIN_VALUE;
        for (JsonObject t : c.store.find("trips", "car_id", num(car, "car_id"))) {
            for (JsonElement e : t.has("points") ? t.getAsJsonArray("points") : new JsonArray()) {
                long at = e.getAsJsonArray().get(0).getAsLong(), rank = at <= now() ? at : at - 4000000000L;  // past points first
                if (point == null || rank > best) {
                    best = rank;
                    point = e.getAsJsonArray();
                    last = t;
                }
            }
        }
        if (point == null) {
            throw new Fail(3, "暂无车辆位置");
        }
        return Call.obj("car_id", num(car, "car_id"), "address", str(last, "end_poi_address"), "poi_info", str(last, "end_poi"),
                "car_status", time(last, "end_time") > now() ? 1 : 0, "lng", point.get(1), "lat", point.get(2),
                "locate_time", Call.fmt(point.get(0).getAsLong(), "yyyy-MM-dd HH:mm:ss"));
    }

    // ---- scans ----

    private static List<JsonObject> scans(Call c, JsonObject car) {
        List<JsonObject> scans = c.store.find("scans", "car_id", num(car, "car_id"));
        scans.sort(Comparator.comparingLong(s -> time(s, "scan_time")));
        return scans;
    }

    private static JsonObject latestScan(Call c, JsonObject car) throws Fail {
        List<JsonObject> scans = Call.some(scans(c, car), "暂无体检记录");
        return scans.get(scans.size() - 1);
    }

    /** A new scan from the box's latest readings; faults also give an alert message. */
    private static JsonObject newScan(Call c, JsonObject car) throws Fail {
        if (num(car, "obd_bind") != 1) {
            throw new Fail(2006, "请先绑定OBD设备");
        }
        JsonObject box = c.store.first("box_readings", "car_id", num(car, "car_id"));
        if (box == null) {
            throw new Fail(3, "设备暂无数据");
        }
        JsonObject scan = box.deepCopy();
        JsonArray faults = scan.getAsJsonArray("faults");
        scan.addProperty("scan_id", c.store.nextId("scans", "scan_id"));
        scan.addProperty("scan_time", now());
        scan.addProperty("is_read", faults.size() == 0 ? 1 : 0);
        c.store.table("scans").add(scan);
        if (faults.size() > 0) {
            c.store.addMessage(c.uid(), 1, "故障提醒", str(car, "car_no") + " 体检发现" + faults.size() + "个故障码：" + codes(faults) + "，请及时检修。");
        }
        return scan;
    }

    private static String codes(JsonArray faults) {
        List<String> codes = new ArrayList<>();
        faults.forEach(f -> codes.add(f.getAsString()));
        return String.join("、", codes);
    }

    private static boolean bad(JsonObject item, double v) {
        return v < dbl(item, "min") || v > dbl(item, "max");
    }

    /** Both scan shapes at once: flags (0 normal, 1 abnormal) per item and system, score, faults, unread advice. */
    private static JsonObject scanData(Call c, JsonObject scan) {
        JsonObject o = Call.pick(scan, "scan_id", "scan_time");
        for (String f : FLAGS) {
            o.addProperty(f, 0);
        }
        int abnormal = 0;
        for (Map.Entry<String, JsonElement> e : c.store.seed("scan_items").getAsJsonObject().entrySet()) {
            JsonObject item = e.getValue().getAsJsonObject();
            boolean bad = bad(item, dbl(scan, e.getKey()));
            o.addProperty(e.getKey(), bad ? 1 : 0);
            abnormal += bad ? 1 : 0;
            if (bad) {
                o.addProperty(str(item, "system"), 1);
            }
        }
        JsonArray fault = new JsonArray();
        for (JsonElement code : scan.getAsJsonArray("faults")) {
            String system = str(c.store.first("fault_codes", "code", code.getAsString()), "system");
            for (String f : new String[] {system, GROUP.get(system), "fault_code"}) {
                if (f != null && !f.isEmpty()) {
                    o.addProperty(f, 1);
                }
            }
            fault.add(Call.obj("p", code));
        }
        o.addProperty("score", Math.max(0, 100 - 10 * abnormal - 5 * fault.size()));
        o.add("fault", fault);
        o.addProperty("unreads", unread(c, c.store.first("cars", "car_id", num(scan, "car_id"))));
        return o;
    }

    static Object faultList(Call c) throws Fail {
        List<JsonObject> scans = scans(c, car(c)).stream().filter(s -> s.getAsJsonArray("faults").size() > 0).collect(Collectors.toList());
        List<JsonObject> lists = new ArrayList<>();
        for (int i = scans.size() - 1; i >= 0; i--) {
            JsonObject s = scans.get(i);
            lists.add(Call.obj("fault_title", codes(s.getAsJsonArray("faults")), "scan_id", num(s, "scan_id"),
                    "scan_time", Call.fmt(time(s, "scan_time"), "yyyy-MM-dd HH:mm"), "is_read", num(s, "is_read")));
        }
        return Call.obj("lists", Call.some(Call.page(lists, c.num("p"), c.num("size")), "暂无故障记录"));
    }

    private static JsonObject scan(Call c, JsonObject car) throws Fail {
        if (c.num("scan_id") == 0) {
            return latestScan(c, car);
        }
        return scans(c, car).stream().filter(s -> num(s, "scan_id") == c.num("scan_id")).findFirst().orElseThrow(() -> new Fail(3, "体检记录不存在"));
    }

    /** The scan's fault codes with their texts; the scan is read. */
    static Object faultCode(Call c) throws Fail {
        JsonObject scan = scan(c, car(c));
        scan.addProperty("is_read", 1);
        List<JsonObject> codes = new ArrayList<>();
        for (JsonElement code : scan.getAsJsonArray("faults")) {
            JsonObject known = c.store.first("fault_codes", "code", code.getAsString());
            codes.add(Call.obj("code", code, "tip", known == null ? "未知故障码，请到维修店检测" : str(known, "tip")));
        }
        return Call.obj("codes", codes);
    }

    /** A one-key report of a scan: the expert's answer from the seed texts of what is abnormal. */
    static Object onekey(Call c) throws Fail {
        JsonObject car = car(c), scan = scan(c, car), expert = c.store.seed("expert").getAsJsonObject();
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : c.store.seed("scan_items").getAsJsonObject().entrySet()) {
            if (bad(e.getValue().getAsJsonObject(), dbl(scan, e.getKey()))) {
                found.add(str(e.getValue().getAsJsonObject(), "bad"));
            }
        }
        for (JsonElement code : scan.getAsJsonArray("faults")) {
            found.add(code.getAsString() + "：" + str(c.store.first("fault_codes", "code", code.getAsString()), "tip"));
        }
        c.store.table("recommends").add(Call.obj("submit_id", c.store.nextId("recommends", "submit_id"), "car_id", num(car, "car_id"),
                "scan_id", num(scan, "scan_id"), "submit_time", now(), "answer_date", now(), "is_read", 0,
                "answer", found.isEmpty() ? str(expert, "fine") : String.join("\n", found), "recommend", str(expert, "recommend")));
        c.store.addMessage(c.uid(), 0, "专家建议", "您一键上报的" + str(car, "car_no") + "车况已有专家回复，请到车况页查看。");
        return null;
    }

    /** 1 if the car has unread advice. */
    private static int unread(Call c, JsonObject car) {
        return car != null && c.store.find("recommends", "car_id", num(car, "car_id")).stream().anyMatch(r -> num(r, "is_read") == 0) ? 1 : 0;
    }

    static Object recommendList(Call c) throws Fail {
        List<JsonObject> all = c.store.find("recommends", "car_id", num(car(c), "car_id"));
        all.sort(Comparator.comparingLong(r -> -time(r, "submit_time")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Call.some(Call.page(all, c.num("p"), c.num("size")), "暂无专家建议")) {
            JsonObject o = Call.pick(r, "submit_id", "is_read", "answer", "recommend");
            o.addProperty("submit_time", Call.fmt(time(r, "submit_time"), "yyyy-MM-dd HH:mm"));
            o.addProperty("answer_date", Call.fmt(time(r, "answer_date"), "yyyy-MM-dd"));
            out.add(o);
        }
        return Call.obj("recommends", out);
    }

    static Object recommendRead(Call c) throws Fail {
        JsonObject r = c.store.first("recommends", "submit_id", c.num("submit_id"));
        JsonObject car = r == null ? null : c.store.first("cars", "car_id", num(r, "car_id"));
        if (car == null || num(car, "user_id") != c.uid()) {
            throw new Fail(3, "建议不存在");
        }
        r.addProperty("is_read", 1);
        return null;
    }

    /** One scan item (the action name) of a scan against the car's average, with the series of its scans. */
    static Object stat(Call c) throws Fail {
        JsonObject car = car(c), scan = scan(c, car), item = c.store.seed("scan_items").getAsJsonObject().getAsJsonObject(c.a);
        List<JsonObject> scans = scans(c, car);
        double v = dbl(scan, c.a), avg = scans.stream().mapToDouble(s -> dbl(s, c.a)).average().orElse(0);
        String unit = str(item, "unit"), range = "正常范围" + num(item, "min") + "-" + num(item, "max") + unit;
        List<JsonObject> diagram = new ArrayList<>();
        for (JsonObject s : scans.subList(Math.max(0, scans.size() - 10), scans.size())) {
            diagram.add(Call.obj("dateline", s.get("scan_time"), "ct_value", s.get("coolant_temperature"), STAT_KEYS.get(c.a), s.get(c.a)));
        }
        return Call.obj("scan_id", num(scan, "scan_id"), "scan_time", Call.fmt(time(scan, "scan_time"), "yyyy-MM-dd HH:mm"),
                "this_data", Call.decimal(v) + unit, "this_assess", bad(item, v) ? 1 : 0, "this_info", (bad(item, v) ? str(item, "bad") : str(item, "ok")) + "（" + range + "）",
                "avg_data", Call.decimal(avg) + unit, "avg_assess", bad(item, avg) ? 1 : 0, "avg_info", "近" + scans.size() + "次体检平均值，" + range,
                "recommend", str(item, "tip"), "diagram", diagram);
    }
}
