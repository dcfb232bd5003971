/*
 * Part of the stand-in backend (see StandInServer): all state, in memory. Tables are JSON arrays
 * of records, first filled from seed.json; records the app reads are built here when more than one
 * route shows them (profile, posts). Callers hold the Store's lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class Store {

    /** operationType codes (CircleFragment): 64 collect/like a post, 65 follow; 69 is also sent to follow a user. */
    static final int COLLECT = 64;
    static final int FOLLOW = 65;

    final JsonObject db;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new SecureRandom();
    private final Map<String, Integer> lastIds = new HashMap<>();

    Store(JsonObject seed) {
        db = seed;
        makeAdSlots();
    }

    // ---- tables ----

    JsonArray table(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            db.add(name, a);
        }
        return a;
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(name)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject first(String name, Predicate<JsonObject> p) {
        for (JsonObject o : rows(name)) {
            if (p.test(o)) {
                return o;
            }
        }
        return null;
    }

    JsonObject byId(String name, int id) {
        return first(name, o -> i(o, "id") == id);
    }

    /** byId, or a failure naming what was not found. */
    JsonObject need(String name, int id, String what) {
        JsonObject o = byId(name, id);
        if (o == null) {
            throw Req.fail(what + "不存在");
        }
        return o;
    }

    JsonObject insert(String name, JsonObject o) {
        int id = lastIds.containsKey(name) ? lastIds.get(name) : 0;
        if (id == 0) {
            for (JsonObject r : rows(name)) {
                id = Math.max(id, i(r, "id"));
            }
        }
        lastIds.put(name, ++id);
        o.addProperty("id", id);
        table(name).add(o);
        return o;
    }

    int removeIf(String name, Predicate<JsonObject> p) {
        JsonArray a = table(name);
        int removed = 0;
        for (int k = a.size() - 1; k >= 0; k--) {
            if (p.test(a.get(k).getAsJsonObject())) {
                a.remove(k);
                removed++;
            }
        }
        return removed;
    }

    JsonObject config() {
        return db.getAsJsonObject("config");
    }

    int configInt(String key) {
        return Integer.parseInt(s(config().getAsJsonObject("config"), key));
    }

    // ---- values ----

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A record from key/value pairs; values are strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[k], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[k], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[k], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[k], v.toString());
            }
        }
        return o;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k));
            }
        }
        return out;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String orderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + randomDigits(4);
    }

    /** Keeps an uploaded file and returns the path the server serves it under. */
    String saveFile(String fileName, byte[] bytes) {
        String name = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + (files.size() + 1) + "-" + (name.isEmpty() ? "file" : name);
        files.put(path, bytes);
        return path;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    // ---- shared views and rules ----

    JsonObject user(int id) {
        return byId("users", id);
    }

    String userName(int id) {
        JsonObject u = user(id);
        return u == null ? "" : s(u, "name");
    }

    String userHead(int id) {
        JsonObject u = user(id);
        return u == null ? "" : s(u, "head");
    }

    boolean hasOp(int userId, int op, int corrType, int corrId) {
        return first("operations", o -> i(o, "userId") == userId && i(o, "operationType") == op
                && i(o, "correlationType") == corrType && i(o, "correlationId") == corrId) != null;
    }

    boolean follows(int userId, int otherId) {
        return hasOp(userId, FOLLOW, 0, otherId);
    }

    List<JsonObject> followers(int userId) {
        return where("operations", o -> i(o, "operationType") == FOLLOW && i(o, "correlationType") == 0
                && i(o, "correlationId") == userId);
    }

    List<JsonObject> followed(int userId, int corrType) {
        return where("operations", o -> i(o, "operationType") == FOLLOW && i(o, "correlationType") == corrType
                && i(o, "userId") == userId);
    }

    int postLikes(int postId) {
        return where("operations", o -> i(o, "operationType") == COLLECT && i(o, "correlationId") == postId).size();
    }

    boolean collectedPost(int userId, int postId) {
        return first("operations", o -> i(o, "userId") == userId && i(o, "operationType") == COLLECT
                && i(o, "correlationId") == postId) != null;
    }

    JsonObject profile(JsonObject u) {
        int id = i(u, "id");
        int likes = where("collects", c -> i(c, "userId") == id).size()
                + where("operations", o -> i(o, "userId") == id && i(o, "operationType") == COLLECT).size();
        return obj("uid", id, "name", s(u, "name"), "head", s(u, "head"), "phone", s(u, "phone"),
                "likes", String.valueOf(likes),
                "cares", String.valueOf(followed(id, 0).size()),
                "fans", String.valueOf(followers(id).size()),
                "point", String.valueOf(i(u, "points")),
                "hasRealIdent", i(u, "hasRealIdent"), "realName", s(u, "realName"),
                "memberType", i(u, "memberType"), "memberDeadline", s(u, "memberDeadline"),
                "guideMoney", i(u, "guideMoney"), "totalWithdrawal", i(u, "totalWithdrawal"),
                "invitationCode", s(u, "invitationCode"));
    }

    JsonArray pictureVos(JsonObject post) {
        JsonArray out = new JsonArray();
        JsonArray pics = post.getAsJsonArray("pictures");
        if (pics != null) {
            int k = 0;
            for (JsonElement p : pics) {
                String path = p.getAsString();
                boolean video = path.toLowerCase().matches(".*\\.(mp4|mov|3gp|avi)$");
                out.add(obj("id", i(post, "id") * 100 + (++k), "isVideo", video ? 1 : 0, "path", path));
            }
        }
        return out;
    }

    /**
     * A post as the lists and the detail show it (CircleRvBean / GetDynamicDetailBean / LikesBean);
     * fileType is the kind of its files, 0 pictures (or none), 1 a video.
     */
    JsonObject postView(JsonObject p, int me) {
        int id = i(p, "id");
        int author = i(p, "userId");
        JsonArray pics = pictureVos(p);
        JsonObject community = byId("communities", i(p, "communityId"));
        return obj("id", id, "type", i(p, "type"), "title", s(p, "title"), "content", s(p, "content"),
                "createTime", time(l(p, "create_time")), "userId", author,
                "userName", userName(author), "head", userHead(author),
                "fileType", i(p, "isVideo"), "pictureVos", pics,
                "likes", postLikes(id),
                "reviews", where("reviews", r -> i(r, "correlationId") == id).size(),
                "isCollect", collectedPost(me, id) ? 1 : 0, "isCollected", collectedPost(me, id) ? 1 : 0,
                "isConcern", follows(me, author) ? 1 : 0,
                "spotName", s(p, "spotName"), "labels", s(p, "labels"),
                "communityId", community == null ? null : i(community, "id"),
                "communityName", community == null ? null : s(community, "name"));
    }

    /** Most recent first; opening the same thing again moves it to the top. */
    void addHistory(int userId, int type, int correlationId, int ownerId, String title, String path, int fileType) {
        removeIf("history", h -> i(h, "user_id") == userId && i(h, "type") == type && i(h, "correlation_id") == correlationId);
        insert("history", obj("user_id", userId, "type", type, "correlation_id", correlationId, "owner_id", ownerId,
                "title", title, "path", path, "file_type", fileType, "create_time", now()));
    }

    /** A system message to one user. */
    void notify(int userId, String title, String content) {
        insert("messages", obj("userId", userId, "title", title, "content", content, "create_time", now()));
    }

    JsonObject newUser(String phone, String password, String name, String head) {
        String code = null;
        while (code == null) {
            String c = "ZNG" + randomDigits(4);
            code = first("users", u -> s(u, "invitationCode").equals(c)) == null ? c : null;
        }
        JsonObject u = insert("users", obj("phone", phone, "password", password, "name", name, "head", head,
                "points", 0, "money", 0, "deposit", 0, "memberType", 91, "memberDeadline", "",
                "hasRealIdent", 0, "guideMoney", 0, "totalWithdrawal", 0, "invitationCode", code,
                "create_time", now()));
        notify(i(u, "id"), "欢迎", "欢迎加入智能游，扫码即可借用雨伞和登山杖，祝您旅途愉快！");
        return u;
    }

    /** Money record (MoneyRecordInfoBean); type 0 top-up, 1 withdraw, 2 income, 3 spend, 4 member, 5 advert. */
    void moneyRecord(JsonObject u, int type, int money, String orderNo, String comment, int status) {
        insert("moneyRecords", obj("user_id", i(u, "id"), "type", type, "money", money,
                "money_after", i(u, "money"), "order_no", orderNo, "comment", comment, "status", status,
                "used_to", type, "charge_way", 0, "create_time", now()));
    }

    // ---- advert time slots: made at start from the shops, dated from today ----

    private void makeAdSlots() {
        LocalDate today = LocalDate.now();
        for (JsonObject shop : rows("shops")) {
            int shopId = i(shop, "id");
            int cabinet = i(shop, "cabinet");
            for (int k = 1; k <= 3; k++) {
                LocalDate m = today.withDayOfMonth(1).plusMonths(k);
                slot(shopId, cabinet, 1, m, m.plusMonths(1).minusDays(1), 30000, 30000, 3);
            }
            for (int k = 1; k <= 4; k++) {
                LocalDate w = today.plusWeeks(k).minusDays(today.getDayOfWeek().getValue() - 1);
                slot(shopId, cabinet, 2, w, w.plusDays(6), 8000, 8000, 2);
            }
            for (int k = 1; k <= 7; k++) {
                LocalDate d = today.plusDays(k);
                slot(shopId, cabinet, 3, d, d, 1000, 6000, 5);
            }
        }
    }

    private void slot(int shopId, int cabinet, int kind, LocalDate from, LocalDate to, int price, int allPrice, int limit) {
        insert("adSlots", obj("shop_id", shopId, "cabinet_id", cabinet, "kind", kind,
                "price", price, "all_price", allPrice, "display_limit", limit, "orderQty", 0, "status", 0,
                "startDate", from.toString(), "endDate", to.toString(), "year", from.getYear(),
                "month_of_year", from.getMonthValue(), "week_of_year", from.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR),
                "dayOfYear", String.valueOf(from.getDayOfMonth()), "day_of_year", from.getDayOfYear(),
                "hours", 24, "is_give", 0, "isCheck", false, "createTime", today()));
    }
}
