package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Backend stand-in: module "warning" (token needed): the alert kinds of seed "warnings" with the
 * user's own settings ("warning_settings") over their defaults.
 */
final class WarningActions {

    private static final String[] FIELDS = {"enabled", "start_time", "end_time", "days"};

    private WarningActions() {
    }

    static void register(BackendServer s) {
        s.on("warning", "lists", WarningActions::lists);
        s.on("warning", "setting", WarningActions::setting);
    }

    private static JsonObject own(Call c, String code) {
        return c.store.find("warning_settings", "user_id", c.uid()).stream().filter(r -> code.equals(str(r, "warning_code"))).findFirst().orElse(null);
    }

    static Object lists(Call c) {
        List<JsonObject> warnings = new ArrayList<>();
        for (JsonObject kind : c.store.table("warnings")) {
            JsonObject w = Call.pick(kind, "warning_code", "name", "enabled", "start_time", "end_time", "days");
            JsonObject own = own(c, str(kind, "warning_code"));
            if (own != null) {
                Call.pick(own, FIELDS).entrySet().forEach(e -> w.add(e.getKey(), e.getValue()));
            }
            warnings.add(w);
        }
        return Call.obj("warnings", warnings);
    }

    /** warning_code, enabled; start_time, end_time, days when sent. */
    static Object setting(Call c) throws Fail {
        String code = String.valueOf(c.str("warning_code"));
        if (c.store.first("warnings", "warning_code", code) == null) {
            throw new Fail(2006, "未知的提醒类型");
        }
        JsonObject own = own(c, code);
        if (own == null) {
            own = Call.obj("user_id", c.uid(), "warning_code", code);
            c.store.table("warning_settings").add(own);
        }
        for (String k : FIELDS) {
            if (c.p.has(k) && !c.p.get(k).isJsonNull()) {
                own.add(k, c.p.get(k));
            }
        }
        own.addProperty("enabled", num(own, "enabled"));
        return null;
    }
}
