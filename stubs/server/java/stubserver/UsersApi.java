/*
 * Replacement backend for the app (stubs/server), a small stand-in for its web services, not the
 * real service: users, follows, friend requests, check-ins, directory, cities.
 */
package stubserver;

import static stubserver.Backend.arrOf;
import static stubserver.Backend.bool;
import static stubserver.Backend.list;
import static stubserver.Backend.msg;
import static stubserver.Backend.norm;
import static stubserver.Backend.obj;
import static stubserver.Backend.page;
import static stubserver.Backend.str;
import static stubserver.Backend.sts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.LorleMex.environment.JSONParamsDict;
import com.LorleMex.environment.JSONResultsDict;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement backend (a small stand-in for the app's web services, not the real service): users
 * (sign-in, registration, profile, password recovery, search), follows and friend requests,
 * check-ins, the saved directory, and the city lists.
 */
final class UsersApi {

    private final Backend b;

    UsersApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("ValidateUser", this::validateUser);
        b.route("RegisterUser", this::registerUser);
        b.route("UpdateUser", this::updateUser);
        b.route("RecuperarPassword", this::recoverPassword);
        b.route("GetUsers", this::getUsers);
        b.route("GetFollowInfo", this::getUsers);
        b.route("FriendRequest", this::friendRequest);
        b.route("FollowUnfollow", this::followUnfollow);
        b.route("GetUserCheckIns", this::userCheckIns);
        b.route("CheckIn", this::checkIn);
        b.route("ManageMyDirectory", this::manageMyDirectory);
        b.route("GetCities", this::cities);
        b.route("GetSectors", this::sectors);
    }

    // ---------------------------------------------------------------- users

    /** Email and password against the stored users; an empty password only asks whether the email exists. */
    private JsonElement validateUser(Req r) {
        String email = r.s(JSONParamsDict.user_email), password = r.s(JSONParamsDict.user_password);
        JsonObject u = b.userByEmail(email);
        JsonObject answer;
        if (u == null) {
            answer = obj(JSONResultsDict.user_authorised, "false", JSONResultsDict.user_exists, false,
                    Keys.MSG, msg(r, "El correo " + email + " no está registrado", "The email " + email + " is not registered"));
        } else if (password.isEmpty() || !password.equals(str(u, "password"))) {
            answer = obj(JSONResultsDict.user_authorised, "false", JSONResultsDict.user_exists, true,
                    JSONResultsDict.user_id, str(u, "id"),
                    Keys.MSG, password.isEmpty() ? msg(r, "El usuario existe", "The user exists")
                            : msg(r, "Contraseña incorrecta", "Wrong password"));
        } else {
            answer = b.userJson(u, null);
            answer.addProperty(JSONResultsDict.user_authorised, "true");
            answer.addProperty(JSONResultsDict.user_exists, true);
            answer.addProperty(Keys.MSG, msg(r, "Bienvenido, ", "Welcome, ") + str(u, "first"));
        }
        return answer;
    }

    private JsonElement registerUser(Req r) {
        String email = r.s(JSONParamsDict.user_email).trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return sts(false, msg(r, "El correo no es válido", "The email is not valid"));
        if (r.s(JSONParamsDict.user_password).isEmpty())
            return sts(false, msg(r, "Escribe una contraseña", "Enter a password"));
        if (b.userByEmail(email) != null)
            return sts(false, msg(r, "El correo " + email + " ya está registrado", "The email " + email + " is already registered"));
        JsonObject u = obj("id", b.nextId("users", 1), "email", email, "created", b.date(0, "MM/dd/yyyy"), "image", "");
        fill(u, r);
        u.addProperty("facebook", r.s(JSONParamsDict.user_is_from_facebook).equals("1"));
        b.coll("users").add(u);
        return sts(true, msg(r, "Registro completado, ", "Registration complete, ") + str(u, "first"));
    }

    private JsonElement updateUser(Req r) {
        JsonObject u = b.user(r.s(JSONParamsDict.user_id));
        if (u == null) return sts(false, msg(r, "Usuario no encontrado", "User not found"));
        String email = r.s(JSONParamsDict.user_email).trim();
        JsonObject owner = email.isEmpty() ? null : b.userByEmail(email);
        if (owner != null && owner != u)
            return sts(false, msg(r, "El correo " + email + " ya está registrado", "The email " + email + " is already registered"));
        if (!email.isEmpty()) u.addProperty("email", email);
        fill(u, r);
        return sts(true, msg(r, "Perfil actualizado", "Profile updated"));
    }

    /** The profile fields RegisterUser and UpdateUser share; an empty password keeps the old one. */
    private void fill(JsonObject u, Req r) {
        u.addProperty("first", r.s(JSONParamsDict.user_name));
        u.addProperty("last", r.s(JSONParamsDict.user_last_name));
        if (!r.s(JSONParamsDict.user_password).isEmpty()) u.addProperty("password", r.s(JSONParamsDict.user_password));
        u.addProperty("birthday", birthday(r.s(JSONParamsDict.user_birthday)));
        String city = r.s(JSONParamsDict.user_city_code);
        if (b.city(city) == null && b.city(r.s(JSONParamsDict.user_city_name)) != null)
            city = str(b.city(r.s(JSONParamsDict.user_city_name)), "code");
        u.addProperty("city", city);
        u.addProperty("sex", r.s(JSONParamsDict.user_sex));
        u.addProperty("interests", r.s(JSONParamsDict.user_interests));
        u.addProperty("newsletter", r.b(JSONParamsDict.user_newsletter));
    }

    /** A birthday as the app sends it (month first, M/d/yyyy), stored as MM/dd/yyyy; "" when it is no such date. */
    private static String birthday(String sent) {
        SimpleDateFormat in = new SimpleDateFormat("M/d/yyyy", Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(in.parse(sent));
        } catch (ParseException e) {
            return "";
        }
    }

    /** A stored birthday (MM/dd/yyyy) as the app reads it back: day first, dd/MM/yyyy. */
    static String birthdayAnswer(String stored) {
        String[] mdy = stored.split("/");
        return mdy.length == 3 ? mdy[1] + "/" + mdy[0] + "/" + mdy[2] : stored;
    }

    private JsonElement recoverPassword(Req r) {
        String email = r.s(JSONParamsDict.user_email).trim();
        JsonObject u = b.userByEmail(email);
        if (u == null)
            return sts(false, msg(r, "El correo " + email + " no está registrado", "The email " + email + " is not registered"));
        b.coll("passwordMails").add(obj("email", str(u, "email"), "user", str(u, "id"), "date", b.date(0, "yyyy-MM-dd HH:mm")));
        return sts(true, msg(r, "Te enviamos tu contraseña a " + str(u, "email"), "Your password was sent to " + str(u, "email")));
    }

    /**
     * One user by id; users whose name or email holds the criteria ("%x%") or equals it (no
     * wildcard, e.g. an email); with "fallower" the people the user follows and who follow them.
     */
    private JsonElement getUsers(Req r) {
        String id = r.s(JSONParamsDict.user_id), viewer = r.s(Keys.LOGGER_USER);
        String criteria = r.s(JSONParamsDict.search_criteria);
        boolean wildcard = criteria.contains("%");
        String term = norm(criteria.replace("%", ""));
        List<JsonObject> base = new ArrayList<>();
        if (r.b(Keys.FALLOWER)) {
            for (JsonObject f : list(b.coll("follows"))) {
                String other = str(f, "follower").equals(id) ? str(f, "user") : str(f, "user").equals(id) ? str(f, "follower") : null;
                JsonObject u = other == null ? null : b.user(other);
                if (u != null && !base.contains(u)) base.add(u);
            }
        } else if (!id.isEmpty()) {
            JsonObject u = b.user(id);
            if (u != null) base.add(u);
        } else {
            base.addAll(list(b.coll("users")));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : base) {
            String name = norm(str(u, "first") + " " + str(u, "last"));
            String email = norm(str(u, "email"));
            boolean match = term.isEmpty()
                    || (wildcard ? name.contains(term) || email.contains(term) : email.equals(term) || name.equals(term));
            if (match) found.add(u);
        }
        found.sort(Comparator.comparing(u -> norm(str(u, "first") + " " + str(u, "last"))));
        JsonArray answer = new JsonArray();
        for (JsonObject u : page(found, r.i(JSONParamsDict.actual_page, 1), r.i(JSONParamsDict.page_size, 15)))
            answer.add(b.userJson(u, viewer));
        return answer;
    }

    /** The requester (follower_id) starts following the user (user_id); the message says what happened. */
    private JsonElement friendRequest(Req r) {
        String from = r.s(JSONParamsDict.follower_id), to = r.s(JSONParamsDict.user_id);
        JsonObject requester = b.user(from), target = b.user(to);
        if (requester == null || target == null) return sts(false, msg(r, "Usuario no encontrado", "User not found"));
        if (from.equals(to)) return sts(false, msg(r, "No puedes agregarte a ti mismo", "You cannot add yourself"));
        if (b.follows(from, to))
            return sts(false, msg(r, "Ya eres amigo de ", "You are already friends with ") + str(target, "first"));
        String date = b.date(0, "yyyy-MM-dd HH:mm");
        b.coll("friendRequests").add(obj("from", from, "to", to, "date", date));
        b.coll("follows").add(obj("follower", from, "user", to, "date", date));
        return sts(true, msg(r, "Solicitud de amistad enviada a ", "Friend request sent to ") + str(target, "first"));
    }

    private JsonElement followUnfollow(Req r) {
        String follower = r.s(JSONParamsDict.follower_id), followed = r.s(JSONParamsDict.user_id);
        if (b.user(follower) == null || b.user(followed) == null) return sts(false, msg(r, "Usuario no encontrado", "User not found"));
        boolean follow = r.b(JSONParamsDict.action_type) && !r.b(JSONParamsDict.will_delete);
        JsonArray follows = b.coll("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (str(f, "follower").equals(follower) && str(f, "user").equals(followed)) follows.remove(i);
        }
        if (follow) follows.add(obj("follower", follower, "user", followed, "date", b.date(0, "yyyy-MM-dd HH:mm")));
        return sts(true, follow ? msg(r, "Ahora sigues a este usuario", "You now follow this user")
                : msg(r, "Ya no sigues a este usuario", "You no longer follow this user"));
    }

    // ---------------------------------------------------------------- check-ins and directory

    JsonObject checkInJson(JsonObject c) {
        JsonObject l = b.listing(str(c, "neg"), "");
        JsonObject a = l == null ? null : SearchApi.mainAddress(l);
        return obj(JSONResultsDict.common_id, str(c, "id"),
                Keys.R_NEG_ID, str(c, "neg"),
                JSONResultsDict.user_id, str(c, "user"),
                JSONResultsDict.client_name, l == null ? "" : str(l, "name"),
                JSONResultsDict.review_business_name, l == null ? "" : str(l, "name"),
                JSONResultsDict.client_address, a == null ? "" : str(a, "address"),
                JSONResultsDict.city_name, a == null || b.city(str(a, "city")) == null ? "" : str(b.city(str(a, "city")), "name"),
                JSONResultsDict.client_logo_url, l == null ? "" : str(l, "logo"),
                JSONResultsDict.common_date, str(c, "date"));
    }

    private JsonElement userCheckIns(Req r) {
        String id = r.s(JSONParamsDict.user_id), neg = r.s(Keys.NEG_ID);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list(b.coll("checkins")))
            if (str(c, "user").equals(id) && (neg.isEmpty() || str(c, "neg").equals(neg))) found.add(c);
        found.sort(Comparator.comparingInt((JsonObject c) -> Backend.intOf(c, "day")).reversed()
                .thenComparing(c -> -Backend.intOf(c, "id")));
        JsonArray answer = new JsonArray();
        for (JsonObject c : page(found, r.i(JSONParamsDict.actual_page, 1), r.i(JSONParamsDict.page_size, 15))) answer.add(checkInJson(c));
        return answer;
    }

    private JsonElement checkIn(Req r) {
        String user = r.s(JSONParamsDict.user_id), neg = r.s(Keys.NEG_ID);
        JsonObject l = b.listing(neg, "");
        if (b.user(user) == null || l == null) return sts(false, msg(r, "No se pudo registrar la visita", "The check-in failed"));
        b.coll("checkins").add(obj("id", b.nextId("checkins", 1), "user", user, "neg", str(l, "neg"), "day", 0,
                "date", b.date(0, "dd/MM/yyyy")));
        return sts(true, msg(r, "Visita registrada en ", "Checked in at ") + str(l, "name"));
    }

    /** action_type "1" adds the business, "2" lists the user's entries (paged, search_by "%x%"), "3" removes it. */
    private JsonElement manageMyDirectory(Req r) {
        String user = r.s(JSONParamsDict.user_id), neg = r.s(Keys.NEG_ID), action = r.s(JSONParamsDict.action_type);
        JsonArray dir = b.coll("directory");
        if (action.equals("1")) {
            JsonObject l = b.listing(neg, "");
            if (b.user(user) == null || l == null) return sts(false, msg(r, "No se pudo agregar", "It could not be added"));
            for (JsonObject d : list(dir))
                if (str(d, "user").equals(user) && str(d, "neg").equals(str(l, "neg")))
                    return sts(false, msg(r, "Ya está en tu directorio", "It is already in your directory"));
            dir.add(obj("user", user, "neg", str(l, "neg"), "customer", r.s(JSONParamsDict.customer_id),
                    "class", r.s(JSONParamsDict.class_id), "type", r.s(JSONParamsDict.directory_type),
                    "phoneCode", r.s(JSONParamsDict.phone_area_code), "phoneNumber", r.s(JSONParamsDict.phone_number),
                    "locked", r.b(Keys.ISLOCKED), "date", b.date(0, "yyyy-MM-dd HH:mm")));
            return sts(true, msg(r, "Agregado a tu directorio", "Added to your directory"));
        }
        if (action.equals("3")) {
            boolean removed = false;
            for (int i = dir.size() - 1; i >= 0; i--) {
                JsonObject d = dir.get(i).getAsJsonObject();
                if (str(d, "user").equals(user) && str(d, "neg").equals(neg)) {
                    dir.remove(i);
                    removed = true;
                }
            }
            return sts(removed, removed ? msg(r, "Eliminado de tu directorio", "Removed from your directory")
                    : msg(r, "No está en tu directorio", "It is not in your directory"));
        }
        String term = norm(r.s(JSONParamsDict.search_by).replace("%", ""));
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject d : list(dir)) {
            JsonObject l = b.listing(str(d, "neg"), "");
            if (str(d, "user").equals(user) && l != null && (term.isEmpty() || norm(str(l, "name")).contains(term)))
                entries.add(d);
        }
        JsonArray items = new JsonArray();
        for (JsonObject d : page(entries, r.i(JSONParamsDict.actual_page, 1), r.i(JSONParamsDict.page_size, 15))) {
            JsonObject l = b.listing(str(d, "neg"), "");
            JsonObject a = SearchApi.mainAddress(l);
            JsonObject c = b.category(str(l, "category"));
            String phone = str(d, "phoneCode") + str(d, "phoneNumber");
            if (phone.isEmpty() && a != null && arrOf(a, "phones").size() > 0) phone = arrOf(a, "phones").get(0).getAsString();
            items.add(obj(JSONResultsDict.client_name, str(l, "name"),
                    JSONResultsDict.phone_number, phone,
                    JSONResultsDict.client_address, a == null ? null : str(a, "address"),
                    Keys.R_NEG_ID, str(l, "neg"),
                    JSONResultsDict.client_cities, a == null ? null : b.cityJson(str(a, "city")),
                    JSONResultsDict.category_code, str(l, "category"),
                    JSONResultsDict.subcategory_code, str(l, "sub"),
                    JSONResultsDict.category_name, c == null ? "" : Backend.named(c, r),
                    Keys.COMMON_IS_LOCKED, bool(d, "locked")));
        }
        return obj(Keys.COMMON_XCOL, items, JSONResultsDict.record_count, String.valueOf(entries.size()));
    }

    // ---------------------------------------------------------------- cities

    /** Every city, by name (no screen of the app filters cities by name). */
    private JsonElement cities(Req r) {
        List<JsonObject> found = new ArrayList<>(b.cities());
        found.sort(Comparator.comparing(c -> norm(str(c, "name"))));
        JsonArray answer = new JsonArray();
        for (JsonObject c : found) answer.add(b.cityJson(str(c, "code")));
        return answer;
    }

    private JsonElement sectors(Req r) {
        JsonObject c = b.city(r.s(JSONParamsDict.user_city_code));
        JsonArray answer = new JsonArray();
        if (c != null)
            for (JsonElement s : arrOf(c, "sectors"))
                answer.add(obj(JSONResultsDict.common_id, norm(s.getAsString()).replace(' ', '_'), JSONResultsDict.common_name, s.getAsString()));
        return answer;
    }
}
