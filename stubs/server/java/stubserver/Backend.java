/*
 * Replacement backend for the app (stubs/server), a small stand-in for its web services, not the
 * real service: in-memory state seeded from stubs/server/data.json, the method table, shared helpers.
 */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.LorleMex.environment.JSONParamsDict;
import com.LorleMex.environment.JSONResultsDict;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The state and the method table of the replacement backend (a small stand-in for the app's web
 * services, not the real service). The state lives in memory, seeded from stubs/server/data.json;
 * users, reviews, follows, check-ins, directory entries, votes, devices, tokens, statistics and
 * uploads are stored as the app sends them, and every answer is computed from that state and the
 * request. Calls are served one at a time.
 */
final class Backend {

    /** One web method: takes the request, returns the value that goes under "d" (null: no such method). */
    interface Handler {
        JsonElement handle(Req r);
    }

    static final String[] COLLECTIONS = {"users", "devices", "tokens", "statistics", "reviews", "likes", "reports",
            "follows", "friendRequests", "checkins", "directory", "votes", "uploads", "bannerClicks", "passwordMails"};

    private final File dataDir;
    private final File projectDir;
    final JsonObject data;
    /** The app's action-type strings (its string resources) mapped to the data file's list names. */
    final Map<String, String> actionTypes = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, List<JsonElement>> received = new LinkedHashMap<>();
    final Map<String, byte[]> uploadedBytes = new HashMap<>();

    JsonObject state;
    Date today;

