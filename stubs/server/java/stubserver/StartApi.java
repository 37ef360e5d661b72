/*
 * Replacement backend for the app (stubs/server), a small stand-in for its web services, not the
 * real service: the start's calls (action lists, banner configuration, device, statistics, banners).
 */
package stubserver;

import static stubserver.Backend.arrOf;
import static stubserver.Backend.list;
import static stubserver.Backend.norm;
import static stubserver.Backend.obj;
import static stubserver.Backend.str;
import static stubserver.Backend.sts;

import java.util.Locale;
import java.util.Map;

import com.LorleMex.environment.JSONParamsDict;
import com.LorleMex.environment.JSONResultsDict;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement backend (a small stand-in for the app's web services, not the real service): the
 * calls of the app's start — home action lists, banner configuration, device registration,
 * statistics — and the banner information and click calls.
 */
final class StartApi {

    private final Backend b;

    StartApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("GetActionList", this::actionList);
        b.route("GetBannerConfig", this::bannerConfig);
        b.route("SetDeviceInfo", this::setDeviceInfo);
        b.route("SaveStatistics", this::saveStatistics);
        b.route("SaveStatisticsBulk", this::saveStatisticsBulk);
        b.route("GetBannerInformation", this::bannerInformation);
        b.route("SetBannerClick", this::bannerClick);
    }

    private static int version(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The list for the action type (home grid, home ads, home menu, home slider, or a generic
     * list named by the action or sub type). A client that already holds the list's version or a
     * newer one gets no items.
     */
    private JsonElement actionList(Req r) {
        String type = r.s(JSONParamsDict.action_type);
        String sub = r.s(Keys.SUB_TYPE);
        JsonObject lists = b.data.getAsJsonObject("actionLists");
        JsonObject generic = lists.getAsJsonObject("generic");
        String name = b.actionTypes.get(type.toLowerCase(Locale.ROOT));
        JsonObject found = null;
        if (name != null) found = lists.getAsJsonObject(name);
        if (found == null)
            for (Map.Entry<String, JsonElement> e : lists.entrySet())
                if (!e.getKey().equals("generic") && e.getKey().equalsIgnoreCase(type)) found = e.getValue().getAsJsonObject();
        if (found == null)
            for (Map.Entry<String, JsonElement> e : generic.entrySet())
                if (e.getKey().equalsIgnoreCase(type) || e.getKey().equalsIgnoreCase(sub)) found = e.getValue().getAsJsonObject();
        if (found == null) return obj(Keys.VERSION, "0", Keys.ACTION_LIST, new JsonArray());

        String serverVersion = str(found, "version");
        JsonArray items = new JsonArray();
        if (version(r.s(Keys.CURRENT_VERSION)) < version(serverVersion)) {
            for (JsonObject item : list(arrOf(found, "items"))) {
                JsonObject copy = item.deepCopy();
                copy.addProperty(Keys.VERSION, serverVersion);
                items.add(copy);
            }
        }
        return obj(Keys.VERSION, serverVersion, Keys.ZONA, str(found, "zona"), Keys.SECCION, str(found, "seccion"),
                Keys.ACTION_LIST, items);
    }

    /** The ad zones per banner section; empty when the app already holds this version. */
    private JsonElement bannerConfig(Req r) {
        JsonObject config = b.data.getAsJsonObject("bannerConfig");
        String v = str(config, "version");
        if (r.s(Keys.CURRENT_VERSION).equals(v)) return new JsonObject();
        JsonArray zones = new JsonArray();
        for (JsonObject z : list(arrOf(config, "zones")))
            zones.add(obj(JSONResultsDict.common_id, str(z, "section"), Keys.XVL, str(z, "zone")));
        return obj(Keys.XVR, v, Keys.URL, str(config, "url"), JSONResultsDict.common_results, zones);
    }

    private JsonElement setDeviceInfo(Req r) {
        String id = r.s(JSONParamsDict.device_id);
        if (id.isEmpty()) return obj(JSONResultsDict.common_status, false);
        JsonObject device = null;
        for (JsonObject d : list(b.coll("devices"))) if (str(d, "id").equals(id)) device = d;
        if (device == null) {
            device = obj("id", id, "registered", b.date(0, "yyyy-MM-dd HH:mm"));
            b.coll("devices").add(device);
        }
        device.addProperty("os", r.s(Keys.DEVICE_OS));
        device.addProperty("model", r.s(Keys.DEVICE_MODEL));
        device.addProperty("version", r.s(Keys.DEVICE_VERSION));
        return obj(JSONResultsDict.common_status, true);
    }

    private JsonElement saveStatistics(Req r) {
        JsonObject s = r.body.deepCopy();
        s.addProperty("kind", "single");
        s.addProperty("received", b.date(0, "yyyy-MM-dd HH:mm"));
        b.coll("statistics").add(s);
        return sts(true, "");
    }

    private JsonElement saveStatisticsBulk(Req r) {
        JsonArray items = r.arr(Keys.BULK_DATA);
        for (JsonElement item : items) {
            JsonObject s = obj("kind", "bulk", "item", item,
                    JSONParamsDict.city_code, r.s(JSONParamsDict.city_code),
                    JSONParamsDict.user_id, r.s(JSONParamsDict.user_id),
                    JSONParamsDict.action_type, r.s(JSONParamsDict.action_type),
                    JSONParamsDict.device_id, r.s(JSONParamsDict.device_id),
                    "received", b.date(0, "yyyy-MM-dd HH:mm"));
            b.coll("statistics").add(s);
        }
        return sts(true, "");
    }

    /** The banner that fits the category best, then the search term, then the section. */
    private JsonElement bannerInformation(Req r) {
        String section = r.s(JSONParamsDict.section), classId = r.s(JSONParamsDict.class_id);
        String term = norm(r.s(JSONParamsDict.search_criteria));
        JsonObject best = null;
        int bestScore = -1;
        for (JsonObject banner : list(b.data.getAsJsonArray("banners"))) {
            int score = 0;
            for (JsonElement c : arrOf(banner, "classes")) if (!classId.isEmpty() && c.getAsString().equalsIgnoreCase(classId)) score += 4;
            for (JsonElement k : arrOf(banner, "keywords")) if (!term.isEmpty() && term.contains(norm(k.getAsString()))) score += 2;
            for (JsonElement s : arrOf(banner, "sections")) if (s.getAsString().equalsIgnoreCase(section)) score += 1;
            if (score > bestScore) {
                best = banner;
                bestScore = score;
            }
        }
        if (best == null) return new JsonObject();
        return obj("i", str(best, "image"), "l", str(best, "link"), "id", str(best, "id"));
    }

    private JsonElement bannerClick(Req r) {
        String id = r.s(JSONParamsDict.banner_id);
        boolean known = false;
        for (JsonObject banner : list(b.data.getAsJsonArray("banners"))) if (str(banner, "id").equals(id)) known = true;
        if (known)
            b.coll("bannerClicks").add(obj("banner", id, "device", r.s(JSONParamsDict.device_id), "date", b.date(0, "yyyy-MM-dd HH:mm")));
        return sts(known, "");
    }
}
