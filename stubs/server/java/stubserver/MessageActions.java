package stubserver;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.Store.num;
import static stubserver.Store.time;

/**
 * Backend stand-in: module "message" (token needed): the user's messages (msg_type 0 system,
 * 1 alert, 2 favourite; -1 all); viewing one marks it read; deleting removes them.
 */
final class MessageActions {

    private MessageActions() {
    }

    static void register(BackendServer s) {
        s.on("message", "lists", MessageActions::lists);
        s.on("message", "view", MessageActions::view);
        s.on("message", "delete", MessageActions::delete);
    }

    private static JsonObject data(JsonObject m) {
        JsonObject o = Call.pick(m, "message_id", "title", "content", "add_time", "read_status");
        o.addProperty("msg_date", Call.fmt(time(m, "add_time"), "yyyy-MM-dd"));
        o.addProperty("msg_time", Call.fmt(time(m, "add_time"), "HH:mm"));
        return o;
    }

    static Object lists(Call c) throws Fail {
        int type = c.num("msg_type");
        List<JsonObject> all = c.store.find("messages", "user_id", c.uid()).stream().filter(m -> type < 0 || num(m, "msg_type") == type)
                .sorted(Comparator.comparingLong(m -> -time(m, "add_time"))).collect(Collectors.toList());
        return Call.some(Call.page(all, c.num("p"), c.num("num")), "暂无消息").stream().map(MessageActions::data).collect(Collectors.toList());
    }

    /** message_ids: the user's messages to remove, comma-separated. */
    static Object delete(Call c) throws Fail {
        List<String> ids = Arrays.asList(String.valueOf(c.str("message_ids")).split(","));
        if (!c.store.table("messages").removeIf(m -> num(m, "user_id") == c.uid() && ids.contains(String.valueOf(num(m, "message_id"))))) {
            throw new Fail(3, "消息不存在");
        }
        return null;
    }

    static Object view(Call c) throws Fail {
        JsonObject m = c.store.first("messages", "message_id", c.num("message_id"));
        if (m == null || num(m, "user_id") != c.uid()) {
            throw new Fail(3, "消息不存在");
        }
        m.addProperty("read_status", 1);
        return data(m);
    }
}
