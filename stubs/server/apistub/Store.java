// Stand-in for the app's API server: its data, in memory.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's state, in memory: named tables of JsonObject records (field names as in the
 * com.nw.entity classes where one fits), seeded from seed.json; every top-level array of the seed
 * is a table, its "settings" object holds single values. Areas may add tables (table() makes them)
 * and fields. Records get an int "id".
 */
public class Store {

    public final JsonObject settings;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Verification codes made per purpose and phone ("login:138..."), until used. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject seed) {
        JsonObject s = seed.getAsJsonObject("settings");
        settings = s != null ? s : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = table(e.getKey());
                e.getValue().getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject()));
            }
        }
    }

    static Store load() throws Exception {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Records whose field, as text, equals value. */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            JsonElement e = row.get(field);
            if (value != null && e != null && !e.isJsonNull() && e.isJsonPrimitive() && value.equals(e.getAsString())) {
                found.add(row);
            }
        }
        return found;
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the record with the next id never given in that table (deleted ids stay used) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        int max = lastIds.getOrDefault(table, 0);
        for (JsonObject r : table(table)) {
            max = Math.max(max, r.get("id").getAsInt());
        }
        lastIds.put(table, max + 1);
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    /** The user whose IM token (issued at login, sent back as authority-token) is given. */
    public JsonObject userByToken(String token) {
        return find("users", "imToken", token);
    }

    /** The user's IM token, made on first use: "nwj_<id>:<secret>", the IM id before the ':'. */
    public synchronized String imToken(JsonObject user) {
        if (!user.has("imToken")) {
            user.addProperty("imToken", "nwj_" + user.get("id").getAsString() + ":" + UUID.randomUUID());
        }
        return user.get("imToken").getAsString();
    }

    /** Makes a 6-digit code for the purpose and phone, replacing the earlier one, and logs it. */
    public synchronized String newCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + phone, code);
        ApiServer.log("SMS code (" + purpose + ") for " + phone + ": " + code);
        return code;
    }

    /** The code last made for the purpose and phone and not yet used (what the SMS would say). */
    public synchronized String codeFor(String purpose, String phone) {
        return codes.get(purpose + ":" + phone);
    }

    /** True when the code is the one last made for the purpose and phone; it is then used up. */
    public synchronized boolean useCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }
}
