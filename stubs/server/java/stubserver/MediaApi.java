/*
 * Replacement backend for the app (stubs/server), a small stand-in for its web services, not the
 * real service: movies, lottery, news, push registrations and notifications.
 */
package stubserver;

import static stubserver.Backend.arrOf;
import static stubserver.Backend.bool;
import static stubserver.Backend.intOf;
import static stubserver.Backend.list;
import static stubserver.Backend.obj;
import static stubserver.Backend.str;
import static stubserver.Backend.sts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.LorleMex.environment.JSONParamsDict;
import com.LorleMex.environment.JSONResultsDict;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement backend (a small stand-in for the app's web services, not the real service):
 * movies, theaters, schedules and votes; lottery draws by date; news providers and feeds; push
 * registrations and notifications (by payload, unpushed by date, nearby by distance).
 */
final class MediaApi {

    private static final double NEARBY_KM = 5;
    private final Backend b;

    MediaApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("GetMovies", this::movies);
        b.route("GetMovieCities", this::movieCities);
        b.route("GetTheaterByCity", this::theatersByCity);
        b.route("GetMoviesByTheater", this::moviesByTheater);
        b.route("GetMovieData", this::movieData);
        b.route("GetMoviesbyGenre", this::moviesByGenre);
        b.route("SetMovieVote", this::vote);
        b.route("GetLotteryGames", this::lottery);
        b.route("GetNewsProviders", this::newsProviders);
        b.route("GetRSSNewsFeed", this::newsFeeds);
        b.route("addRegisterToken", this::registerToken);
        b.route("unregisterDeviceForNotifications", this::unregisterToken);
        b.route("getLocalNotificationByNearby", this::nearby);
        b.route("getPushNotification", this::pushed);
        b.route("getPushNotificationByPayload", this::byPayload);
        b.route("getUnPushNotifications", this::unpushed);
    }

    // ---------------------------------------------------------------- movies

    private List<JsonObject> movieList() {
        return list(b.data.getAsJsonArray("movies"));
    }

    private List<JsonObject> theaters() {
        return list(b.data.getAsJsonArray("theaters"));
    }

    private JsonObject movie(String id) {
        for (JsonObject m : movieList()) if (str(m, "id").equals(id)) return m;
        return null;
    }

    /** The average with the votes stored since the start: seed average × seed votes plus each vote. */
    private double[] votes(JsonObject m) {
        double total = Double.parseDouble(str(m, "score").isEmpty() ? "0" : str(m, "score")) * intOf(m, "votes");
        int count = intOf(m, "votes");
        for (JsonObject v : list(b.coll("votes")))
            if (str(v, "movie").equals(str(m, "id"))) {
                total += intOf(v, "vote");
                count++;
            }
        return new double[]{count == 0 ? 0 : total / count, total, count};
    }

    private JsonObject movieJson(JsonObject m, String schedule, String viewer) {
        double[] v = votes(m);
        boolean voted = false;
        for (JsonObject vote : list(b.coll("votes")))
            if (!viewer.isEmpty() && str(vote, "movie").equals(str(m, "id")) && str(vote, "user").equals(viewer)) voted = true;
        return obj(JSONResultsDict.movie_id, intOf(m, "id"),
                JSONResultsDict.movie_name, str(m, "name"),
                JSONResultsDict.movie_genre, str(m, "genre"),
                JSONResultsDict.movie_restriction, str(m, "restriction"),
                JSONResultsDict.movie_actors, str(m, "actors"),
                JSONResultsDict.movie_director, str(m, "director"),
                JSONResultsDict.movie_score, Math.round(v[0] * 10) / 10.0,
                JSONResultsDict.movie_arguments, str(m, "synopsis"),
                JSONResultsDict.movie_vote_count, (int) v[2],
                JSONResultsDict.movie_vote_total, (int) Math.round(v[1]),
                JSONResultsDict.movie_voters_count, (int) v[2],
                JSONResultsDict.movie_is_premiere, bool(m, "premiere"),
                JSONResultsDict.movie_have_voted, voted,
                JSONResultsDict.movie_trailer, str(m, "trailer"),
                JSONResultsDict.movie_schedule, schedule);
    }

    private JsonObject theaterJson(JsonObject t, String schedule) {
        JsonObject city = b.city(str(t, "city"));
        return obj(JSONResultsDict.theater_id, intOf(t, "id"),
                JSONResultsDict.theater_name, str(t, "name"),
                JSONResultsDict.theater_address, str(t, "address"),
                JSONResultsDict.city_name, city == null ? "" : str(city, "name"),
                JSONResultsDict.city_code, str(t, "city"),
                JSONResultsDict.theater_schedule, schedule);
    }

    private static String times(JsonObject theater, String movieId) {
        for (JsonObject s : list(arrOf(theater, "showings"))) if (str(s, "movie").equals(movieId)) return str(s, "times");
        return null;
    }

    /** Every movie showing (premieres flagged); a positive page and page size cut the list. */
    private JsonElement movies(Req r) {
        List<JsonObject> all = movieList();
        int size = r.i(JSONParamsDict.page_size, 0);
        if (size > 0) all = Backend.page(all, r.i(JSONParamsDict.actual_page, 1), size);
        JsonArray a = new JsonArray();
        for (JsonObject m : all) a.add(movieJson(m, null, r.s(JSONParamsDict.user_id)));
        return a;
    }

    /** The cities that have theaters. */
    private JsonElement movieCities(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : b.cities()) {
            boolean has = false;
            for (JsonObject t : theaters()) if (str(t, "city").equals(str(c, "code"))) has = true;
            if (has) a.add(b.cityJson(str(c, "code")));
        }
        return a;
    }

    /** The theaters of a city, grouped by chain: each group holds its theaters under "ttr". */
    private JsonElement theatersByCity(Req r) {
        String city = r.s(JSONParamsDict.city_code);
        Map<String, JsonArray> chains = new LinkedHashMap<>();
        for (JsonObject t : theaters())
            if (city.isEmpty() || str(t, "city").equalsIgnoreCase(city) || b.city(city) != null && str(t, "city").equals(str(b.city(city), "code")))
                chains.computeIfAbsent(str(t, "chain"), k -> new JsonArray()).add(theaterJson(t, null));
        JsonArray a = new JsonArray();
        int n = 0;
        for (Map.Entry<String, JsonArray> e : chains.entrySet())
            a.add(obj(JSONResultsDict.theater_id, ++n, JSONResultsDict.theater_name, e.getKey(), JSONResultsDict.city_code, city,
                    JSONResultsDict.theater_collection, e.getValue()));
        return a;
    }

    /** The movies a theater shows, each with its show times. */
    private JsonElement moviesByTheater(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject t : theaters())
            if (str(t, "id").equals(r.s(JSONParamsDict.theater_id)))
                for (JsonObject s : list(arrOf(t, "showings"))) {
                    JsonObject m = movie(str(s, "movie"));
                    if (m != null) a.add(movieJson(m, str(s, "times"), r.s(JSONParamsDict.user_id)));
                }
        return a;
    }

    /** A movie and the theaters showing it (just the given theater when it shows it), by city, with times. */
    private JsonElement movieData(Req r) {
        JsonObject m = movie(r.s(JSONParamsDict.movie_id));
        if (m == null) return new JsonObject();
        String theaterId = r.s(JSONParamsDict.theater_id);
        boolean onlyOne = false;
        for (JsonObject t : theaters()) if (str(t, "id").equals(theaterId) && times(t, str(m, "id")) != null) onlyOne = true;
        Map<String, JsonArray> byCity = new LinkedHashMap<>();
        for (JsonObject t : theaters()) {
            String times = times(t, str(m, "id"));
            if (times == null || (onlyOne && !str(t, "id").equals(theaterId))) continue;
            JsonObject city = b.city(str(t, "city"));
            byCity.computeIfAbsent(city == null ? str(t, "city") : str(city, "name"), k -> new JsonArray()).add(theaterJson(t, times));
        }
        JsonArray collections = new JsonArray();
        byCity.forEach((city, list) -> collections.add(obj(Keys.THEATER_CITY, city, Keys.THEATER, list)));
        return obj(Keys.MOVIE_ROOT, movieJson(m, null, r.s(JSONParamsDict.user_id)), JSONResultsDict.theater_collection, collections);
    }

    private JsonElement moviesByGenre(Req r) {
        Map<String, JsonArray> genres = new LinkedHashMap<>();
        for (JsonObject m : movieList())
            genres.computeIfAbsent(str(m, "genre"), k -> new JsonArray()).add(movieJson(m, null, r.s(JSONParamsDict.user_id)));
        JsonArray a = new JsonArray();
        genres.forEach((genre, movies) -> a.add(obj(JSONResultsDict.movie_genre, genre, JSONResultsDict.theater_movies, movies)));
        return a;
    }

    /** A signed-in user's vote (1 to 5) on a movie; a new vote replaces the user's earlier one. */
    private JsonElement vote(Req r) {
        String user = r.s(JSONParamsDict.user_id);
        JsonObject m = movie(r.s(JSONParamsDict.movie_id));
        int vote = (int) Math.round(r.d(JSONParamsDict.movie_vote));
        if (m == null || b.user(user) == null || vote < 1 || vote > 5) return sts(false, "");
        JsonArray votes = b.coll("votes");
        for (int i = votes.size() - 1; i >= 0; i--) {
            JsonObject v = votes.get(i).getAsJsonObject();
            if (str(v, "user").equals(user) && str(v, "movie").equals(str(m, "id"))) votes.remove(i);
        }
        votes.add(obj("user", user, "movie", str(m, "id"), "vote", vote));
        JsonObject answer = movieJson(m, null, user);
        answer.addProperty(JSONResultsDict.common_operation_result, true);
        return answer;
    }

    // ---------------------------------------------------------------- lottery

    private Date parseDate(String text, String... patterns) {
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (ParseException | RuntimeException e) {
                // next pattern
            }
        }
        return null;
    }

    private int dayOffset(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int off = -400; off <= 400; off++) if (f.format(b.day(off)).equals(f.format(d))) return off;
        return Integer.MIN_VALUE;
    }

    /** The lotteries with their draws of the given day (y-M-d, padded or not); today when no date is given. */
    private JsonElement lottery(Req r) {
        String text = r.s(JSONParamsDict.date_from);
        Date date = text.isEmpty() ? b.day(0) : parseDate(text, "yyyy-M-d", "d/M/yyyy", "M/d/yyyy");
        JsonArray a = new JsonArray();
        if (date == null) return a;
        int offset = dayOffset(date);
        for (JsonObject lottery : list(b.data.getAsJsonArray("lotteries"))) {
            JsonArray draws = new JsonArray();
            for (JsonObject d : list(arrOf(lottery, "draws"))) {
                if (intOf(d, "day") != offset) continue;
                JsonArray results = new JsonArray();
                for (JsonElement n : arrOf(d, "results")) results.add(obj(JSONResultsDict.lottery_draw_result, n.getAsString()));
                draws.add(obj(JSONResultsDict.lottery_draw_id, str(d, "id"), JSONResultsDict.lottery_draw_name, str(d, "name"),
                        JSONResultsDict.lottery_draw_date, b.date(offset, "dd/MM/yyyy"), JSONResultsDict.lottery_draw_hour, str(d, "hour"),
                        JSONResultsDict.lottery_draw_image_url, str(lottery, "logo"), JSONResultsDict.lottery_draw_results, results));
            }
            if (draws.size() > 0)
                a.add(obj(JSONResultsDict.lottery_id, str(lottery, "id"), JSONResultsDict.lottery_name, str(lottery, "name"),
                        JSONResultsDict.lottery_image_url, str(lottery, "logo"), JSONResultsDict.lottery_draws, draws));
        }
        return a;
    }

    // ---------------------------------------------------------------- news

    /** A provider as a category: a feed's address travels as its name, a group holds its providers. */
    private JsonObject providerJson(JsonObject p) {
        JsonArray subs = new JsonArray();
        for (JsonObject s : list(arrOf(p, "sub"))) subs.add(providerJson(s));
        return obj(JSONResultsDict.category_code, str(p, "id"),
                JSONResultsDict.category_name, p.has("feed") ? str(p, "feed") : str(p, "name"),
                JSONResultsDict.category_icon_url, str(p, "logo"),
                JSONResultsDict.category_type, "RSS",
                JSONResultsDict.category_value, str(p, "name"),
                JSONResultsDict.category_subcategories, subs.size() > 0 ? subs : null);
    }

    private JsonElement newsProviders(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list(b.data.getAsJsonArray("newsProviders"))) a.add(providerJson(p));
        return a;
    }

    private void feeds(JsonObject p, JsonArray into) {
        if (p.has("feed")) into.add(obj(JSONResultsDict.common_name, str(p, "name"), JSONResultsDict.common_url, str(p, "feed")));
        for (JsonObject s : list(arrOf(p, "sub"))) feeds(s, into);
    }

    private JsonElement newsFeeds(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list(b.data.getAsJsonArray("newsProviders"))) feeds(p, a);
        return a;
    }

    // ---------------------------------------------------------------- notifications

    private JsonObject token(String device, String token) {
        for (JsonObject t : list(b.coll("tokens")))
            if ((!token.isEmpty() && str(t, "token").equals(token)) || (!device.isEmpty() && str(t, "device").equals(device))) return t;
        return null;
    }

    private JsonElement registerToken(Req r) {
        String token = r.s(Keys.TOKEN), device = r.s(JSONParamsDict.device_id);
        if (token.isEmpty()) return obj(Keys.RID, false);
        JsonObject t = token(device, token);
        if (t == null) {
            t = new JsonObject();
            b.coll("tokens").add(t);
        }
        t.addProperty("device", device);
        t.addProperty("token", token);
        t.addProperty("state", "Active");
        t.addProperty("date", b.date(0, "yyyy-MM-dd HH:mm"));
        return obj(Keys.RID, true);
    }

    private JsonElement unregisterToken(Req r) {
        JsonObject t = token(r.s(JSONParamsDict.device_id), r.s(Keys.TOKEN));
        if (t == null) return obj(Keys.RID, false);
        t.addProperty("state", r.s(Keys.STATE).isEmpty() ? "Inactive" : r.s(Keys.STATE));
        t.addProperty("date", b.date(0, "yyyy-MM-dd HH:mm"));
        return obj(Keys.RID, true);
    }

    private String stamp(JsonObject n, String day, String hour) {
        return b.date(intOf(n, day), "yyyy-MM-dd") + " " + (str(n, hour).isEmpty() ? "00:00" : str(n, hour));
    }

    /** A date as the app reads it: day first ("dd-MM-yyyy"), then the time after a space. */
    private String shown(JsonObject n, String day, String hour) {
        return b.date(intOf(n, day), "dd-MM-yyyy") + " " + (str(n, hour).isEmpty() ? "00:00" : str(n, hour));
    }

    private JsonObject notificationJson(JsonObject n) {
        return obj("tit", str(n, "title"), "subt", str(n, "subtitle"), "des", str(n, "body"), "ban", str(n, "banner"),
                "logo", str(n, "logo"), "dat", shown(n, "day", "hour"), "exDat", shown(n, "expiresDay", "expiresHour"),
                JSONResultsDict.advert_id, str(n, "advert"), JSONResultsDict.customer_id, str(n, "customer"),
                Keys.PAYLOAD_ID, str(n, "payload"));
    }

    private List<JsonObject> notifications() {
        return list(b.data.getAsJsonArray("notifications"));
    }

    /** Sent (its date is past) and not expired at the given moment. */
    private boolean current(JsonObject n, String at) {
        return stamp(n, "day", "hour").compareTo(at) <= 0 && stamp(n, "expiresDay", "expiresHour").compareTo(at) >= 0;
    }

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /** The current notifications placed within a few kilometres of the point, nearest first. */
    private JsonElement nearby(Req r) {
        double lat = r.d(Keys.LAT), lng = r.d(Keys.LNG);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : notifications()) {
            if (!n.has("lat") || !current(n, now())) continue;
            double km = Backend.distanceKm(lat, lng, Double.parseDouble(str(n, "lat")), Double.parseDouble(str(n, "lng")));
            if (km <= (n.has("radiusKm") ? n.get("radiusKm").getAsDouble() : NEARBY_KM)) {
                JsonObject j = notificationJson(n);
                j.addProperty(JSONResultsDict.client_distance, Math.round(km * 10) / 10.0);
                found.add(j);
            }
        }
        found.sort((x, y) -> Double.compare(x.get(JSONResultsDict.client_distance).getAsDouble(), y.get(JSONResultsDict.client_distance).getAsDouble()));
        return obj(Keys.NOTIFICATIONS, Backend.toArray(found));
    }

    private JsonElement pushed(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject n : notifications()) if (bool(n, "pushed") && current(n, now())) a.add(notificationJson(n));
        return obj(Keys.NOTIFICATIONS, a);
    }

    private JsonElement byPayload(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject n : notifications()) if (str(n, "payload").equals(r.s(Keys.PAYLOAD_ID))) a.add(notificationJson(n));
        return a;
    }

    /** The notifications never pushed that are current at the given date ("yyyy-MM-dd HH:mm ..."). */
    private JsonElement unpushed(Req r) {
        Date at = parseDate(r.s(Keys.DATE), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(at == null ? new Date() : at);
        JsonArray a = new JsonArray();
        for (JsonObject n : notifications()) if (!bool(n, "pushed") && current(n, stamp)) a.add(notificationJson(n));
        return obj(Keys.NOTIFICATIONS, a);
    }
}
