package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Store.Token;
import stubserver.Store.User;

/**
 * Backend stand-in: module "public" (no token needed): login, register, SMS codes, password
 * recovery, version check, avatar lookup and token renewal.
 */
final class PublicActions {

    private PublicActions() {
    }

    static void register(BackendServer s) {
        s.on("public", "login", PublicActions::login);
        s.on("public", "register", PublicActions::register);
        s.on("public", "verify", PublicActions::verify);
        s.on("public", "forget", PublicActions::forget);
        s.on("public", "version", PublicActions::version);
        s.on("public", "avatar", PublicActions::avatar);
        s.on("public", "token", PublicActions::token);
    }

    /** user_name, password (encrypted with signature), device_token. */
    static Object login(Call call) throws Fail {
        User u = call.store.userByPhone(call.str("user_name"));
        if (u == null) {
            throw new Fail(2006, "该手机号尚未注册");
        }
        if (!u.password.equals(call.decrypt("password"))) {
            throw new Fail(2006, "密码错误，请重新输入");
        }
        u.device_token = call.str("device_token");
        Token t = call.store.login(u);
        return Call.obj("access_token", t.access_token, "expire_in", t.expire_in, "sid", t.sid,
                "user_id", u.user_id, "car_id", u.car_id);
    }

    /** mobile, verify_code (from public/verify type 0), password (encrypted), device_token. */
    static Object register(Call call) throws Fail {
        String mobile = call.str("mobile");
        if (mobile == null || call.store.userByPhone(mobile) != null) {
            throw new Fail(2006, "该手机号已注册");
        }
        String password = call.decrypt("password");
        if (password == null || password.isEmpty()) {
            throw new Fail(2006, "密码格式不正确");
        }
        if (!call.store.takeCode(mobile, "register", call.str("verify_code"))) {
            throw new Fail(2006, "验证码错误");
        }
        User u = call.store.addUser(mobile, password);
        u.device_token = call.str("device_token");
        Token t = call.store.login(u);
        return Call.obj("user_id", u.user_id, "access_token", t.access_token, "sid", t.sid, "expire_in", t.expire_in);
    }

    /** telephone, type (0 = register: the phone must be new; else find password: it must exist). */
    static Object verify(Call call) throws Fail {
        String phone = call.str("telephone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(2001, "手机号码格式不正确");
        }
        boolean known = call.store.userByPhone(phone) != null;
        boolean forRegister = call.num("type") == 0;
        if (forRegister && known) {
            throw new Fail(2006, "该手机号已注册");
        }
        if (!forRegister && !known) {
            throw new Fail(2006, "该手机号尚未注册");
        }
        String code = call.store.newCode(phone, forRegister ? "register" : "forget");
        // Writes the code to standard output instead of sending an SMS, so the code for a register
        // or forget call has to be read from the server's console.
        System.out.println("SMS to " + phone + ": " + code);
        return null;
    }

    /** telephone, verify_code (from public/verify, type not 0), password (new, encrypted). */
    static Object forget(Call call) throws Fail {
        User u = call.store.userByPhone(call.str("telephone"));
        if (u == null) {
            throw new Fail(2006, "该手机号尚未注册");
        }
        String password = call.decrypt("password");
        if (password == null || password.isEmpty()) {
            throw new Fail(2006, "密码格式不正确");
        }
        if (!call.store.takeCode(u.mobile, "forget", call.str("verify_code"))) {
            throw new Fail(2006, "验证码错误");
        }
        u.password = password;
        return null;
    }

    /** The latest version from the seed; app_size is the served file's size. */
    static Object version(Call call) throws Fail {
        JsonElement seed = call.store.seed("version");
        if (seed == null) {
            throw new Fail(3, "没有数据");
        }
        JsonObject v = seed.getAsJsonObject().deepCopy();
        String path = v.get("file_path").getAsString();
        Store.StoredFile f = path.startsWith("/files/") ? call.store.file(path.substring("/files/".length())) : null;
        if (f != null) {
            v.addProperty("app_size", f.bytes.length);
        }
        v.addProperty("file_path", call.server.abs(path));
        return v;
    }

    /** mobile -> the user's avatar URL, "" when none. */
    static Object avatar(Call call) throws Fail {
        User u = call.store.userByPhone(call.str("mobile"));
        if (u == null) {
            throw new Fail(3, "没有数据");
        }
        return Call.obj("avatar", call.server.abs(u.avatar));
    }

    /** user_id + sid of a live session -> a new token, at top level. */
    static Object token(Call call) throws Fail {
        String sid = call.str("sid");
        Integer owner = call.store.sidUser(sid);
        if (owner == null || owner != call.num("user_id")) {
            throw new Fail(1001, "登录已过期，请重新登录");
        }
        Token t = call.store.issueToken(owner, sid);
        return Call.top("access_token", t.access_token, "expire_in", t.expire_in);
    }
}
