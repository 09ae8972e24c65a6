// Stand-in for the app's back-end web service (not part of the app): the in-memory tables.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Tables of JsonObject rows, one per seed file of the data folder (file name = table name, the
 * model class name where the app has one). Rows carry the app's Java field names, so an endpoint
 * can send a row as it is. Dates are kept as strings in the format RestClient's Gson reads.
 */
public class Store {

    /** RestClient parses "yyyy-MM-dd'T'HH:mm:ssz"; its 'z' also takes this RFC-822 offset. */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private static final Pattern APP_DATE = Pattern.compile("[A-Z][a-z]{2} \\d{1,2}, \\d{4},? \\d{1,2}:\\d{2}:\\d{2}[ \\u00A0\\u202F]?[AP]M");
    private static final Pattern REST_DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}.+");

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private long lastRef = 1000;

    /** Reads every *.json file of the folder (a JSON array of rows) into the table of its name. */
    public static Store load(File dir) throws IOException {
        Store s = new Store();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("No seed data folder: " + dir.getAbsolutePath());
        }
        for (File f : files) {
            JsonArray rows = parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
            List<JsonObject> t = s.table(f.getName().substring(0, f.getName().length() - 5));
            for (JsonElement row : rows) {
                t.add(row.getAsJsonObject());
            }
        }
        return s;
    }

    /** The table of that name; an unknown name gives a new empty table. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized boolean isEmpty() {
        return tables.isEmpty();
    }

    /** Rows whose field equals the value (numbers compared as numbers). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row.get(field), value)) {
                out.add(row);
            }
        }
        return out;
    }

    public JsonObject first(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The next unique reference (one counter for every kind of document). */
    public synchronized long nextRef() {
        return ++lastRef;
    }

    /**
     * Gives a row from the app the fields its table's first row has and the row lacks or holds null
     * ("" for text, 0, false, now for dates), since Gson leaves null fields out and the app calls
     * .equals on the Strings it gets back.
     */
    public JsonObject complete(String table, JsonObject row) {
        List<JsonObject> t = table(table);
        if (t.isEmpty()) {
            return row;
        }
        for (Map.Entry<String, JsonElement> e : t.get(0).entrySet()) {
            JsonElement v = row.get(e.getKey());
            if (v != null && !v.isJsonNull()) {
                continue;
            }
            JsonElement model = e.getValue();
            if (model.isJsonArray()) {
                row.add(e.getKey(), new JsonArray());
            } else if (model.isJsonPrimitive() && model.getAsJsonPrimitive().isBoolean()) {
                row.addProperty(e.getKey(), false);
            } else if (model.isJsonPrimitive() && model.getAsJsonPrimitive().isNumber()) {
                row.addProperty(e.getKey(), 0);
            } else if (model.isJsonPrimitive() && REST_DATE.matcher(model.getAsString()).matches()) {
                row.addProperty(e.getKey(), date(new Date()));
            } else if (model.isJsonPrimitive()) {
                row.addProperty(e.getKey(), "");
            }
        }
        return row;
    }

    // ---- JSON helpers ----

    /** Builds an object from name/value pairs. */
    public static JsonObject obj(Object... nameValue) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < nameValue.length; i += 2) {
            o.add((String) nameValue[i], element(nameValue[i + 1]));
        }
        return o;
    }

    /** A List_* answer: {"value":[...]}. */
    public static JsonObject list(Collection<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement r : rows) {
            a.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("value", a);
        return o;
    }

    public static JsonElement element(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Date) {
            return new JsonPrimitive(date((Date) v));
        }
        return new JsonPrimitive(v.toString());
    }

    /** Text of a field, "" when missing or null. */
    public static String str(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** Number of a field, 0 when missing, null or not a number. */
    public static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long lng(JsonObject o, String field) {
        return (long) num(o, field);
    }

    /** A copy of the row (so that an answer never changes the table); null for none. */
    public static JsonObject copy(JsonObject row) {
        return row == null ? null : row.deepCopy();
    }

    private static boolean matches(JsonElement v, Object value) {
        if (v == null || v.isJsonNull()) {
            return value == null;
        }
        if (value instanceof Number) {
            try {
                return v.getAsDouble() == ((Number) value).doubleValue();
            } catch (RuntimeException e) {
                return false;
            }
        }
        return v.getAsString().equals(String.valueOf(value));
    }

    // ---- JSON the app sends, and dates ----

    /**
     * Parses JSON from the app. Dates in it (Gson's default US form from the app's plain Gson, or
     * RestClient's form) are rewritten in DATE_FORMAT, so stored rows hold one form only.
     */
    public static JsonElement parse(String json) {
        return normalize(JsonParser.parseString(json));
    }

    private static JsonElement normalize(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(normalize(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, normalize(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (APP_DATE.matcher(s).matches() || REST_DATE.matcher(s).matches()) {
                Date d = date(s);
                if (d != null) {
                    return new JsonPrimitive(date(d));
                }
            }
        }
        return e;
    }

    public static String date(Date d) {
        return date(d, DATE_FORMAT);
    }

    /** A date in that pattern (US digits and calendar). */
    public static String date(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    /** Reads a date in DATE_FORMAT, RestClient's form or Gson's default US form; null if none. */
    public static Date date(String s) {
        if (s == null) {
            return null;
        }
        String us = s.replace('\u202F', ' ').replace('\u00A0', ' ').replaceFirst("(\\d{4}),", "$1");
        String[][] forms = {{DATE_FORMAT, s}, {"yyyy-MM-dd'T'HH:mm:ssz", s}, {"MMM d, yyyy h:mm:ss a", us}};
        for (String[] f : forms) {
            try {
                return new SimpleDateFormat(f[0], Locale.US).parse(f[1]);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
