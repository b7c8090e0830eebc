package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Store.User;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.time;

/**
 * Backend stand-in: module "user" (token needed): phone info, password change, logout, home
 * header, profile and address, switches, points (seed "points" gives the amounts); html5 pages
 * sign and integral. Regions (table "regions" from the app's cities.json: id, name, parent 0 for provinces) name the city.
 */
final class UserActions {

    private UserActions() {
    }

    static void register(BackendServer s) {
        s.on("user", "cellphone_info", UserActions::cellphoneInfo);
        s.on("user", "infoSave_enc", UserActions::infoSaveEnc);
        s.on("user", "logout", UserActions::logout);
        s.on("user", "index", UserActions::index);
        s.on("user", "info", UserActions::info);
        s.on("user", "infoSave", UserActions::infoSave);
        s.on("user", "userAddress", UserActions::address);
        s.on("user", "conceal_control", c -> {
            c.user.conceal_enable = c.num("conceal_enable");
            return null;
        });
        s.on("user", "message_Control", c -> {
            c.user.msg_enable = c.num("msg_enable");
            return null;
        });
        s.on("user", "get_integral", c -> Call.obj("integral", c.store.points(c.uid())));
        s.on("user", "integral_list", UserActions::integralList);
        s.on("user", "integral", UserActions::share);
        s.on("user", "region", c -> c.store.find("regions", "parent", c.num("region_type") == 1 ? 0 : c.num("region_id")).stream()
                .map(r -> Call.pick(r, "id", "name")).collect(Collectors.toList()));
        s.page("sign", "每日签到", UserActions::signPage);
        s.page("integral", "我的积分", UserActions::integralPage);
    }

    static int points(Call c, String name) {
        return num(c.store.seed("points").getAsJsonObject(), name);
    }

    /** The home header: the default car's plate (split after the province and letter), brand, unread messages. */
    static Object index(Call c) {
        JsonObject car = CarActions.defaultCar(c);
        String no = str(car, "car_no");
        return Call.obj("car_no_front", no.substring(0, Math.min(2, no.length())), "car_no_behind", no.substring(Math.min(2, no.length())),
                "brand_logo", CarActions.brandLogo(c, car), "brand_id", car == null ? "" : str(car, "cb_id"), "message_new", c.store.unread(c.uid()));
    }

    static JsonObject region(Call c, int id) {
        return c.store.first("regions", "id", id);
    }

    static Object info(Call c) {
        User u = c.user;
        JsonObject city = region(c, u.city_id), province = region(c, num(city, "parent"));
        return Call.obj("nickname", u.nickname, "realname", u.realname, "mobile", u.mobile, "sex", u.sex, "birthday", u.birthday,
                "avatar", c.abs(u.avatar), "address", str(c.store.first("addresses", "user_id", u.user_id), "address"),
                "province_id", num(province, "id"), "province", str(province, "name"), "city_id", u.city_id, "city", str(city, "name"),
                "country", "中国", "conceal_enable", u.conceal_enable, "msg_enable", u.msg_enable);
    }

    /** One profile field (variate_name/variate_value), the address (variate_name "address") or the avatar (multipart "file"). */
    static Object infoSave(Call c) throws Fail {
        String name = String.valueOf(c.str("variate_name")), value = c.str("variate_value") == null ? "" : c.str("variate_value").trim();
        User u = c.user;
        if (c.uploads.containsKey("file")) {
            Call.Upload f = c.uploads.get("file");
            String file = "avatar_" + u.user_id + "_" + Store.now() + (f.type.contains("png") ? ".png" : ".jpg");
            c.store.putFile(file, f.type.startsWith("image/") ? f.type : "image/jpeg", f.bytes);
            u.avatar = "/files/" + file;
            return Call.top("variate_name", "avatar", "variate_value", c.abs(u.avatar));
        }
        switch (name) {
            case "address":
                return saveAddress(c);
            case "nickname":
                if (value.isEmpty() || value.length() > 16) {
                    throw new Fail(2006, "昵称不能为空且不超过16个字");
                }
                u.nickname = value;
                break;
            case "realname":
                u.realname = value;
                break;
            case "sex":
                if (!value.matches("[012]")) {
                    throw new Fail(2006, "性别不正确");
                }
                u.sex = Integer.parseInt(value);
                break;
            case "birthday":
                if (!value.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    throw new Fail(2006, "生日格式不正确");
                }
                u.birthday = value;
                break;
            case "city":
                if (!value.matches("\\d+")) {
                    throw new Fail(2006, "城市不正确");
                }
                u.city_id = Integer.parseInt(value);
                break;
            default:
                throw new Fail(2006, "不支持修改该项");
        }
        JsonObject city = region(c, u.city_id), province = region(c, num(city, "parent"));
        return Call.obj("variate_name", name, "variate_value", value, "province_id", num(province, "id"), "province_name", str(province, "name"),
                "city_id", u.city_id, "city_name", str(city, "name"));
    }

