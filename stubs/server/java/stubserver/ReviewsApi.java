/*
 * Replacement backend for the app (stubs/server), a small stand-in for its web services, not the
 * real service: reviews, activity feed, galleries, picture uploads.
 */
package stubserver;

import static stubserver.Backend.arrOf;
import static stubserver.Backend.intOf;
import static stubserver.Backend.list;
import static stubserver.Backend.msg;
import static stubserver.Backend.norm;
import static stubserver.Backend.obj;
import static stubserver.Backend.page;
import static stubserver.Backend.str;
import static stubserver.Backend.sts;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.LorleMex.environment.Constants;
import com.LorleMex.environment.JSONParamsDict;
import com.LorleMex.environment.JSONResultsDict;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement backend (a small stand-in for the app's web services, not the real service):
 * reviews (stored, with likes, reports and pictures), the activity feed of followed users, the
 * galleries and the picture upload handler (CSIDImageUpload.ashx, multipart "picture").
 */
final class ReviewsApi {

    private final Backend b;

    ReviewsApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("getCustomerReviewData", this::reviews);
        b.route("GetFollowersActivities", this::followersActivities);
        b.route("MakeComment", this::makeComment);
        b.route("GetGallery", this::gallery);
        b.route("RegisterLikeReview", this::like);
        b.route("ReportReview", this::report);
        b.route("CSIDImageUpload.ashx", this::upload);
    }

    private static final Comparator<JsonObject> NEWEST =
            Comparator.comparingInt((JsonObject o) -> -intOf(o, "day")).thenComparingInt(o -> -intOf(o, "id"));

    private int likes(JsonObject review, boolean like) {
        int n = 0;
        for (JsonObject l : list(b.coll("likes")))
            if (str(l, "review").equals(str(review, "id")) && Backend.bool(l, "like") == like) n++;
        return n;
    }

    /** A review as the app's UserActivity model reads it. */
    private JsonObject reviewJson(JsonObject rv) {
        JsonObject u = b.user(str(rv, "user"));
        JsonObject l = b.listing(str(rv, "neg"), "");
        JsonArray pictures = new JsonArray();
        for (JsonElement p : arrOf(rv, "pictures")) pictures.add(obj(JSONResultsDict.common_image_url, p.getAsString()));
        return obj(JSONResultsDict.review_id, str(rv, "id"),
                JSONResultsDict.user_id, str(rv, "user"),
                JSONResultsDict.user_full_name, u == null ? "" : (str(u, "first") + " " + str(u, "last")).trim(),
                JSONResultsDict.user_image, u == null ? "" : str(u, "image"),
                JSONResultsDict.review_header, str(rv, "title"),
                JSONResultsDict.review_body, str(rv, "body"),
                JSONResultsDict.review_business_name, l == null ? "" : str(l, "name"),
                JSONResultsDict.customer_id, l == null ? "" : str(l, "customer"),
                JSONResultsDict.advert_id, l == null ? "" : str(l, "advert"),
                Keys.R_NEG_ID, str(rv, "neg"),
                JSONResultsDict.category_code, l == null ? "" : str(l, "category"),
                JSONResultsDict.rating_value, str(rv, "rating"),
                JSONResultsDict.review_date, str(rv, "date"),
                JSONResultsDict.user_likes, likes(rv, true),
                JSONResultsDict.user_no_likes, likes(rv, false),
                Keys.COMMON_XCOL, pictures);
    }

    /** A check-in as an activity row, with every field of a review row (rating "0", no likes, no pictures). */
    private JsonObject checkInActivity(JsonObject c, Req r) {
        JsonObject u = b.user(str(c, "user"));
        JsonObject l = b.listing(str(c, "neg"), "");
        String name = l == null ? "" : str(l, "name");
        return obj(JSONResultsDict.review_id, "",
                JSONResultsDict.user_id, str(c, "user"),
                JSONResultsDict.user_full_name, u == null ? "" : (str(u, "first") + " " + str(u, "last")).trim(),
                JSONResultsDict.user_image, u == null ? "" : str(u, "image"),
                JSONResultsDict.review_header, "Check-in",
                JSONResultsDict.review_body, msg(r, "Visitó ", "Checked in at ") + name,
                JSONResultsDict.review_business_name, name,
                JSONResultsDict.customer_id, l == null ? "" : str(l, "customer"),
                JSONResultsDict.advert_id, l == null ? "" : str(l, "advert"),
                Keys.R_NEG_ID, str(c, "neg"),
                JSONResultsDict.rating_value, "0",
                JSONResultsDict.review_date, str(c, "date"),
                JSONResultsDict.user_likes, 0,
                JSONResultsDict.user_no_likes, 0,
                Keys.COMMON_XCOL, new JsonArray());
    }

    /**
     * Reviews of a business (neg or advert id) or of a user, of one type ("L" users, "BC"
     * critics), optionally one review or those holding a text; newest first, or most liked first
     * for order "v"; 15 a page. A user's list carries the user too.
     */
    private JsonElement reviews(Req r) {
        String neg = r.s(Keys.NEG_ID), advert = r.s(JSONParamsDict.advert_id), user = r.s(JSONParamsDict.user_id);
        String id = r.s(JSONParamsDict.review_id), type = r.s(Keys.REVIEW_TYPE), text = norm(r.s(JSONParamsDict.search_criteria));
        JsonObject l = neg.isEmpty() && advert.isEmpty() ? null : b.listing(neg, advert);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rv : list(b.coll("reviews"))) {
            if ((!neg.isEmpty() || !advert.isEmpty()) && (l == null || !str(rv, "neg").equals(str(l, "neg")))) continue;
            if (!user.isEmpty() && !str(rv, "user").equals(user)) continue;
            if (!id.isEmpty() && !id.equals("0") && !str(rv, "id").equals(id)) continue;
            String rvType = str(rv, "type").isEmpty() ? Constants.REVIEW_TYPE_DEFAULT : str(rv, "type");
            if (!type.isEmpty() && !rvType.equalsIgnoreCase(type)) continue;
            if (!text.isEmpty() && !norm(str(rv, "title") + " " + str(rv, "body")).contains(text)) continue;
            found.add(rv);
        }
        found.sort(NEWEST);
        if (r.s(JSONParamsDict.search_order).equalsIgnoreCase("v"))
            found.sort(Comparator.comparingInt((JsonObject rv) -> -likes(rv, true)).thenComparing(NEWEST));
        JsonArray rows = new JsonArray();
        for (JsonObject rv : page(found, r.i(JSONParamsDict.actual_page, 1), Constants.PAGE_SIZE)) rows.add(reviewJson(rv));
        JsonObject d = obj(Keys.RVDATA, rows, JSONResultsDict.reviews_count, String.valueOf(found.size()));
        if (l == null && !user.isEmpty() && b.user(user) != null) d.add(Keys.UDATA, b.userJson(b.user(user), ""));
        return d;
    }

    /**
     * The reviews and check-ins of the users the given user follows, newest first, 15 a page: a
     * plain list, or — when asked the way reviews are asked (with a review type) — as "rvdata".
     */
    private JsonElement followersActivities(Req r) {
        String user = r.s(JSONParamsDict.user_id);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rv : list(b.coll("reviews")))
            if (b.follows(user, str(rv, "user"))) rows.add(obj("day", intOf(rv, "day"), "id", intOf(rv, "id"), "row", reviewJson(rv)));
        for (JsonObject c : list(b.coll("checkins")))
            if (b.follows(user, str(c, "user"))) rows.add(obj("day", intOf(c, "day"), "id", 0, "row", checkInActivity(c, r)));
        rows.sort(NEWEST);
        JsonArray a = new JsonArray();
        for (JsonObject row : page(rows, r.i(JSONParamsDict.actual_page, 1), Constants.PAGE_SIZE)) a.add(row.get("row"));
        if (!r.has(Keys.REVIEW_TYPE)) return a;
        JsonObject d = obj(Keys.RVDATA, a);
        if (b.user(user) != null) d.add(Keys.UDATA, b.userJson(b.user(user), ""));
        return d;
    }

    /** A new review (review_id 0) or an edit of the user's own one; the listing's rating follows from it. */
    private JsonElement makeComment(Req r) {
        String user = r.s(JSONParamsDict.user_id);
        JsonObject l = b.listing(r.s(Keys.NEG_ID), r.s(JSONParamsDict.advert_id));
        String title = r.s(JSONParamsDict.review_title), body = r.s(JSONParamsDict.review_body);
        int rating = r.i(JSONParamsDict.rating_id, 0);
        if (b.user(user) == null) return sts(false, msg(r, "Inicia sesión para comentar", "Sign in to write a review"));
        if (l == null) return sts(false, msg(r, "Negocio no encontrado", "Business not found"));
        if (body.isEmpty() && title.isEmpty()) return sts(false, msg(r, "Escribe tu comentario", "Write your review"));
        if (rating < 0 || rating > 5) return sts(false, msg(r, "Calificación no válida", "Invalid rating"));
        JsonObject rv = null;
        String id = r.s(JSONParamsDict.review_id);
        for (JsonObject o : list(b.coll("reviews")))
            if (!id.equals("0") && str(o, "id").equals(id) && str(o, "user").equals(user)) rv = o;
        if (rv == null) {
            rv = obj("id", b.nextId("reviews", 5001), "neg", str(l, "neg"), "user", user, "type", Constants.REVIEW_TYPE_DEFAULT,
                    "pictures", new JsonArray());
            b.coll("reviews").add(rv);
        }
        rv.addProperty("title", title);
        rv.addProperty("body", body);
        rv.addProperty("rating", rating);
        rv.addProperty("day", 0);
        rv.addProperty("date", b.date(0, "dd/MM/yyyy"));
        JsonObject answer = sts(true, msg(r, "Gracias por tu comentario", "Thanks for your review"));
        answer.addProperty(JSONResultsDict.common_id, str(rv, "id"));
        return answer;
    }

    /** The pictures of a business's reviews, or of a user's, one entry per review. */
    private JsonElement gallery(Req r) {
        String neg = r.s(Keys.NEG_ID), user = r.s(JSONParamsDict.user_id);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rv : list(b.coll("reviews"))) {
            if (arrOf(rv, "pictures").size() == 0) continue;
            if (!neg.isEmpty() ? str(rv, "neg").equals(neg) : !user.isEmpty() && str(rv, "user").equals(user)) found.add(rv);
        }
        found.sort(NEWEST);
        JsonArray xd = new JsonArray();
        for (JsonObject rv : found) {
            JsonArray pictures = new JsonArray();
            for (JsonElement p : arrOf(rv, "pictures")) pictures.add(obj(JSONResultsDict.common_image_url, p.getAsString()));
            xd.add(obj(JSONResultsDict.common_id, str(rv, "id"), Keys.XCOL, pictures));
        }
        return obj(JSONResultsDict.common_results, xd);
    }

    private JsonObject review(String id) {
        for (JsonObject rv : list(b.coll("reviews"))) if (str(rv, "id").equals(id)) return rv;
        return null;
    }

    /** A user's like ("true"/"1") or dislike of a review; a new vote replaces the user's earlier one. */
    private JsonElement like(Req r) {
        String user = r.s(JSONParamsDict.user_id), id = r.s(JSONParamsDict.review_id);
        if (b.user(user) == null || review(id) == null) return sts(false, "");
        JsonArray likes = b.coll("likes");
        for (int i = likes.size() - 1; i >= 0; i--) {
            JsonObject l = likes.get(i).getAsJsonObject();
            if (str(l, "user").equals(user) && str(l, "review").equals(id)) likes.remove(i);
        }
        likes.add(obj("user", user, "review", id, "like", r.b(JSONParamsDict.action_type)));
        return sts(true, "");
    }

    private JsonElement report(Req r) {
        String id = r.s(JSONParamsDict.review_id);
        if (review(id) == null) return sts(false, "");
        b.coll("reports").add(obj("user", r.s(JSONParamsDict.user_id), "review", id, "date", b.date(0, "yyyy-MM-dd HH:mm")));
        return sts(true, msg(r, "Gracias, revisaremos el comentario", "Thanks, we will look at the review"));
    }

    /**
     * A picture (multipart part "picture"): Type REVIEWS attaches it to the review ReviewId and
     * serves it at http://images.example/uploads/NAME; any other type makes it the user's profile
     * picture, served at http://images.example/users/USERID/NAME (and any path under /users/USERID/).
     */
    private JsonElement upload(Req r) {
        byte[] picture = part(r.raw, r.contentType, "picture");
        String user = r.q("UserId"), reviewId = r.q("ReviewId"), type = r.q("Type"), name = r.q("ImageName");
        if (picture == null || picture.length == 0 || name.isEmpty()) return sts(false, "no picture");
        String path, url;
        if (type.equalsIgnoreCase("REVIEWS")) {
            JsonObject rv = review(reviewId);
            if (rv == null) return sts(false, "no such review");
            path = "/uploads/" + name;
            url = "http://images.example" + path;
            JsonArray pictures = arrOf(rv, "pictures");
            if (!rv.has("pictures")) rv.add("pictures", pictures);
            if (!pictures.contains(new com.google.gson.JsonPrimitive(url))) pictures.add(url);
        } else {
            JsonObject u = b.user(user);
            if (u == null) return sts(false, "no such user");
            path = "/users/" + user + "/" + name;
            url = "http://images.example" + path;
            u.addProperty("image", url);
            u.addProperty("imageKey", path);
        }
        b.uploadedBytes.put(path, picture);
        b.coll("uploads").add(obj("user", user, "review", reviewId, "type", type, "neg", r.q("NegId"), "name", name,
                "size", picture.length, "url", url));
        JsonObject answer = sts(true, "");
        answer.addProperty(JSONResultsDict.common_image_url, url);
        return answer;
    }

    /** The content of one part of a multipart/form-data body. */
    static byte[] part(byte[] body, String contentType, String name) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headersStart = pos + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) return null;
            if (headers.contains("name=\"" + name + "\"")) return Arrays.copyOfRange(body, headersEnd + 4, next);
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
