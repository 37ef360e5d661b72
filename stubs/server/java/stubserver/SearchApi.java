/*
 * Replacement backend for the app (stubs/server), a small stand-in for its web services, not the
 * real service: business search and profile lookup, autocomplete, categories, filters, menus.
 */
package stubserver;

import static stubserver.Backend.arrOf;
import static stubserver.Backend.bool;
import static stubserver.Backend.intOf;
import static stubserver.Backend.list;
import static stubserver.Backend.msg;
import static stubserver.Backend.named;
import static stubserver.Backend.norm;
import static stubserver.Backend.obj;
import static stubserver.Backend.page;
import static stubserver.Backend.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.LorleMex.environment.Constants;
import com.LorleMex.environment.JSONParamsDict;
import com.LorleMex.environment.JSONResultsDict;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement backend (a small stand-in for the app's web services, not the real service): the
 * business search over the data file's listings (term, category, sub-category, food type,
 * features, cities, sort, page, and the profile lookup by business or advert id), autocomplete,
 * the category lists, the filter lists and the menus.
 */
final class SearchApi {

    private static final int DISTANCE_RANGE_KM = 50;
    private final Backend b;

    SearchApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("GetResultsData", this::search);
        b.route("getAutoComplete", this::autoComplete);
        b.route("GetAllCategories", r -> categoryList(r, "all"));
        b.route("GetPopularCategories", r -> categoryList(r, "popular"));
        b.route("GetOnTheRoadMenu", r -> categoryList(r, "onTheRoad"));
        b.route("GetRestaurantCategories", this::restaurantCategories);
        b.route("GetFilter", this::filter);
        b.route("GetMenuData", this::menu);
    }

    // ---------------------------------------------------------------- listings as the app reads them

    static JsonObject mainAddress(JsonObject l) {
        List<JsonObject> addresses = list(arrOf(l, "addresses"));
        for (JsonObject a : addresses) if (bool(a, "main")) return a;
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    private double[] rating(JsonObject l) {
        double sum = 0;
        int count = 0;
        for (JsonObject r : list(b.coll("reviews")))
            if (str(r, "neg").equals(str(l, "neg")) && !str(r, "type").equalsIgnoreCase(Constants.REVIEW_TYPE_BOCAO)) {
                sum += intOf(r, "rating");
                count++;
            }
        return new double[]{count == 0 ? 0 : sum / count, count};
    }

    private double distance(JsonObject l, Req r) {
        double lat = r.d(JSONParamsDict.latitude), lng = r.d(JSONParamsDict.longitude);
        JsonObject a = mainAddress(l);
        if ((lat == 0 && lng == 0) || a == null) return -1;
        try {
            return Backend.distanceKm(lat, lng, Double.parseDouble(str(a, "lat")), Double.parseDouble(str(a, "lng")));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject categoryRef(String code, String sub, Req r) {
        JsonObject c = b.category(code);
        JsonObject s = sub.isEmpty() ? null : b.subcategory(sub);
        return obj(JSONResultsDict.category_code, code,
                JSONResultsDict.category_name, c == null ? "" : named(c, r),
                JSONResultsDict.subcategory_code, s == null ? null : sub,
                JSONResultsDict.subcategory_name, s == null ? null : named(s, r));
    }

    /** One business with the keys ProcessResults, Position, Phone, ElectronicInfoItem and Category read. */
    private JsonObject clientJson(JsonObject l, Req r, boolean profile) {
        JsonObject features = l.has("features") ? l.getAsJsonObject("features") : new JsonObject();
        JsonArray addresses = new JsonArray();
        for (JsonObject a : list(arrOf(l, "addresses"))) {
            JsonArray phones = new JsonArray();
            int order = 1;
            for (JsonElement p : arrOf(a, "phones"))
                phones.add(obj(JSONResultsDict.phone_number, p.getAsString(), JSONResultsDict.phone_order, order, JSONResultsDict.ismaininformation, order++ == 1));
            JsonObject city = b.city(str(a, "city"));
            addresses.add(obj(JSONResultsDict.client_address, str(a, "address"),
                    JSONResultsDict.city_name, city == null ? str(a, "city") : str(city, "name"),
                    JSONResultsDict.latitude, str(a, "lat"), JSONResultsDict.longitude, str(a, "lng"),
                    JSONResultsDict.location_geographic_area, str(a, "sector"),
                    JSONResultsDict.ismaininformation, bool(a, "main"),
                    JSONResultsDict.client_address_phones, phones));
        }
        JsonArray categories = new JsonArray();
        categories.add(categoryRef(str(l, "category"), str(l, "sub"), r));
        JsonArray webs = new JsonArray(), emails = new JsonArray();
        for (JsonElement w : arrOf(l, "webs")) webs.add(obj(JSONResultsDict.electronic_address, w.getAsString(), JSONResultsDict.ismaininformation, webs.size() == 0));
        for (JsonElement e : arrOf(l, "emails")) emails.add(obj(JSONResultsDict.electronic_address, e.getAsString(), JSONResultsDict.ismaininformation, emails.size() == 0));
        double[] rating = rating(l);
        String viewer = r.s(JSONParamsDict.user_id), ownReview = null;
        for (JsonObject rv : list(b.coll("reviews")))
            if (!viewer.isEmpty() && str(rv, "user").equals(viewer) && str(rv, "neg").equals(str(l, "neg"))) ownReview = str(rv, "id");
        double distance = distance(l, r);
        JsonObject c = obj(
                JSONResultsDict.advert_id, str(l, "advert"),
                Keys.R_NEG_ID, str(l, "neg"),
                JSONResultsDict.customer_id, str(l, "customer"),
                JSONResultsDict.client_name, str(l, "name"),
                JSONResultsDict.is_font_bold, intOf(l, "order") == 1,
                JSONResultsDict.is_font_red, false,
                JSONResultsDict.is_backgrounded, false,
                JSONResultsDict.is_font_italic, false,
                JSONResultsDict.aditional_text, str(l, "text"),
                JSONResultsDict.client_logo_url, str(l, "logo"),
                JSONResultsDict.client_order_number, String.valueOf(Math.max(1, intOf(l, "order"))),
                JSONResultsDict.is_advertiser, bool(l, "advertiser"),
                JSONResultsDict.has_video, features.has("video"),
                JSONResultsDict.video_url, str(features, "video"),
                JSONResultsDict.has_coupon, features.has("coupon"),
                JSONResultsDict.has_deals, bool(features, "offer"),
                JSONResultsDict.has_store, bool(features, "store"),
                JSONResultsDict.has_restaurant_reservation, bool(features, "reservation"),
                JSONResultsDict.has_taxi_reservation, bool(features, "taxi"),
                JSONResultsDict.client_info, str(l, "info"),
                JSONResultsDict.rating_value, String.format(Locale.US, "%.1f", rating[0]),
                JSONResultsDict.reviews_count, String.valueOf((int) rating[1]),
                JSONResultsDict.review_id, ownReview,
                JSONResultsDict.accept_comment, true,
                JSONResultsDict.client_distance, distance < 0 ? null : Math.round(distance * 10) / 10.0,
                JSONResultsDict.client_addresses, addresses,
                JSONResultsDict.client_web_sites, webs,
                JSONResultsDict.client_emails, emails,
                JSONResultsDict.categories, categories);
        if (profile) {
            JsonArray business = new JsonArray();
            for (JsonObject row : list(arrOf(l, "business")))
                business.add(obj(JSONResultsDict.listviewobject_title, str(row, "title"), JSONResultsDict.listviewobject_description, str(row, "text")));
            c.add(JSONResultsDict.business_profile, business);
            // The critics' ("BC") reviews show as a rating item of type RATING_BOCAO, which opens the critics' tab.
            int critics = 0, sum = 0;
            for (JsonObject rv : list(b.coll("reviews")))
                if (str(rv, "neg").equals(str(l, "neg")) && str(rv, "type").equalsIgnoreCase(Constants.REVIEW_TYPE_BOCAO)) {
                    critics++;
                    sum += intOf(rv, "rating");
                }
            JsonArray items = new JsonArray();
            if (critics > 0)
                items.add(obj(Keys.ITEM_ID, "RATING_BOCAO", Keys.ITEM_NAME, msg(r, "Crítica", "Critics"),
                        Keys.ITEM_DESCRIPTION, String.format(Locale.US, "%.1f", (double) sum / critics), Keys.ITEM_TYPE, "RATING_BOCAO"));
            c.add(Keys.RESULT_ITEMS, items);
        }
        return c;
    }

    /** The profile's features as the filter entries ProcessResults turns into the profile rows. */
    private JsonArray featureFilters(JsonObject l, Req r) {
        JsonObject f = l.has("features") ? l.getAsJsonObject("features") : new JsonObject();
        JsonArray a = new JsonArray();
        if (f.has("menu")) a.add(filterEntry(msg(r, "Menú", "Menu"), Keys.HAS_FILTER_MENU, false, str(f, "menu")));
        if (bool(f, "offer")) a.add(filterEntry(msg(r, "Ofertas", "Offers"), Keys.HAS_FILTER_OFFER, false, ""));
        if (f.has("coupon")) a.add(filterEntry(msg(r, "Cupón", "Coupon"), Keys.HAS_FILTER_COUPON, false, str(f, "coupon")));
        if (bool(f, "reservation")) a.add(filterEntry(msg(r, "Reservaciones", "Reservations"), Keys.HAS_FILTER_RESERVATION, false, ""));
        if (bool(f, "taxi")) a.add(filterEntry("Taxi", Keys.HAS_FILTER_TAXI, false, ""));
        if (bool(f, "store")) a.add(filterEntry(msg(r, "Tienda", "Store"), Keys.HAS_FILTER_SHOP, false, ""));
        if (f.has("facebook")) a.add(filterEntry("Facebook", Keys.HAS_FILTER_FACEBOOK, false, str(f, "facebook")));
        if (f.has("twitter")) a.add(filterEntry("Twitter", Keys.HAS_FILTER_TWITTER, false, str(f, "twitter")));
        return a;
    }

    private static JsonObject filterEntry(String name, String code, boolean checked, String value) {
        return obj(JSONResultsDict.common_name, name, JSONResultsDict.common_type, code, JSONResultsDict.common_status, checked, Keys.XVL, value);
    }

    // ---------------------------------------------------------------- search

    private String searchText(JsonObject l, Req r) {
        StringBuilder sb = new StringBuilder(str(l, "name")).append(' ').append(str(l, "keywords"));
        JsonObject c = b.category(str(l, "category"));
        if (c != null) sb.append(' ').append(str(c, "name")).append(' ').append(str(c, "name_en"));
        JsonObject s = b.subcategory(str(l, "sub"));
        if (s != null) sb.append(' ').append(str(s, "name")).append(' ').append(str(s, "name_en"));
        return norm(sb.toString());
    }

    private static boolean wordsMatch(String text, String term) {
        for (String w : term.split("\\s+")) {
            if (w.length() < 2) continue;
            String stem = w.endsWith("es") && w.length() > 4 ? w.substring(0, w.length() - 2) : w.endsWith("s") ? w.substring(0, w.length() - 1) : w;
            if (!text.contains(w) && !text.contains(stem)) return false;
        }
        return true;
    }

    private static boolean hasFeature(JsonObject l, String code) {
        JsonObject f = l.has("features") ? l.getAsJsonObject("features") : new JsonObject();
        switch (code.toLowerCase(Locale.ROOT)) {
            case "c": case "mc": case Keys.HAS_FILTER_COUPON: return f.has("coupon");
            case "menu": case Keys.HAS_FILTER_MENU: case "has_filter_menu_image": return f.has("menu");
            case "reservacion_restaurantes": case Keys.HAS_FILTER_RESERVATION: return bool(f, "reservation");
            case "taxi": case Keys.HAS_FILTER_TAXI: return bool(f, "taxi");
            case Keys.HAS_FILTER_OFFER: return bool(f, "offer");
            case Keys.HAS_FILTER_SHOP: return bool(f, "store");
            case Keys.HAS_FILTER_FACEBOOK: return f.has("facebook");
            case Keys.HAS_FILTER_TWITTER: return f.has("twitter");
            default: return true;
        }
    }

    private boolean inCities(JsonObject l, List<String> cities) {
        for (JsonObject a : list(arrOf(l, "addresses"))) {
            JsonObject city = b.city(str(a, "city"));
            for (String c : cities)
                if (norm(c).equals(norm(str(a, "city"))) || (city != null && norm(c).equals(norm(str(city, "name"))))) return true;
        }
        return false;
    }

    private JsonElement search(Req r) {
        String neg = r.s(Keys.NEG_ID), advert = r.s(JSONParamsDict.advert_id);
        if (!neg.isEmpty()) return profile(r, neg, advert);

        String term = norm(r.s(JSONParamsDict.search_criteria));
        String classId = r.s(JSONParamsDict.class_id), subId = r.s(JSONParamsDict.subclass_id), food = r.s(JSONParamsDict.food_type);
        String order = r.s(JSONParamsDict.search_order).toUpperCase(Locale.ROOT);
        List<String> cities = new ArrayList<>();
        for (String c : (r.s(Keys.CITY_NAME) + "|" + r.s(JSONParamsDict.city_code)).split("\\|")) if (!c.trim().isEmpty()) cities.add(c.trim());

        JsonObject matchedCategory = classId.isEmpty() ? null : b.category(classId);
        if (matchedCategory == null && !term.isEmpty())
            for (JsonObject c : b.categories())
                if (norm(str(c, "name")).equals(term) || norm(str(c, "name_en")).equals(term)) matchedCategory = c;

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : b.listings()) {
            if (!classId.isEmpty() && !str(l, "category").equalsIgnoreCase(classId)) continue;
            if (!subId.isEmpty() && !str(l, "sub").equalsIgnoreCase(subId)) continue;
            if (!food.isEmpty()) {
                JsonObject sub = b.subcategory(str(l, "sub"));
                boolean ok = str(l, "sub").equalsIgnoreCase(food)
                        || (sub != null && (norm(str(sub, "name")).equals(norm(food)) || norm(str(sub, "name_en")).equals(norm(food))));
                if (!ok) continue;
            }
            if (!term.isEmpty() && !wordsMatch(searchText(l, r), term)) continue;
            boolean features = true;
            for (String code : r.s(JSONParamsDict.search_filter).split("\\|")) if (!code.isEmpty() && !hasFeature(l, code)) features = false;
            if (!features) continue;
            found.add(l);
        }
        // Cities only narrow the results; with nothing in those cities every city is shown and iac says so.
        boolean allCities = false;
        List<JsonObject> inCity = new ArrayList<>();
        for (JsonObject l : found) if (cities.isEmpty() || inCities(l, cities)) inCity.add(l);
        List<JsonObject> anyCity = found;
        if (inCity.isEmpty() && !found.isEmpty() && !cities.isEmpty()) allCities = true;
        else found = inCity;

        boolean nearby = order.equals("NEARBY") && (r.d(JSONParamsDict.latitude) != 0 || r.d(JSONParamsDict.longitude) != 0);
        if (nearby) {
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject l : found) if (distance(l, r) >= 0 && distance(l, r) <= DISTANCE_RANGE_KM) near.add(l);
            found = near;
        }
        Comparator<JsonObject> byTier = Comparator.comparingInt((JsonObject l) -> Math.max(1, intOf(l, "order")))
                .thenComparing(l -> norm(str(l, "name")));
        switch (order) {
            case "NEARBY": if (nearby) found.sort(Comparator.comparingDouble(l -> distance(l, r))); else found.sort(byTier); break;
            case "REVIEWS": found.sort(Comparator.comparingDouble((JsonObject l) -> -rating(l)[0]).thenComparing(byTier)); break;
            case "OFFERS": found.sort(Comparator.comparing((JsonObject l) -> !hasFeature(l, Keys.HAS_FILTER_OFFER)).thenComparing(byTier)); break;
            case "ALPHA": found.sort(Comparator.comparing(l -> norm(str(l, "name")))); break;
            default: found.sort(byTier);
        }

        int pageSize = r.i(JSONParamsDict.page_size, 0) > 0 ? r.i(JSONParamsDict.page_size, 0) : Constants.PAGE_SIZE;
        JsonArray clients = new JsonArray();
        for (JsonObject l : page(found, r.i(JSONParamsDict.actual_page, 1), pageSize)) clients.add(clientJson(l, r, false));

        JsonObject d = obj(
                JSONResultsDict.result_type, nearby ? Constants.DEFAULT_SEARCH_RESPONSE_NEARBY : Constants.DEFAULT_SEARCH_RESPONSE_LISTINGS,
                JSONResultsDict.is_all_cities, allCities,
                JSONResultsDict.is_related_class, matchedCategory != null,
                JSONResultsDict.category_name, matchedCategory == null ? null : named(matchedCategory, r),
                JSONResultsDict.category_code, matchedCategory == null ? null : str(matchedCategory, "code"),
                JSONResultsDict.subcategory_code, subId.isEmpty() ? null : subId,
                JSONResultsDict.sort_type, nearby ? Constants.DEFAULT_DISTANCE_RESPONSE_FILTER : "relevance",
                JSONResultsDict.record_count, String.valueOf(found.size()),
                JSONResultsDict.distance_range, DISTANCE_RANGE_KM,
                JSONResultsDict.client_data_default, clients);
        if (found.isEmpty() && !term.isEmpty()) {
            String suggestion = suggestion(term);
            if (suggestion != null) d.add(Keys.DYM, obj(Keys.XVL, suggestion, JSONResultsDict.common_status, false));
        }
        d.add(Keys.RESULT_SORD, sortEntries(r, order));
        d.add(Keys.RESULT_FILTER, filterEntries(r, anyCity, cities));
        d.add(JSONResultsDict.categories_related, related(found, matchedCategory, r));
        d.add(JSONResultsDict.location_data, locations(found));
        if (matchedCategory != null && arrOf(matchedCategory, "sub").size() > 0) d.add(JSONResultsDict.food_types, foodTypes(matchedCategory, found, r));
        return d;
    }

    private JsonArray sortEntries(Req r, String order) {
        JsonArray a = new JsonArray();
        a.add(filterEntry(msg(r, "Relevancia", "Relevance"), "RELEVANCE", order.isEmpty() || order.equals("RELEVANCE"), ""));
        a.add(filterEntry(msg(r, "Calificación", "Rating"), "REVIEWS", order.equals("REVIEWS"), ""));
        a.add(filterEntry(msg(r, "Ofertas", "Offers"), "OFFERS", order.equals("OFFERS"), ""));
        a.add(filterEntry(msg(r, "Cercanía", "Nearby"), "NEARBY", order.equals("NEARBY"), ""));
        return a;
    }

    /** The search types the results can be narrowed by, and the cities of the results. */
    private JsonArray filterEntries(Req r, List<JsonObject> results, List<String> chosenCities) {
        List<String> chosen = new ArrayList<>();
        for (String c : r.s(JSONParamsDict.search_filter).split("\\|")) chosen.add(c.toLowerCase(Locale.ROOT));
        JsonArray a = new JsonArray();
        a.add(filterEntry(msg(r, "Con cupones", "With coupons"), "C", chosen.contains("c"), ""));
        a.add(filterEntry(msg(r, "Con menú", "With menu"), "MENU", chosen.contains("menu"), ""));
        a.add(filterEntry(msg(r, "Reservaciones", "Reservations"), "reservacion_restaurantes", chosen.contains("reservacion_restaurantes"), ""));
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject l : results)
            for (JsonObject ad : list(arrOf(l, "addresses"))) {
                JsonObject city = b.city(str(ad, "city"));
                if (city != null) names.add(str(city, "name"));
            }
        JsonArray children = new JsonArray();
        for (String name : names) {
            boolean checked = false;
            for (String c : chosenCities) if (norm(c).equals(norm(name))) checked = true;
            children.add(obj(JSONResultsDict.city_name, name, JSONResultsDict.common_status, checked));
        }
        if (children.size() > 0) a.add(filterEntry(msg(r, "Ciudades", "Cities"), Keys.HAS_FILTER_CITIES, false, children.toString()));
        return a;
    }

    private JsonArray related(List<JsonObject> results, JsonObject searched, Req r) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject l : results) counts.merge(str(l, "category"), 1, Integer::sum);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject c = b.category(e.getKey());
            if (c == null || (searched != null && str(searched, "code").equals(e.getKey()))) continue;
            a.add(obj(JSONResultsDict.category_code, str(c, "code"), JSONResultsDict.category_name, named(c, r),
                    JSONResultsDict.category_icon_url, str(c, "icon"), JSONResultsDict.members_in_category, e.getValue()));
        }
        return a;
    }

    private JsonArray locations(List<JsonObject> results) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject l : results) {
            JsonObject a = mainAddress(l);
            JsonObject city = a == null ? null : b.city(str(a, "city"));
            if (city != null) counts.merge(str(city, "name"), 1, Integer::sum);
        }
        JsonArray a = new JsonArray();
        counts.forEach((name, n) -> a.add(obj(JSONResultsDict.city_name, name, JSONResultsDict.location_members_in_location, n)));
        return a;
    }

    private JsonArray foodTypes(JsonObject category, List<JsonObject> results, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject s : list(arrOf(category, "sub"))) {
            int n = 0;
            for (JsonObject l : results) if (str(l, "sub").equalsIgnoreCase(str(s, "code"))) n++;
            a.add(obj(JSONResultsDict.food_type, named(s, r), JSONResultsDict.food_quantity, n));
        }
        return a;
    }

    /** The category or business name closest to a term that found nothing (a few letters off at most). */
    private String suggestion(String term) {
        List<String> names = new ArrayList<>();
        for (JsonObject c : b.categories()) {
            names.add(str(c, "name"));
            for (JsonObject s : list(arrOf(c, "sub"))) names.add(str(s, "name"));
        }
        for (JsonObject l : b.listings()) names.add(str(l, "name"));
        String best = null;
        int bestDistance = Math.max(2, term.length() / 3) + 1;
        for (String n : names) {
            int d = levenshtein(norm(n), term);
            if (d < bestDistance) {
                best = n;
                bestDistance = d;
            }
        }
        return best;
    }

    private static int levenshtein(String a, String b) {
        int[] prev = new int[b.length() + 1], cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++)
                cur[j] = Math.min(Math.min(cur[j - 1] + 1, prev[j] + 1), prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return prev[b.length()];
    }

    /**
     * The profile of one business ("pc"): its fields at the top, again as the single entry of
     * "p" with the business profile rows, and its features as filter entries.
     */
    private JsonElement profile(Req r, String neg, String advert) {
        JsonObject l = b.listing(neg, advert.contains("-") ? advert.substring(0, advert.indexOf('-')) : advert);
        if (l == null)
            return obj(JSONResultsDict.result_type, Constants.DEFAULT_SEARCH_RESPONSE_LISTINGS, JSONResultsDict.record_count, "0",
                    JSONResultsDict.client_data_default, new JsonArray());
        JsonObject d = clientJson(l, r, true);
        JsonArray p = new JsonArray();
        p.add(clientJson(l, r, true));
        d.addProperty(JSONResultsDict.result_type, Constants.DEFAULT_SEARCH_RESPONSE_PROFILE);
        d.add(JSONResultsDict.client_data_default, p);
        d.add(Keys.RESULT_FILTER, featureFilters(l, r));
        return d;
    }

    // ---------------------------------------------------------------- autocomplete, categories, filters, menus

    /** Category, sub-category and business names that start with the typed text (as categories). */
    private JsonElement autoComplete(Req r) {
        String term = norm(r.s(JSONParamsDict.search_criteria));
        String cityCode = r.s(JSONParamsDict.city_code);
        JsonArray a = new JsonArray();
        if (term.isEmpty()) return a;
        for (JsonObject c : b.categories()) {
            if (norm(named(c, r)).startsWith(term))
                a.add(obj(JSONResultsDict.category_code, str(c, "code"), JSONResultsDict.category_name, named(c, r)));
            for (JsonObject s : list(arrOf(c, "sub")))
                if (norm(named(s, r)).startsWith(term))
                    a.add(obj(JSONResultsDict.category_code, str(c, "code"), JSONResultsDict.subcategory_code, str(s, "code"),
                            JSONResultsDict.category_name, named(s, r)));
        }
        for (JsonObject l : b.listings())
            if (norm(str(l, "name")).startsWith(term) && (cityCode.isEmpty() || inCities(l, List.of(cityCode))))
                a.add(obj(JSONResultsDict.category_name, str(l, "name"), JSONResultsDict.category_type, "CLIENT"));
        while (a.size() > 10) a.remove(a.size() - 1);
        return a;
    }

    private int members(String category, String sub) {
        int n = 0;
        for (JsonObject l : b.listings())
            if (str(l, "category").equalsIgnoreCase(category) && (sub == null || str(l, "sub").equalsIgnoreCase(sub))) n++;
        return n;
    }

    private JsonObject categoryJson(JsonObject c, Req r) {
        JsonArray subs = new JsonArray();
        for (JsonObject s : list(arrOf(c, "sub")))
            subs.add(obj(JSONResultsDict.category_code, str(c, "code"), JSONResultsDict.category_name, named(c, r),
                    JSONResultsDict.subcategory_code, str(s, "code"), JSONResultsDict.subcategory_name, named(s, r),
                    JSONResultsDict.category_icon_url, str(c, "icon"), JSONResultsDict.members_in_category, members(str(c, "code"), str(s, "code"))));
        return obj(JSONResultsDict.category_code, str(c, "code"),
                JSONResultsDict.category_name, named(c, r),
                JSONResultsDict.category_name_en, str(c, "name_en"),
                JSONResultsDict.category_icon_url, str(c, "icon"),
                JSONResultsDict.category_type, str(c, "type"),
                JSONResultsDict.category_value, str(c, "code"),
                JSONResultsDict.members_in_category, members(str(c, "code"), null),
                JSONResultsDict.category_subcategories, subs);
    }

    private JsonElement categoryList(Req r, String kind) {
        JsonArray a = new JsonArray();
        for (JsonObject c : b.categories())
            if (kind.equals("all") || bool(c, kind)) a.add(categoryJson(c, r));
        return a;
    }

    /** The food types: the sub-categories of the restaurant category, with their business counts. */
    private JsonElement restaurantCategories(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : b.categories())
            if (bool(c, "restaurant"))
                for (JsonObject s : list(arrOf(c, "sub")))
                    a.add(obj(JSONResultsDict.category_code, str(c, "code"), JSONResultsDict.subcategory_code, str(s, "code"),
                            JSONResultsDict.category_name, named(s, r), JSONResultsDict.category_icon_url, str(c, "icon"),
                            JSONResultsDict.members_in_category, members(str(c, "code"), str(s, "code"))));
        return a;
    }

    private JsonElement filter(Req r) {
        String type = r.s(JSONParamsDict.filter_type);
        JsonArray values = new JsonArray();
        if (type.equalsIgnoreCase("FILTER_BY_CITY")) {
            for (JsonObject c : b.cities()) values.add(obj(Keys.FILTER, str(c, "name"), Keys.CODE, str(c, "code")));
        } else if (type.equalsIgnoreCase("FILTER_BY_NEARBY_CATEGORY")) {
            for (JsonObject c : b.categories()) values.add(obj(Keys.FILTER, named(c, r), Keys.CODE, str(c, "code")));
        } else if (type.equalsIgnoreCase("FILTER_BY_RESTAURANT_CATEGORY")) {
            for (JsonObject c : b.categories())
                if (bool(c, "restaurant"))
                    for (JsonObject s : list(arrOf(c, "sub"))) values.add(obj(Keys.FILTER, named(s, r), Keys.CODE, str(s, "code")));
        }
        return obj(Keys.VALUES, values);
    }

    private JsonElement menu(Req r) {
        JsonObject l = b.listing(r.s(Keys.NEG_ID), r.s(JSONParamsDict.advert_id));
        JsonObject m = l == null || !l.has("menu") ? null : l.getAsJsonObject("menu");
        if (m == null) return obj(JSONResultsDict.menu_data, new JsonObject());
        JsonArray schedules = new JsonArray(), payments = new JsonArray(), sections = new JsonArray();
        for (JsonObject s : list(arrOf(m, "schedule")))
            schedules.add(obj(JSONResultsDict.menu_schedule_date, str(s, "day"), JSONResultsDict.menu_schedule_start, str(s, "start"),
                    JSONResultsDict.menu_schedule_finish, str(s, "end")));
        for (JsonElement p : arrOf(m, "payments")) payments.add(obj(JSONResultsDict.menu_payment_method, p.getAsString()));
        int section = 0;
        for (JsonObject s : list(arrOf(m, "sections"))) {
            section++;
            JsonArray items = new JsonArray();
            int item = 0;
            for (JsonObject i : list(arrOf(s, "items")))
                items.add(obj(JSONResultsDict.menu_info_id, section + "." + (++item), JSONResultsDict.menu_info_title, str(i, "title"),
                        JSONResultsDict.menu_info_description, str(i, "description"), JSONResultsDict.menu_info_prices, str(i, "price"),
                        JSONResultsDict.menu_info_order, item));
            sections.add(obj(JSONResultsDict.menu_info_id, String.valueOf(section), JSONResultsDict.menu_info_title, str(s, "title"),
                    JSONResultsDict.menu_info_order, section, JSONResultsDict.menu_info_subinformations, items));
        }
        return obj(JSONResultsDict.menu_data, obj(JSONResultsDict.menu_schedules, schedules,
                JSONResultsDict.menu_payment_methods, payments, JSONResultsDict.menu_informations, sections));
    }
}