    private static Object saveAddress(Call c) {
        JsonObject a = c.store.first("addresses", "user_id", c.uid());
        if (a == null) {
            a = Call.obj("user_id", c.uid());
            c.store.table("addresses").add(a);
        }
        a.add("country_id", c.p.get("country"));
        a.add("province_id", c.p.get("province"));
        a.add("city_id", c.p.get("city"));
        a.add("district_id", c.p.get("district"));
        for (String k : new String[] {"consignee", "telephone", "address", "postcode"}) {
            a.addProperty(k, c.str(k) == null ? "" : c.str(k));
        }
        return null;
    }

    /** The saved address; empty fields when none yet. */
    static Object address(Call c) {
        JsonObject a = c.store.first("addresses", "user_id", c.uid());
        JsonObject province = region(c, num(a, "province_id")), city = region(c, num(a, "city_id"));
        return Call.obj("consignee", str(a, "consignee"), "telephone", str(a, "telephone"), "province_id", num(a, "province_id"),
                "province_name", str(province, "name"), "city_id", num(a, "city_id"), "city_name", str(city, "name"),
                "district_id", num(a, "district_id"), "address", str(a, "address"), "postcode", str(a, "postcode"),
                "country_id", num(a, "country_id"), "country_name", "中国");
    }

    private static List<JsonObject> records(Call c) {
        List<JsonObject> all = c.store.find("integral", "user_id", c.uid());
        all.sort(Comparator.comparingLong(r -> -time(r, "add_time")));
        return all;
    }

    /** box 0 all, 1 earned, 2 spent; num per page, page p. */
    static Object integralList(Call c) throws Fail {
        int box = c.num("box");
        List<JsonObject> rows = records(c).stream().filter(r -> box == 0 || (box == 1) == (num(r, "integral") > 0)).collect(Collectors.toList());
        return Call.some(Call.page(rows, c.num("p"), c.num("num")), "暂无积分记录").stream().map(r -> {
            JsonObject o = Call.pick(r, "add_time", "integral_type", "integral");
            o.addProperty("usa_id", str(r, "id"));
            return o;
        }).collect(Collectors.toList());
    }

    /** A share (integral_type: what was shared) earns points once a day per kind. */
    static Object share(Call c) {
        JsonElement name = c.store.seed("points").getAsJsonObject().getAsJsonObject("share_types").get(String.valueOf(c.num("integral_type")));
        return Call.obj("integral", c.store.addPointsOnce(c.uid(), points(c, "share"), name == null ? "分享" : name.getAsString(), "share" + c.num("integral_type")));
    }

    static String signPage(Call c) {
        int got = c.store.addPointsOnce(c.uid(), points(c, "sign"), "每日签到", "sign");
        List<String> days = records(c).stream().filter(r -> "sign".equals(str(r, "kind"))).limit(7)
                .map(r -> "<li>" + Call.fmt(time(r, "add_time"), "yyyy-MM-dd HH:mm") + "</li>").collect(Collectors.toList());
        return "<p>" + (got > 0 ? "签到成功，获得" + got + "积分！" : "今天已经签到过了，明天再来吧。") + "</p><p>当前积分：" + c.store.points(c.uid())
                + "</p><h2>最近签到</h2><ul>" + String.join("", days) + "</ul>";
    }

    static String integralPage(Call c) {
        StringBuilder sb = new StringBuilder("<p>可用积分：<b>" + c.store.points(c.uid()) + "</b></p><table><tr><th>时间</th><th>项目</th><th>积分</th></tr>");
        for (JsonObject r : records(c)) {
            int n = num(r, "integral");
            sb.append("<tr><td>").append(Call.fmt(time(r, "add_time"), "yyyy-MM-dd")).append("</td><td>").append(BackendServer.esc(str(r, "integral_type")))
                    .append("</td><td>").append(n > 0 ? "+" + n : String.valueOf(n)).append("</td></tr>");
        }
        return sb.append("</table>").toString();
    }

    /** Keeps what the phone reported about itself. */
    static Object cellphoneInfo(Call call) {
        JsonObject info = new JsonObject();
        for (String k : new String[] {"user_id", "app_version", "system", "system_version", "manufacturer", "cell_model", "resolution"}) {
            if (call.p.has(k)) {
                info.add(k, call.p.get(k));
            }
        }
        call.user.cellphone_info = info;
        return null;
    }

    /** variate_name "password": old_password, variate_value (new), prepassword (new again), all encrypted with signature. */
    static Object infoSaveEnc(Call call) throws Fail {
        String old = call.decrypt("old_password");
        String password = call.decrypt("variate_value");
        if (!call.user.password.equals(old)) {
            throw new Fail(2006, "原密码错误，请重新输入");
        }
        if (password == null || password.isEmpty()) {
            throw new Fail(2006, "密码格式不正确");
        }
        if (!password.equals(call.decrypt("prepassword"))) {
            throw new Fail(2006, "两次输入的密码不一致");
        }
        call.user.password = password;
        return null;
    }

    static Object logout(Call call) {
        call.store.logout(call.token.access_token);
        return null;
    }
}
