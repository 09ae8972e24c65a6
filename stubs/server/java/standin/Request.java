// Stand-in for the app's back-end web service (not part of the app): one call from the app.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The URL-decoded query parameters and the body of one request. */
public class Request {
    public final Map<String, String> query;
    public final String body;

    public Request(Map<String, String> query, String body) {
        this.query = query;
        this.body = body;
    }

    /** A query parameter, "" when missing. */
    public String str(String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    public double dbl(String name) {
        String v = str(name).trim();
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    public long lng(String name) {
        return (long) dbl(name);
    }

    public int integer(String name) {
        return (int) dbl(name);
    }

    public boolean bool(String name) {
        return Boolean.parseBoolean(str(name).trim());
    }

    /** A query parameter holding a JSON document (dates normalised), null when empty or "null". */
    public JsonElement json(String name) {
        String v = str(name).trim();
        return v.isEmpty() || v.equals("null") ? null : Store.parse(v);
    }

    /** A query parameter holding a JSON array of objects, as a list; empty when the parameter is empty or "null". */
    public List<JsonObject> nesneler(String name) {
        return nesneler(json(name));
    }

    /** The objects of a JSON array, empty for null. */
    static List<JsonObject> nesneler(JsonElement dizi) {
        List<JsonObject> out = new ArrayList<>();
        if (dizi != null) {
            for (JsonElement e : dizi.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The JSON body as an object, an empty one when there is none. */
    public JsonObject bodyJson() {
        String v = body == null ? "" : body.trim();
        return v.isEmpty() ? new JsonObject() : Store.parse(v).getAsJsonObject();
    }
}
