/*
 * Part of the stand-in backend (see StandInServer): scenic areas ("banners" with pos 2), their
 * spots, collecting and trips, viewing history, spot check-ins, hot searches, labels and the
 * system config (systemController, personController history, userOperationController spots).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Store.d;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.obj;
import static backend.Store.s;

final class SpotRoutes {

    /** A check-in spot must be this close to the phone's fix. */
    static final double SIGN_RADIUS_KM = 5;

    private SpotRoutes() {
    }

    static void register(StandInServer server) {
        server.on("systemController/getBanner", r -> {
            JsonObject me = r.userOrNull();
            int uid = me == null ? 0 : i(me, "id");
            String pos = r.has("pos") ? r.str("pos") : "2";
            String label = r.str("label");
            String keywords = r.has("keywords") ? r.str("keywords").trim() : null;
            boolean collectedOnly = r.num("isCollected", 0) == 1;
            if (collectedOnly && me == null) {
                r.user();
            }
            if (keywords != null) {
                countSearch(r.store, keywords);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : r.store.where("banners", b -> pos.equals(s(b, "pos")))) {
                boolean collected = collected(r.store, uid, i(b, "id"));
                if ((label == null || label.isEmpty() || label.equals(s(b, "label")))
                        && (keywords == null || (s(b, "title") + s(b, "detailTitle") + s(b, "city") + s(b, "prov")).contains(keywords))
                        && (!collectedOnly || collected)) {
                    JsonObject v = Store.copy(b, "id", "pos", "title", "detailTitle", "image", "city", "prov",
                            "openTime", "label", "price");
                    v.addProperty("isCollected", collected ? 1 : 0);
                    v.addProperty("likes", likes(r.store, i(b, "id")));
                    list.add(v);
                }
            }
            return r.page(list);
        });
        server.on("systemController/getBannerById", r -> {
            JsonObject me = r.userOrNull();
            JsonObject b = r.store.need("banners", r.num("id", 0), "景区");
            int id = i(b, "id");
            JsonObject banner = Store.copy(b, "id", "careful", "city", "data", "introduce", "recommend",
                    "spotHistory", "lat", "lng");
            banner.addProperty("likes", likes(r.store, id));
            banner.addProperty("isCollected", me != null && collected(r.store, i(me, "id"), id) ? 1 : 0);
            JsonArray pictures = new JsonArray();
            int k = 0;
            for (JsonElement p : b.has("pictures") ? b.getAsJsonArray("pictures") : new JsonArray()) {
                pictures.add(obj("id", id * 100 + (++k), "picUrl", p.getAsString()));
            }
            JsonArray spots = new JsonArray();
            for (JsonObject sp : r.store.where("spots", x -> i(x, "bannerId") == id)) {
                spots.add(Store.copy(sp, "id", "image", "introduce", "title"));
            }
            if (me != null) {
                r.store.addHistory(i(me, "id"), 0, id, 0, s(b, "title"), s(b, "image"), 0);
            }
            return obj("banner", banner, "bannerPictures", pictures, "spots", spots);
        });
        server.on("systemController/getSpotById", r ->
                Store.copy(r.store.need("spots", r.num("id", 0), "景点"), "id", "image", "introduce", "title"));
        server.on("systemController/saveUserSpot", r -> {
            int me = r.uid();
            JsonObject b = area(r);
            int spotId = i(b, "id");
            if (r.num("isCollected", 0) == 1 && !collected(r.store, me, spotId)) {
                r.store.insert("collects", obj("userId", me, "spotId", spotId, "create_time", Store.now()));
            }
            if (r.num("isAddTrip", 0) == 1) {
                String date = tripDate(r.need("tripDate", "请选择日期"));
                if (r.store.first("trips", t -> i(t, "userId") == me && i(t, "spotId") == spotId
                        && s(t, "tripDate").equals(date)) != null) {
                    throw Req.fail("该景点已在当天的行程中");
                }
                r.store.insert("trips", obj("userId", me, "spotId", spotId, "tripDate", date, "create_time", Store.now()));
            }
            return null;
        });
        server.on("systemController/deleteUserSpot", r -> {
            int me = r.uid();
            Integer id = r.integer("id");
            if (id != null) {
                if (r.store.removeIf("trips", t -> i(t, "id") == id && i(t, "userId") == me) == 0) {
                    throw Req.fail("行程不存在");
                }
                return null;
            }
            int spotId = r.num("spotId", 0);
            if (r.store.removeIf("collects", c -> i(c, "userId") == me && i(c, "spotId") == spotId) == 0) {
                throw Req.fail("尚未收藏该景点");
            }
            return null;
        });
        server.on("systemController/getUserTrip", r -> {
            int me = r.uid();
            Map<String, JsonArray> byDate = new TreeMap<>();
            for (JsonObject t : r.store.where("trips", t -> i(t, "userId") == me)) {
                JsonObject b = r.store.byId("banners", i(t, "spotId"));
                if (b == null) {
                    continue;
                }
                JsonObject v = Store.copy(b, "image", "openTime", "playRecommend", "price", "prov", "recommend", "city", "title");
                v.addProperty("id", i(t, "id"));
                v.addProperty("spotId", i(b, "id"));
                v.addProperty("tripDate", s(t, "tripDate"));
                byDate.computeIfAbsent(s(t, "tripDate"), x -> new JsonArray()).add(v);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
                out.add(obj("tripDate", e.getKey(), "tripList", e.getValue()));
            }
            return out;
        });
        server.on("systemController/getHotSearch", r -> {
            List<JsonObject> list = r.store.rows("hotSearch");
            list.sort(Comparator.comparingInt((JsonObject o) -> i(o, "search_no")).reversed());
            return Req.array(list.subList(0, Math.min(10, list.size())));
        });
        server.on("systemController/getTypeBuFatherId", r -> {
            int father = r.num("fatherId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject t : r.store.where("types", t -> i(t, "fatherId") == father)) {
                out.add(Store.copy(t, "id", "name"));
            }
            return out;
        });
        server.on("systemController/getSystemConfig", r -> r.store.config());
        server.on("systemController/getSystemContent", r -> {
            String key = r.need("key", "缺少 key");
            JsonObject c = r.store.first("contents", x -> key.equals(s(x, "key")));
            if (c == null) {
                throw Req.fail("内容不存在: " + key);
            }
            return c;
        });
        server.on("systemController/getNearPhone", r -> {
            double lat = r.dbl("lat");
            double lng = r.dbl("lng");
            JsonObject best = null;
            for (JsonObject dev : r.store.rows("devices")) {
                if (best == null || Store.km(lat, lng, d(dev, "lat"), d(dev, "lng")) < Store.km(lat, lng, d(best, "lat"), d(best, "lng"))) {
                    best = dev;
                }
            }
            return best == null ? null : obj("phone", s(best, "phone"));
        });
        server.on("systemController/feedback", r -> {
            int me = r.uid();
            String content = r.need("content", "请填写反馈内容");
            r.store.insert("feedback", obj("userId", me, "content", content, "create_time", Store.now()));
            return null;
        });

        // ---- viewing history ----
        server.on("personController/getViewHistory", r -> {
            int me = r.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : UserRoutes.newestFirst(r.store.where("history", h -> i(h, "user_id") == me))) {
                JsonObject v = Store.copy(h, "id", "create_time", "path", "type", "correlation_id", "file_type", "title");
                v.addProperty("user_id", i(h, "owner_id"));
                v.addProperty("createTime", Store.day(l(h, "create_time")));
                list.add(v);
            }
            return r.page(list);
        });
        server.on("personController/deleteViewHistory", r -> {
            int me = r.uid();
            r.store.removeIf("history", h -> i(h, "user_id") == me);
            return null;
        });

        // ---- spot check-ins ----
        server.on("userOperationController/getSignSpot", r -> {
            int me = r.uid();
            double lat = r.dbl("lat");
            double lng = r.dbl("lng");
            JsonObject best = null;
            double bestKm = SIGN_RADIUS_KM;
            for (JsonObject sp : r.store.rows("spots")) {
                double km = Store.km(lat, lng, d(sp, "lat"), d(sp, "lng"));
                if (km <= bestKm) {
                    best = sp;
                    bestKm = km;
                }
            }
            r.totalrow = signedSpots(r.store, me).size();
            return best == null ? null : obj("id", i(best, "id"), "name", s(best, "title"));
        });
        server.on("userOperationController/saveSpotSign", r -> {
            int me = r.uid();
            JsonObject sp = r.store.need("spots", r.num("spotId", 0), "打卡点");
            if (r.store.first("spotSigns", x -> i(x, "userId") == me && i(x, "spotId") == i(sp, "id")
                    && Store.day(l(x, "create_time")).equals(Store.today())) != null) {
                throw Req.fail("今天已在这里打过卡了");
            }
            r.store.insert("spotSigns", obj("userId", me, "spotId", i(sp, "id"), "create_time", Store.now()));
            return null;
        });
        server.on("userOperationController/getUserSpotSign", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, List<JsonObject>> e : signedSpots(r.store, me).entrySet()) {
                JsonObject sp = r.store.byId("spots", e.getKey());
                JsonObject b = sp == null ? null : r.store.byId("banners", i(sp, "bannerId"));
                if (b == null) {
                    continue;
                }
                long last = 0;
                for (JsonObject x : e.getValue()) {
                    last = Math.max(last, l(x, "create_time"));
                }
                out.add(obj("spot_id", i(sp, "id"), "user_id", me, "title", s(b, "title"), "detail_title", s(sp, "title"),
                        "image", s(sp, "image"), "city", s(b, "city"), "prov", s(b, "prov"), "lat", d(sp, "lat"),
                        "lng", d(sp, "lng"), "signFrequency", e.getValue().size(), "create_time", Store.time(last)));
            }
            return out;
        });
    }

    private static JsonObject area(Req r) {
        JsonObject b = r.store.byId("banners", r.num("spotId", 0));
        if (b == null || !"2".equals(s(b, "pos"))) {
            throw Req.fail("景区不存在");
        }
        return b;
    }

    static boolean collected(Store store, int userId, int spotId) {
        return store.first("collects", c -> i(c, "userId") == userId && i(c, "spotId") == spotId) != null;
    }

    private static int likes(Store store, int spotId) {
        return store.where("collects", c -> i(c, "spotId") == spotId).size();
    }

    /** The app sends 2024-3-5; trips are kept and grouped as 2024-03-05. */
    private static String tripDate(String text) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
        } catch (DateTimeParseException e) {
            throw Req.fail("日期格式不正确");
        }
    }

    private static void countSearch(Store store, String words) {
        if (words.isEmpty()) {
            return;
        }
        JsonObject h = store.first("hotSearch", x -> words.equals(s(x, "search_words")));
        if (h == null) {
            store.insert("hotSearch", obj("search_words", words, "search_no", 1));
        } else {
            h.addProperty("search_no", i(h, "search_no") + 1);
        }
    }

    private static Map<Integer, List<JsonObject>> signedSpots(Store store, int userId) {
        Map<Integer, List<JsonObject>> out = new TreeMap<>();
        for (JsonObject x : store.where("spotSigns", x -> i(x, "userId") == userId)) {
            out.computeIfAbsent(i(x, "spotId"), k -> new ArrayList<>()).add(x);
        }
        return out;
    }
}
