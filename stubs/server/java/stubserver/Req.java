/*
 * Replacement backend for the app (stubs/server), a small stand-in for its web services, not the
 * real service: one request as the app's HttpClient sends it.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One request to the replacement backend (a small stand-in for the app's web services, not the
 * real service): the method name (last path segment) and the JSON the app's HttpClient sent —
 * for GET the URL-encoded query parameter "json", for POST/PUT the body; a JSON body on a GET is
 * read as well. Upload requests keep their query parameters and raw multipart body.
 */
final class Req {

    final String method;
    final String httpMethod;
    final String host;
    final String path;
    final Map<String, String> query;
    final byte[] raw;
    final String contentType;
    final String authorization;
    final JsonObject body;

    Req(String method, String httpMethod, String host, String path, Map<String, String> query, byte[] raw,
        String contentType, String authorization) {
        this.method = method;
        this.httpMethod = httpMethod;
        this.host = host;
        this.path = path;
        this.query = query;
        this.raw = raw;
        this.contentType = contentType == null ? "" : contentType;
        this.authorization = authorization;
        this.body = readJson();
    }

    private JsonObject readJson() {
        JsonObject json = new JsonObject();
        if (query.containsKey("json")) merge(json, query.get("json"));
        if (raw.length > 0 && !contentType.toLowerCase().startsWith("multipart/"))
            merge(json, new String(raw, StandardCharsets.UTF_8));
        return json;
    }

    private static void merge(JsonObject into, String text) {
        try {
            JsonElement e = JsonParser.parseString(text.trim());
            if (e.isJsonObject())
                for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) into.add(kv.getKey(), kv.getValue());
        } catch (Exception ignored) {
            // not JSON: nothing to read
        }
    }

    boolean has(String key) {
        return body.has(key) && !body.get(key).isJsonNull();
    }

    /** The value as text; "" when absent. */
    String s(String key) {
        if (!has(key)) return "";
        JsonElement e = body.get(key);
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean b(String key) {
        String v = s(key);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    double d(String key) {
        try {
            return Double.parseDouble(s(key).replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JsonArray arr(String key) {
        if (has(key) && body.get(key).isJsonArray()) return body.get(key).getAsJsonArray();
        if (has(key) && body.get(key).isJsonPrimitive()) {
            try {
                JsonElement e = JsonParser.parseString(body.get(key).getAsString());
                if (e.isJsonArray()) return e.getAsJsonArray();
            } catch (Exception ignored) {
                // not an array
            }
        }
        return new JsonArray();
    }

    /** A query parameter looked up without regard to case (upload URLs). */
    String q(String key) {
        for (Map.Entry<String, String> kv : query.entrySet())
            if (kv.getKey().equalsIgnoreCase(key)) return kv.getValue();
        return "";
    }
}
