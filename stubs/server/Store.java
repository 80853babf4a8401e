// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's data, in memory: the seeded JSON (named lists such as "accounts" and "stores", and
 * named objects such as "configs"), uploaded pictures, sign-in sessions and SMS codes. Keys that start
 * with "_" are the server's own and are never sent. The server runs one call at a time on it.
 */
public final class Store {
    private final JsonObject data;
    private final Map<String, Picture> pictures = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> current = new HashMap<>();
    private final Set<String> superseded = new HashSet<>();
    private final Map<String, String> zsbSessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
    }

    /** The named list, created empty when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The objects of the named list. */
    public List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The named object (such as "configs", keyed by city), created empty when the seed has none. */
    public JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first object of the list whose key holds the value, or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonObject o : all(list)) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** A new id for the list: one more than the largest numeric value of key, from 1. */
    public String nextId(String list, String key) {
        long max = 0;
        for (JsonObject o : all(list)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, key)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part
            }
        }
        return String.valueOf(max + 1);
    }

    /** The string value of key, "" when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A copy without the server's own "_" keys, as sent to the app. */
    public static JsonObject shown(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    public static JsonArray shown(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(shown(o));
        }
        return out;
    }

    // ---- sign-in sessions: one per account; a newer one supersedes the older one's token

    /** The device that holds the account's session, or null. */
    public String sessionDevice(String uid) {
        String[] s = current.get(uid);
        return s == null ? null : s[1];
    }

    /** Opens a session for the account on the device, superseding any older one; answers its token. */
    public String openSession(String uid, String device) {
        String[] old = current.get(uid);
        if (old != null) {
            sessions.remove(old[0]);
            if (!old[1].equals(device)) {
                superseded.add(old[0]);
            }
        }
        zsbSessions.values().removeIf(uid::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        current.put(uid, new String[] {token, device});
        return token;
    }

    public void closeSession(String uid) {
        String[] old = current.remove(uid);
        if (old != null) {
            sessions.remove(old[0]);
        }
        zsbSessions.values().removeIf(uid::equals);
    }

    public String sessionUid(String token) {
        return sessions.get(token);
    }

    /** Whether the token was taken over by a sign-in on another device. */
    public boolean superseded(String token) {
        return superseded.contains(token);
    }

    /** Opens a second-hand service session for the account: answers its token and stoken. */
    public String[] openZsbSession(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String stoken = UUID.randomUUID().toString().replace("-", "");
        zsbSessions.put(token, uid);
        zsbSessions.put(stoken, uid);
        return new String[] {token, stoken};
    }

    public void closeZsbSessions(String uid) {
        zsbSessions.values().removeIf(uid::equals);
    }

    public String zsbUid(String token) {
        return zsbSessions.get(token);
    }

    // ---- SMS codes, per phone and purpose, valid for ten minutes and used once

    public void putCode(String phone, String purpose, String code) {
        codes.put(phone + "/" + purpose, new String[] {code, String.valueOf(System.currentTimeMillis() + 600_000)});
    }

    /** The code last sent to the phone for the purpose and still valid, or null. */
    public String code(String phone, String purpose) {
        String[] c = codes.get(phone + "/" + purpose);
        return c == null || Long.parseLong(c[1]) < System.currentTimeMillis() ? null : c[0];
    }

    /** Whether the code is the valid one for the phone and purpose; a matching code is used up. */
    public boolean takeCode(String phone, String purpose, String code) {
        if (code == null || !code.equals(code(phone, purpose))) {
            return false;
        }
        codes.remove(phone + "/" + purpose);
        return true;
    }

    // ---- uploaded pictures, by file name

    public void putPicture(String name, byte[] bytes, String type) {
        pictures.put(name, new Picture(bytes, type));
    }

    public Picture picture(String name) {
        return pictures.get(name);
    }

    /** An uploaded picture. */
    public static final class Picture {
        public final byte[] bytes;
        public final String type;

        Picture(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }
}