    Backend(File projectDir) {
        this.projectDir = projectDir;
        this.dataDir = new File(projectDir, "stubs/server");
        try {
            this.data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + new File(dataDir, "data.json"), e);
        }
        readActionTypes();
        new StartApi(this).register();
        new UsersApi(this).register();
        new SearchApi(this).register();
        new ReviewsApi(this).register();
        new MediaApi(this).register();
        reset();
    }

    File dataDir() {
        return dataDir;
    }

    void route(String method, Handler handler) {
        routes.put(method.toLowerCase(Locale.ROOT), handler);
    }

    // ---------------------------------------------------------------- state

    synchronized void reset() {
        today = new Date();
        received.clear();
        uploadedBytes.clear();
        state = new JsonObject();
        for (String name : COLLECTIONS) state.add(name, new JsonArray());
        for (String seeded : new String[]{"users", "reviews", "follows", "checkins", "directory"}) {
            JsonArray copy = data.has(seeded) ? data.getAsJsonArray(seeded).deepCopy() : new JsonArray();
            state.add(seeded, copy);
        }
        for (JsonElement e : state.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("date", date(intOf(r, "day"), "dd/MM/yyyy"));
        }
        for (JsonElement e : state.getAsJsonArray("checkins")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("date", date(intOf(c, "day"), "dd/MM/yyyy"));
        }
    }

    JsonArray coll(String name) {
        return state.getAsJsonArray(name);
    }

    synchronized JsonElement answer(Req r) {
        List<JsonElement> log = received.computeIfAbsent(r.method.toLowerCase(Locale.ROOT), k -> new ArrayList<>());
        JsonObject copy = r.body.deepCopy();
        if (!r.query.isEmpty() && !r.query.containsKey("json")) {
            JsonObject q = new JsonObject();
            r.query.forEach(q::addProperty);
            copy.add("query", q);
        }
        log.add(copy);
        Handler h = routes.get(r.method.toLowerCase(Locale.ROOT));
        return h == null ? null : h.handle(r);
    }

    synchronized void noteStatic(String segment, String httpMethod, String host, String path) {
        JsonObject o = new JsonObject();
        o.addProperty("method", httpMethod);
        o.addProperty("host", host);
        o.addProperty("path", path);
        received.computeIfAbsent(segment.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(o);
    }

    synchronized String state(String name) {
        JsonElement e = state.get(name);
        return e == null ? "null" : e.toString();
    }

    synchronized String lastRequest(String method) {
        List<JsonElement> log = received.get(method.toLowerCase(Locale.ROOT));
        return log == null || log.isEmpty() ? "null" : log.get(log.size() - 1).toString();
    }

    synchronized String requests(String method) {
        JsonArray a = new JsonArray();
        List<JsonElement> log = received.get(method.toLowerCase(Locale.ROOT));
        if (log != null) log.forEach(a::add);
        return a.toString();
    }

    /** An uploaded picture for an image URL: /uploads/NAME.jpg, or /users/UID/... for a profile picture. */
    synchronized byte[] uploadedImage(String path) {
        String[] parts = path.split("/");
        if (parts.length >= 3 && parts[1].equals("users")) {
            JsonObject u = user(parts[2]);
            if (u != null && u.has("imageKey")) return uploadedBytes.get(u.get("imageKey").getAsString());
        }
        return uploadedBytes.get(path);
    }

    // ---------------------------------------------------------------- action types

    /**
     * GetActionList is asked with the app's action-type strings (resources action_type,
     * home_ads_action_type, home_menu_action_type, home_slider_action_type). They are read from
     * the app's own resource files so that the two cannot drift; the Constants names of the four
     * lists (GRIDITEM, HOMEADS, HOME_MENU, HOMESLIDER) and their numbers are accepted as well.
     */
    private void readActionTypes() {
        Map<String, String> names = new HashMap<>();
        names.put("action_type", "GRIDITEM");
        names.put("home_ads_action_type", "HOMEADS");
        names.put("home_menu_action_type", "HOME_MENU");
        names.put("home_slider_action_type", "HOMESLIDER");
        actionTypes.put(String.valueOf(com.LorleMex.environment.Constants.GRIDITEM), "GRIDITEM");
        actionTypes.put(String.valueOf(com.LorleMex.environment.Constants.HOMEADS), "HOMEADS");
        actionTypes.put(String.valueOf(com.LorleMex.environment.Constants.HOME_MENU), "HOME_MENU");
        actionTypes.put(String.valueOf(com.LorleMex.environment.Constants.HOMESLIDER), "HOMESLIDER");
        File values = new File(projectDir, "src/main/res/values");
        File[] files = values.listFiles((d, n) -> n.endsWith(".xml"));
        if (files == null) return;
        for (File f : files) {
            try {
                NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("string");
                for (int i = 0; i < strings.getLength(); i++) {
                    Element s = (Element) strings.item(i);
                    String list = names.get(s.getAttribute("name"));
                    if (list != null) actionTypes.put(s.getTextContent().trim().toLowerCase(Locale.ROOT), list);
                }
            } catch (Exception e) {
                // a values file that is not plain XML holds no action types
            }
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** An object from key/value pairs; null values are left out (the app reads absent keys as defaults). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        if (value == null) return;
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, value.toString());
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String v = str(o, key);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    static JsonArray arrOf(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonArray toArray(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = com.LorleMex.environment.Constants.PAGE_SIZE;
        int from = Math.min((page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    /** Lower case without accents, for searching. */
    static String norm(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim();
    }

    static String lang(Req r) {
        return r.s(JSONParamsDict.language_code).toLowerCase(Locale.ROOT).startsWith("en") ? "en" : "es";
    }

    static String msg(Req r, String es, String en) {
        return lang(r).equals("en") ? en : es;
    }

    /** A name in the request's language: the "name_en" field for English when there is one. */
    static String named(JsonObject o, Req r) {
        if (lang(r).equals("en") && !str(o, "name_en").isEmpty()) return str(o, "name_en");
        return str(o, "name");
    }

    String date(int dayOffset, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(day(dayOffset));
    }

    Date day(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return c.getTime();
    }

    static JsonObject sts(boolean ok, String message) {
        return obj(JSONResultsDict.common_operation_result, ok, Keys.MSG, message);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- data lookups

    List<JsonObject> listings() {
        return list(data.getAsJsonArray("listings"));
    }

    /** A listing by business id (neg id), else by advert id, else by menu id. */
    JsonObject listing(String neg, String advert) {
        for (JsonObject l : listings())
            if (!neg.isEmpty() && str(l, "neg").equalsIgnoreCase(neg)) return l;
        for (JsonObject l : listings())
            if (!advert.isEmpty() && (str(l, "advert").equalsIgnoreCase(advert) || str(l, "menu_id").equalsIgnoreCase(advert)))
                return l;
        return null;
    }

    List<JsonObject> categories() {
        return list(data.getAsJsonArray("categories"));
    }

    JsonObject category(String code) {
        for (JsonObject c : categories()) {
            if (str(c, "code").equalsIgnoreCase(code)) return c;
        }
        return null;
    }

    JsonObject subcategory(String code) {
        for (JsonObject c : categories())
            for (JsonObject s : list(arrOf(c, "sub")))
                if (str(s, "code").equalsIgnoreCase(code)) return s;
        return null;
    }

    List<JsonObject> cities() {
        return list(data.getAsJsonArray("cities"));
    }

    /** A city by code or by name. */
    JsonObject city(String codeOrName) {
        for (JsonObject c : cities())
            if (str(c, "code").equalsIgnoreCase(codeOrName) || norm(str(c, "name")).equals(norm(codeOrName))) return c;
        return null;
    }

    /** The city object the app's City model reads (name and code). */
    JsonObject cityJson(String code) {
        JsonObject c = city(code);
        if (c == null) return null;
        return obj(JSONResultsDict.city_name, str(c, "name"), JSONResultsDict.city_code, str(c, "code"));
    }

    JsonObject user(String id) {
        for (JsonObject u : list(coll("users"))) if (str(u, "id").equals(id)) return u;
        return null;
    }

    JsonObject userByEmail(String email) {
        for (JsonObject u : list(coll("users"))) if (str(u, "email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    boolean follows(String follower, String followed) {
        for (JsonObject f : list(coll("follows")))
            if (str(f, "follower").equals(follower) && str(f, "user").equals(followed)) return true;
        return false;
    }

    String nextId(String collection, int first) {
        int max = first - 1;
        for (JsonObject o : list(coll(collection))) max = Math.max(max, intOf(o, "id"));
        return String.valueOf(max + 1);
    }

    /** The user profile object the app's User / UserFriend models read; viewer decides the friend flag. */
    JsonObject userJson(JsonObject u, String viewer) {
        String id = str(u, "id");
        int reviews = 0, pictures = 0, checkins = 0, favorites = 0, followers = 0;
        for (JsonObject r : list(coll("reviews")))
            if (str(r, "user").equals(id)) {
                reviews++;
                pictures += arrOf(r, "pictures").size();
            }
        for (JsonObject c : list(coll("checkins"))) if (str(c, "user").equals(id)) checkins++;
        for (JsonObject d : list(coll("directory"))) if (str(d, "user").equals(id)) favorites++;
        for (JsonObject f : list(coll("follows"))) if (str(f, "user").equals(id)) followers++;
        String full = (str(u, "first") + " " + str(u, "last")).trim();
        return obj(
                JSONResultsDict.user_id, id,
                JSONResultsDict.user_full_name, full,
                JSONResultsDict.user_name, str(u, "first"),
                JSONResultsDict.user_last_name, str(u, "last"),
                JSONResultsDict.user_birthday, UsersApi.birthdayAnswer(str(u, "birthday")),
                JSONResultsDict.user_city, cityJson(str(u, "city")),
                JSONResultsDict.user_email, str(u, "email"),
                JSONResultsDict.user_creation_date, str(u, "created"),
                JSONResultsDict.user_image, str(u, "image"),
                JSONResultsDict.user_sex, str(u, "sex"),
                JSONResultsDict.user_favorites_count, String.valueOf(favorites),
                JSONResultsDict.user_follower_count, String.valueOf(followers),
                JSONResultsDict.user_interests, str(u, "interests"),
                JSONResultsDict.user_hobbies, str(u, "interests"),
                JSONResultsDict.user_review_count, String.valueOf(reviews),
                JSONResultsDict.user_valitated, "true",
                Keys.USER_PICTURE_COUNT, String.valueOf(pictures),
                Keys.USER_CHEKING_COUNT, String.valueOf(checkins),
                Keys.USER_IS_FRIEND, viewer != null && !viewer.isEmpty() && follows(viewer, id),
                JSONResultsDict.user_follows_me, viewer != null && follows(id, viewer) ? 1 : 0,
                Keys.FOLLOWER_ID, id);
    }
}
