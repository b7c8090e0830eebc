package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: one request as an action sees it: c, a, the parameters (JSON body fields or
 * multipart text parts), uploaded files, the caller's token and user (null on module "public"),
 * and the store and server.
 */
public final class Call {

    /** A file part of a multipart request. */
    public static final class Upload {
        public final String filename;
        public final String type;
        public final byte[] bytes;

        Upload(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An action's result whose fields go to the top level of the reply instead of under "data". */
    public static final class Top {
        public final JsonObject fields;

        Top(JsonObject fields) {
            this.fields = fields;
        }
    }

    static final Gson GSON = new Gson();

    public final BackendServer server;
    public final Store store;
    public final String c;
    public final String a;
    public final JsonObject p;
    public final Map<String, Upload> uploads;
    public final Store.Token token;
    public final Store.User user;

    Call(BackendServer server, String c, String a, JsonObject p, Map<String, Upload> uploads, Store.Token token) {
        this.server = server;
        this.store = server.store();
        this.c = c;
        this.a = a;
        this.p = p;
        this.uploads = uploads;
        this.token = token;
        this.user = token == null ? null : store.user(token.user_id);
    }

    /** A parameter as text; null when absent. */
    public String str(String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A parameter as int (numbers or numeric text); 0 when absent. */
    public int num(String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public long lng(String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    public double dbl(String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** A time parameter in Unix seconds (a value in milliseconds is taken as such). */
    public long sec(String key) {
        long v = lng(key);
        return v > 100000000000L ? v / 1000 : v;
    }

    public int uid() {
        return user.user_id;
    }

    /** A stored path as an absolute URL of this server. */
    public String abs(String path) {
        return server.abs(path);
    }

    /** Page p (counted from 1) of size rows. */
    public static <T> List<T> page(List<T> rows, int p, int size) {
        int from = Math.max(p - 1, 0) * size;
        return size <= 0 || from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The rows, or FAIL 3 (no data) with the message when there are none. */
    public static <T> List<T> some(List<T> rows, String message) throws Fail {
        if (rows.isEmpty()) {
            throw new Fail(3, message);
        }
        return rows;
    }

    public static String fmt(long sec, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(sec * 1000));
    }

    /** "350m" or "1.2km". */
    public static String distText(double meters) {
        return meters < 1000 ? Math.round(meters) + "m" : String.format("%.1fkm", meters / 1000);
    }

    /** A whole number without decimals, else one decimal. */
    public static String decimal(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    public static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** A copy of the named fields of a record (absent ones left out). */
    public static JsonObject pick(JsonObject r, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (r.has(k)) {
                o.add(k, r.get(k));
            }
        }
        return o;
    }

    /** The plain text of an encrypted parameter, the request's "signature" being the key; null if it won't decrypt. */
    public String decrypt(String key) {
        return aesDecrypt(str("signature"), str(key));
    }

    /** Base64 of AES/ECB/PKCS5Padding under the key's UTF-8 bytes, decrypted; null on any trouble. */
    public static String aesDecrypt(String key, String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The other way round (for tests and hand checks). */
    public static String aesEncrypt(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A JSON object from key, value, key, value... (values through Gson). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** A result with top-level fields: key, value, key, value... */
    public static Top top(Object... kv) {
        return new Top(obj(kv));
    }
}
