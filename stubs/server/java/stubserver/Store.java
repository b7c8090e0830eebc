package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in: the server's data, in memory. Users, tokens, sessions (sids), SMS codes and
 * files are typed; everything else (cars, addresses, messages, points, coupons, orders, comments,
 * and what the seed brings: merchants, ads, scans, trips...) lives in generic tables of JsonObject
 * records. Every array section of seed.json becomes a table of that name, every object section is
 * read with {@link #seed(String)}. All methods are synchronized; the server also runs each action
 * while holding this store's lock.
 */
public class Store {

    /** A user account. Seed "users" records map onto these fields by name. */
    public static class User {
        public int user_id;
        public String mobile;
        public String password;         // plain text
        public String nickname;
        public int sex;
        public String avatar = "";      // "" or a path like /files/x.png (see BackendServer.abs)
        public int car_id;              // the default car, 0 = none
        public String device_token;
        public JsonObject cellphone_info;
        public String realname = "";
        public String birthday = "";
        public int city_id;             // a "regions" id, 0 = none
        public int conceal_enable;
        public int msg_enable;          // 0 = push on (the app's switch is inverted)
        public int coin;
        public int score;               // ranking score the operator gives this week / last week (besides points and likes)
        public int last_score;
    }

    /** An issued access token. */
    public static class Token {
        public String access_token;
        public int user_id;
        public String sid;
        public long issued;             // Unix seconds
        public int expire_in;

        public boolean valid() {
            return now() - issued < expire_in;
        }
    }

    /** A file served under /files/NAME. */
    public static class StoredFile {
        public final String type;
        public final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Pattern AT = Pattern.compile("@(-?\\d+)(?: (\\d\\d:\\d\\d(?::\\d\\d)?))?");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Lifetime of new tokens, seconds (tests may lower it to make the app renew). */
    public int expireIn = 7200;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Integer> sids = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, JsonElement> seed = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Unix seconds of 00:00 of the day (local time) that holds sec, plus days. */
    public static long dayStart(long sec, int days) {
        return Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).toLocalDate().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Unix seconds of this week's Monday 00:00, plus weeks. */
    public static long weekStart(int weeks) {
        return LocalDate.now(ZoneId.systemDefault()).with(DayOfWeek.MONDAY).plusWeeks(weeks).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Metres between two points (haversine). */
    public static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- record fields (absent or null: "" / 0) ----

    public static String str(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int num(JsonObject r, String k) {
        return (int) Math.round(dbl(r, k));
    }

    public static long time(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    public static double dbl(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- seed ----

    /** Reads seed.json from the class path (or stubs/server/resources/seed.json when run alone). */
    public static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
            Path file = Paths.get("stubs/server/resources/seed.json");
            return new Store(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json: " + e, e);
        }
    }

    public Store(JsonObject seedData) {
        seedData = resolveTimes(seedData.deepCopy()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seedData.entrySet()) {
            seed.put(e.getKey(), e.getValue());
            if (e.getValue().isJsonArray() && !e.getKey().equals("users")) {
                List<JsonObject> rows = table(e.getKey());
                e.getValue().getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject().deepCopy()));
            }
        }
        if (seedData.has("users")) {
            for (JsonElement u : seedData.getAsJsonArray("users")) {
                User user = GSON.fromJson(u, User.class);
                users.put(user.user_id, user);
            }
        }
        regions(Paths.get("src/main/assets/cities.json"));
        if (seedData.has("files")) {
            for (Map.Entry<String, JsonElement> e : seedData.getAsJsonObject("files").entrySet()) {
                JsonObject f = e.getValue().getAsJsonObject();
                byte[] bytes = f.has("base64") ? Base64.getDecoder().decode(f.get("base64").getAsString())
                        : f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
                putFile(e.getKey(), f.get("type").getAsString(), bytes);
            }
        }
    }

    /** Table "regions" (id, name, parent; 0 for a province) from the region file the app ships, so both use one set of ids. */
    private void regions(Path file) {
        try {
            for (JsonElement p : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("regions")) {
                table("regions").add(Call.obj("id", num(p.getAsJsonObject(), "id"), "name", str(p.getAsJsonObject(), "name"), "parent", 0));
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("regions")) {
                    table("regions").add(Call.obj("id", num(c.getAsJsonObject(), "id"), "name", str(c.getAsJsonObject(), "name"), "parent", num(p.getAsJsonObject(), "id")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(file + ": " + e, e);
        }
    }

    /** An object (or any) section of the seed, as it was read; null if absent. */
    public synchronized JsonElement seed(String section) {
        return seed.get(section);
    }

    /** Seed text "@D" or "@D HH:mm[:ss]" (D = days from today) becomes Unix seconds, anywhere in the tree. */
    private static JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(resolveTimes(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, resolveTimes(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = AT.matcher(e.getAsString());
            if (m.matches()) {
                LocalTime t = m.group(2) == null ? LocalTime.MIDNIGHT : LocalTime.parse(m.group(2));
                return new JsonPrimitive(LocalDate.now(ZoneId.systemDefault()).plusDays(Long.parseLong(m.group(1))).atTime(t).atZone(ZoneId.systemDefault()).toEpochSecond());
            }
        }
        return e;
    }

    // ---- points ("integral" records) and messages ----

    /** The user's point balance: the sum of the records. */
    public synchronized int points(int userId) {
        return find("integral", "user_id", userId).stream().mapToInt(r -> num(r, "integral")).sum();
    }

    /** Adds a point record (amount may be negative); type is the text the app shows. */
    public synchronized JsonObject addPoints(int userId, int amount, String type, String kind) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId("integral", "id"));
        r.addProperty("user_id", userId);
        r.addProperty("add_time", now());
        r.addProperty("integral", amount);
        r.addProperty("integral_type", type);
        r.addProperty("kind", kind);
        table("integral").add(r);
        return r;
    }

    /** Adds the points unless a record of that kind was added today; the points given (0 if not). */
    public synchronized int addPointsOnce(int userId, int amount, String type, String kind) {
        long today = dayStart(now(), 0);
        boolean done = find("integral", "user_id", userId).stream().anyMatch(r -> kind.equals(str(r, "kind")) && time(r, "add_time") >= today);
        if (done) {
            return 0;
        }
        addPoints(userId, amount, type, kind);
        return amount;
    }

    /** Adds a message for the user (msg_type 0 system, 1 alert, 2 favourite). */
    public synchronized void addMessage(int userId, int type, String title, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("message_id", nextId("messages", "message_id"));
        r.addProperty("user_id", userId);
        r.addProperty("msg_type", type);
        r.addProperty("title", title);
        r.addProperty("content", content);
        r.addProperty("add_time", now());
        r.addProperty("read_status", 0);
        table("messages").add(r);
    }

    public synchronized int unread(int userId) {
        return (int) find("messages", "user_id", userId).stream().filter(r -> num(r, "read_status") == 0).count();
    }

    // ---- generic tables ----

    /** The records of a table (created empty on first use). The list is live: add, edit, remove. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The records of a table whose field equals value (compared as strings). */
    public synchronized List<JsonObject> find(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first record of a table whose field equals value, or null. */
    public synchronized JsonObject first(String table, String field, Object value) {
        List<JsonObject> found = find(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest integer in field over the table (1 for an empty table). */
    public synchronized int nextId(String table, String field) {
        int max = 0;
        for (JsonObject r : table(table)) {
            if (r.has(field)) {
                max = Math.max(max, r.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    // ---- users ----

    public synchronized User user(int userId) {
        return users.get(userId);
    }

    public synchronized User userByPhone(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User addUser(String mobile, String password) {
        User u = new User();
        u.user_id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        u.mobile = mobile;
        u.password = password;
        u.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
        users.put(u.user_id, u);
        return u;
    }

    // ---- sessions and tokens ----

    /** Starts a session for the user: a new sid and its first token. */
    public synchronized Token login(User u) {
        String sid = randomHex(16);
        sids.put(sid, u.user_id);
        return issueToken(u.user_id, sid);
    }

    /** A new token for an existing session. */
    public synchronized Token issueToken(int userId, String sid) {
        Token t = new Token();
        t.access_token = randomHex(16);
        t.user_id = userId;
        t.sid = sid;
        t.issued = now();
        t.expire_in = expireIn;
        tokens.put(t.access_token, t);
        return t;
    }

    /** The user id a session belongs to, or null. */
    public synchronized Integer sidUser(String sid) {
        return sid == null ? null : sids.get(sid);
    }

    /** The token if it is known and not expired, else null. */
    public synchronized Token token(String accessToken) {
        Token t = accessToken == null ? null : tokens.get(accessToken);
        return t != null && t.valid() ? t : null;
    }

    /** Ends the token's session: the token and its sid stop working. */
    public synchronized void logout(String accessToken) {
        Token t = tokens.remove(accessToken);
        if (t != null) {
            sids.remove(t.sid);
            tokens.values().removeIf(o -> t.sid.equals(o.sid));
        }
    }

    // ---- SMS codes (kind "register" for type 0, else "forget") ----

    public synchronized String newCode(String mobile, String kind) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(kind + "/" + mobile, code);
        return code;
    }

    /** True if code is the last one sent to mobile for kind; a matching code is used up. */
    public synchronized boolean takeCode(String mobile, String kind, String code) {
        boolean ok = code != null && code.equals(codes.get(kind + "/" + mobile));
        if (ok) {
            codes.remove(kind + "/" + mobile);
        }
        return ok;
    }

    // ---- files ----

    public synchronized void putFile(String name, String type, byte[] bytes) {
        files.put(name, new StoredFile(type, bytes));
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }
}
