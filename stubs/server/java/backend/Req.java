/*
 * Part of the stand-in backend (see StandInServer): one request's parameters and logged-in user,
 * with the paging rules the app's Api classes use (start/length, or page/size).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Req {

    /** A business error: a non-zero status with a message for the app to show. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final Store store;
    private final Map<String, List<String>> params;
    private final String token;
    private final String uidHeader;
    /** Set by list routes that page; otherwise the size of an array answer. */
    int totalrow = -1;

    Req(Store store, Map<String, List<String>> params, String token, String uidHeader) {
        this.store = store;
        this.params = params;
        this.token = token;
        this.uidHeader = uidHeader;
    }

    static Fail fail(String message) {
        return new Fail(1, message);
    }

    String str(String key) {
        List<String> v = params.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    List<String> all(String key) {
        List<String> v = params.get(key);
        return v == null ? Collections.<String>emptyList() : v;
    }

    boolean has(String key) {
        String v = str(key);
        return v != null && !v.trim().isEmpty();
    }

    /** A non-empty text parameter, or a failure with the given message. */
    String need(String key, String message) {
        if (!has(key)) {
            throw fail(message);
        }
        return str(key).trim();
    }

    Integer integer(String key) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw fail("参数 " + key + " 不是整数");
        }
    }

    int num(String key, int otherwise) {
        Integer v = integer(key);
        return v == null ? otherwise : v;
    }

    double dbl(String key) {
        String v = str(key);
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw fail("参数 " + key + " 不是数字");
        }
    }

    /** The user the token header belongs to, or null. */
    JsonObject userOrNull() {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonObject u : store.rows("users")) {
            if (token.equals(Store.s(u, "token"))
                    && (uidHeader == null || uidHeader.isEmpty() || uidHeader.equals(String.valueOf(Store.i(u, "id"))))) {
                return u;
            }
        }
        return null;
    }

    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    int uid() {
        return Store.i(user(), "id");
    }

    /** The start/length slice of the list (all of it when they are absent); totalrow is the full count. */
    JsonArray page(List<JsonObject> list) {
        totalrow = list.size();
        int start = Math.max(0, num("start", 0));
        Integer length = integer("length");
        int end = length == null || length <= 0 ? list.size() : Math.min(list.size(), start + length);
        return slice(list, start, end);
    }

    /** Page numbers count from 1 (0 is read as 1); size falls back to the given default. */
    JsonArray pageNo(List<JsonObject> list, int defaultSize) {
        totalrow = list.size();
        int size = num("size", 0) > 0 ? num("size", 0) : defaultSize;
        int start = (Math.max(1, num("page", 1)) - 1) * size;
        return slice(list, start, Math.min(list.size(), start + size));
    }

    private static JsonArray slice(List<JsonObject> list, int start, int end) {
        JsonArray out = new JsonArray();
        for (int i = start; i < end; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            out.add(e);
        }
        return out;
    }
}
