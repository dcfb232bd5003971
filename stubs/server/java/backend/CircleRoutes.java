/*
 * Part of the stand-in backend (see StandInServer): posts (type 68 community post, 69 photo,
 * 88 travel guide, 89 travel share), reviews and replies, likes/collects/follows, fans,
 * communities and Q&A (userDynamicsController, userReviewsController, userOperationController,
 * userCommunityController, userQaController).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static backend.Store.COLLECT;
import static backend.Store.FOLLOW;
import static backend.Store.d;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.obj;
import static backend.Store.s;

final class CircleRoutes {

    /** "Nearby" posts are within this distance of the phone. */
    static final double NEAR_KM = 50;
    private static final List<Integer> POST_TYPES = Arrays.asList(68, 69, 88, 89);

    private CircleRoutes() {
    }

    static void register(StandInServer server) {
        // ---- posts ----
        server.on("userDynamicsController/saveDynamic", r -> {
            int me = r.uid();
            int type = r.num("type", 0);
            if (!POST_TYPES.contains(type)) {
                throw Req.fail("发布类型不正确");
            }
            if (!r.has("content") && !r.has("title")) {
                throw Req.fail("内容不能为空");
            }
            Integer communityId = r.has("communityId") ? r.integer("communityId") : null;
            if (communityId != null) {
                r.store.need("communities", communityId, "社群");
            }
            JsonArray pictures = new JsonArray();
            for (String f : r.all("files")) {
                pictures.add(f);
            }
            for (String p : (r.has("pathStr") ? r.str("pathStr") : "").split("[,<]")) {
                if (!p.trim().isEmpty()) {
                    pictures.add(p.trim());
                }
            }
            JsonObject post = r.store.insert("dynamics", obj("type", type, "userId", me,
                    "title", r.has("title") ? r.str("title") : "", "content", r.has("content") ? r.str("content") : "",
                    "labels", r.has("labels") ? r.str("labels") : "", "spotName", r.has("labels") ? r.str("labels") : "",
                    "communityId", communityId, "lat", r.dbl("lat"), "lng", r.dbl("lng"),
                    "isVideo", r.num("isVideo", 0), "pictures", pictures, "create_time", Store.now()));
            return r.store.postView(post, me);
        });
        server.on("userDynamicsController/getDynamicDetail", r -> {
            int me = r.uid();
            JsonObject p = r.store.need("dynamics", r.num("id", 0), "动态");
            JsonObject v = r.store.postView(p, me);
            JsonArray pics = v.getAsJsonArray("pictureVos");
            r.store.addHistory(me, i(p, "type"), i(p, "id"), i(p, "userId"),
                    s(p, "title").isEmpty() ? s(p, "content") : s(p, "title"),
                    pics.size() == 0 ? "" : pics.get(0).getAsJsonObject().get("path").getAsString(), i(v, "fileType"));
            return v;
        });
        server.on("userDynamicsController/getHotRecommend", r -> {
            int me = r.uid();
            // near the phone's location (every post while it has none), most liked first
            double lat = r.dbl("lat");
            double lng = r.dbl("lng");
            List<JsonObject> list = feed(r, me, p -> lat == 0 && lng == 0
                    || d(p, "lat") != 0 && Store.km(lat, lng, d(p, "lat"), d(p, "lng")) <= NEAR_KM);
            list.sort(Comparator.comparingInt((JsonObject o) -> i(o, "likes")).reversed());
            return r.page(list);
        });
        server.on("userDynamicsController/getTourismSharing", r -> {
            int me = r.uid();
            return r.page(feed(r, me, p -> i(p, "type") == 89));
        });
        server.on("userDynamicsController/getPostings", r -> {
            int me = r.uid();
            int community = r.num("communityId", 0);
            return r.page(feed(r, me, p -> i(p, "type") == 68 && (community == 0 || i(p, "communityId") == community)));
        });
        server.on("userDynamicsController/getSpotPictures", r -> {
            int me = r.uid();
            String label = r.has("label") ? r.str("label") : null;
            Integer user = r.integer("userId");
            return r.page(feed(r, me, p -> i(p, "type") == 69 && (label == null || s(p, "labels").contains(label))
                    && (user == null || i(p, "userId") == user)));
        });
        server.on("userDynamicsController/getRecommendations", r -> {
            int me = r.uid();
            String name = r.has("spotName") ? r.str("spotName").trim() : "";
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : feed(r, me, p -> i(p, "type") == 88 && (name.isEmpty()
                    || (s(p, "spotName") + s(p, "labels") + s(p, "title")).contains(name)))) {
                JsonObject g = Store.copy(v, "id", "title", "content", "isCollect", "likes", "spotName", "userName", "head", "userId");
                JsonArray pics = v.getAsJsonArray("pictureVos");
                g.addProperty("coverImg", pics.size() == 0 ? "" : pics.get(0).getAsJsonObject().get("path").getAsString());
                list.add(g);
            }
            return r.page(list);
        });

        // ---- operations: like/collect (64), follow (65; 69 too for users) ----
        server.on("userOperationController/saveOperation", r -> {
            int me = r.uid();
            int[] op = operation(r);
            if (op[1] == 0 && op[0] == FOLLOW) {
                r.store.need("users", op[2], "用户");
                if (op[2] == me) {
                    throw Req.fail("不能关注自己");
                }
            } else if (op[1] == 1 && op[0] == FOLLOW) {
                r.store.need("communities", op[2], "社群");
            } else {
                r.store.need("dynamics", op[2], "动态");
            }
            if (!r.store.hasOp(me, op[0], op[1], op[2])) {
                r.store.insert("operations", obj("userId", me, "operationType", op[0], "correlationType", op[1],
                        "correlationId", op[2], "create_time", Store.now()));
            }
            return null;
        });
        server.on("userOperationController/deleteOperation", r -> {
            int me = r.uid();
            int[] op = operation(r);
            r.store.removeIf("operations", o -> i(o, "userId") == me && i(o, "operationType") == op[0]
                    && i(o, "correlationType") == op[1] && i(o, "correlationId") == op[2]);
            return null;
        });
        server.on("userOperationController/getUserLikes", r -> {
            int me = r.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : UserRoutes.newestFirst(r.store.where("operations", o -> i(o, "userId") == me && i(o, "operationType") == COLLECT))) {
                JsonObject p = r.store.byId("dynamics", i(o, "correlationId"));
                if (p != null) {
                    list.add(r.store.postView(p, me));
                }
            }
            return r.page(list);
        });
        server.on("userOperationController/getUserFans", r -> {
            int me = r.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : UserRoutes.newestFirst(r.store.followers(me))) {
                list.add(fan(r.store, me, i(o, "userId")));
            }
            return r.page(list);
        });
        server.on("userOperationController/getUserCare", r -> {
            int me = r.uid();
            int type = r.num("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : UserRoutes.newestFirst(r.store.followed(me, type == 1 ? 1 : 0))) {
                if (type == 1) {
                    JsonObject c = r.store.byId("communities", i(o, "correlationId"));
                    if (c != null) {
                        list.add(obj("id", i(c, "id"), "userId", i(c, "id"), "userName", s(c, "name"), "head", s(c, "picUrl"), "isConcern", 1));
                    }
                } else {
                    list.add(fan(r.store, me, i(o, "correlationId")));
                }
            }
            return r.page(list);
        });

        // ---- reviews ----
        server.on("userReviewsController/saveReview", r -> {
            int me = r.uid();
            String content = r.need("reviewContent", "评论内容不能为空");
            JsonObject post = r.store.need("dynamics", r.num("correlationId", 0), "动态");
            int layer = r.num("layerId", 0);
            int replyTo = r.num("replayUserId", 0);
            if (layer != 0) {
                JsonObject top = r.store.byId("reviews", layer);
                if (top == null || i(top, "correlationId") != i(post, "id")) {
                    throw Req.fail("评论不存在");
                }
                if (replyTo == 0) {
                    replyTo = i(top, "userId");
                }
            } else if (replyTo == 0) {
                replyTo = i(post, "userId");
            }
            JsonObject review = r.store.insert("reviews", obj("correlationId", i(post, "id"), "type", i(post, "type"),
                    "userId", me, "reviewContent", content, "replyId", r.num("replyId", 0),
                    "replyName", r.has("replyName") ? r.str("replyName") : "", "layerId", layer,
                    "replayUserId", replyTo, "status", r.num("status", 0), "isRead", replyTo == me ? 1 : 0,
                    "create_time", Store.now()));
            return review(r.store, review, 1);
        });
        server.on("userReviewsController/getReviews", r -> {
            r.uid();
            int post = r.num("correlationId", 0);
            int layer = r.num("layerId", 0);
            Integer user = r.integer("userId");
            List<JsonObject> list = r.store.where("reviews", x -> i(x, "correlationId") == post && i(x, "layerId") == layer
                    && (user == null || i(x, "userId") == user));
            list.sort(Comparator.comparingInt(x -> i(x, "id")));
            for (int k = 0; k < list.size(); k++) {
                list.set(k, review(r.store, list.get(k), k + 1));
            }
            int order = r.num("orderType", 0);
            if (order == 1) {
                list.sort(Comparator.comparingInt((JsonObject x) -> i(x, "id")).reversed());
            } else if (order == 2) {
                list.sort(Comparator.comparingInt((JsonObject x) -> i(x, "replays")).reversed());
            }
            return r.page(list);
        });
        server.on("userReviewsController/getReviewsToMe", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject x : UserRoutes.newestFirst(toMe(r.store, me))) {
                JsonObject post = r.store.byId("dynamics", i(x, "correlationId"));
                JsonObject replied = r.store.byId("reviews", i(x, "replyId"));
                out.add(obj("id", i(x, "id"), "dynamicId", i(x, "correlationId"), "type", i(x, "type"),
                        "layerId", i(x, "layerId"), "userId", i(x, "userId"), "name", r.store.userName(i(x, "userId")),
                        "head", r.store.userHead(i(x, "userId")), "replay", s(x, "reviewContent"),
                        "createTime", Store.time(l(x, "create_time")),
                        "myContent", replied != null && i(replied, "userId") == me ? s(replied, "reviewContent") : "",
                        "title", post == null ? "" : s(post, "title"), "content", post == null ? "" : s(post, "content")));
            }
            return out;
        });
        server.on("userReviewsController/readReviewsToMe", r -> {
            int me = r.uid();
            List<JsonObject> mine = toMe(r.store, me);
            if (r.num("all", 0) != 1) {
                int id = r.num("id", 0);
                mine.removeIf(x -> i(x, "id") != id);
                if (mine.isEmpty()) {
                    throw Req.fail("消息不存在");
                }
            }
            for (JsonObject x : mine) {
                x.addProperty("isRead", 1);
            }
            return null;
        });
        server.on("userReviewsController/getNotReadCount", r -> {
            int me = r.uid();
            int reviews = 0;
            for (JsonObject x : toMe(r.store, me)) {
                reviews += i(x, "isRead") == 0 ? 1 : 0;
            }
            int system = 0;
            for (JsonObject m : r.store.where("messages", m -> i(m, "userId") == 0 || i(m, "userId") == me)) {
                system += r.store.first("messageReads", x -> i(x, "userId") == me && i(x, "messageId") == i(m, "id")) == null ? 1 : 0;
            }
            return obj("reviewCount", reviews, "systemMsgCount", system);
        });

        // ---- communities ----
        server.on("userCommunityController/getCommunityOrType", r -> {
            JsonObject me = r.userOrNull();
            int father = r.num("fatherId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject c : r.store.where("communities", c -> i(c, "fatherId") == father)) {
                out.add(community(r.store, c, me == null ? 0 : i(me, "id")));
            }
            return out;
        });
        server.on("userCommunityController/getConcernedCommunity", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject o : r.store.followed(me, 1)) {
                JsonObject c = r.store.byId("communities", i(o, "correlationId"));
                if (c != null) {
                    out.add(community(r.store, c, me));
                }
            }
            return out;
        });

        // ---- Q&A: type 0 question with reward, 1 question, 2 answer (answerId = question id) ----
        server.on("userQaController/saveQa", r -> {
            JsonObject u = r.user();
            int type = r.num("type", 1);
            JsonObject qa;
            if (type == 2) {
                JsonObject q = r.store.byId("qas", r.num("answerId", 0));
                if (q == null || i(q, "type") == 2) {
                    throw Req.fail("问题不存在");
                }
                qa = obj("type", 2, "answerId", i(q, "id"), "answers", r.need("answers", "回答内容不能为空"));
            } else if (type == 0 || type == 1) {
                String title = r.need("title", "请输入问题标题");
                int reward = type == 0 ? r.num("rewardPoints", 0) : 0;
                if (type == 0 && reward <= 0) {
                    throw Req.fail("悬赏积分须大于0");
                }
                if (reward > i(u, "points")) {
                    throw Req.fail("积分不足");
                }
                u.addProperty("points", i(u, "points") - reward);
                qa = obj("type", type, "title", title, "questions", r.has("questions") ? r.str("questions") : "", "rewardPoints", reward);
            } else {
                throw Req.fail("问答类型不正确");
            }
            qa.addProperty("userId", i(u, "id"));
            qa.addProperty("status", 0);
            qa.addProperty("create_time", Store.now());
            return qa(r.store, r.store.insert("qas", qa));
        });
        server.on("userQaController/getQas", r -> {
            r.uid();
            int type = r.num("type", 1);
            Integer answerOf = r.integer("answerId");
            Integer user = r.integer("userId");
            String title = r.has("title") ? r.str("title") : null;
            List<JsonObject> list = r.store.where("qas", q -> i(q, "type") == type
                    && (answerOf == null || i(q, "answerId") == answerOf) && (user == null || i(q, "userId") == user)
                    && (title == null || s(q, "title").contains(title)));
            list = type == 2 ? list : UserRoutes.newestFirst(list);
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject q : list) {
                views.add(qa(r.store, q));
            }
            return r.page(views);
        });
        server.on("userQaController/updateQa", r -> {
            int me = r.uid();
            JsonObject q = r.store.byId("qas", r.num("id", 0));
            if (q == null || i(q, "type") == 2) {
                throw Req.fail("问题不存在");
            }
            if (i(q, "userId") != me) {
                throw Req.fail("只有提问者可以采纳回答");
            }
            if (i(q, "status") == 1) {
                throw Req.fail("该问题已采纳过回答");
            }
            int answerId = r.num("answerId", 0);
            int answerUser = r.num("answerUserId", 0);
            JsonObject a = r.store.first("qas", x -> i(x, "type") == 2 && i(x, "answerId") == i(q, "id") && i(x, "id") == answerId);
            if (a == null) {
                a = r.store.first("qas", x -> i(x, "type") == 2 && i(x, "answerId") == i(q, "id") && i(x, "userId") == answerUser);
            }
            if (a == null) {
                throw Req.fail("回答不存在");
            }
            if (i(a, "userId") == me) {
                throw Req.fail("不能采纳自己的回答");
            }
            q.addProperty("status", 1);
            q.addProperty("acceptedId", i(a, "id"));
            a.addProperty("status", 1);
            JsonObject answerer = r.store.user(i(a, "userId"));
            answerer.addProperty("points", i(answerer, "points") + i(q, "rewardPoints"));
            return null;
        });
        server.on("userQaController/getServiceQas", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject q : r.store.rows("serviceQas")) {
                out.add(obj("id", i(q, "id"), "content", s(q, "content")));
            }
            return out;
        });
        server.on("userQaController/getQaAnswer", r -> {
            String words = r.has("keywords") ? r.str("keywords").trim() : "";
            for (JsonObject q : r.store.rows("serviceQas")) {
                if (!words.isEmpty() && (words.equals(s(q, "content")) || words.contains(s(q, "keywords")))) {
                    return obj("type", 0, "about", s(q, "answer"));
                }
            }
            return null;
        });
    }

    /** Posts of one kind, newest first, with the isNoticed (followed authors) and isNear filters. */
    private static List<JsonObject> feed(Req r, int me, Predicate<JsonObject> kind) {
        boolean noticed = r.num("isNoticed", 0) == 1;
        boolean near = r.num("isNear", 0) == 1;
        double lat = r.dbl("lat");
        double lng = r.dbl("lng");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : UserRoutes.newestFirst(r.store.where("dynamics", kind))) {
            if ((!noticed || r.store.follows(me, i(p, "userId")))
                    && (!near || (d(p, "lat") != 0 && Store.km(lat, lng, d(p, "lat"), d(p, "lng")) <= NEAR_KM))) {
                out.add(r.store.postView(p, me));
            }
        }
        return out;
    }

    /** operationType, correlationType, correlationId; 69 on a user is the same follow as 65. */
    private static int[] operation(Req r) {
        int op = r.num("operationType", 0);
        int type = r.num("correlationType", 0);
        if (op == 69 && type == 0) {
            op = FOLLOW;
        }
        if (op < 61 || op > 65) {
            throw Req.fail("操作类型不正确");
        }
        return new int[]{op, type, r.num("correlationId", 0)};
    }

    private static JsonObject fan(Store store, int me, int userId) {
        return obj("id", userId, "userId", userId, "userName", store.userName(userId), "head", store.userHead(userId),
                "isConcern", store.follows(me, userId) ? 1 : 0);
    }

    private static List<JsonObject> toMe(Store store, int me) {
        return store.where("reviews", x -> i(x, "replayUserId") == me && i(x, "userId") != me);
    }

    private static JsonObject review(Store store, JsonObject x, int floor) {
        int id = i(x, "id");
        return obj("id", id, "userId", i(x, "userId"), "userName", store.userName(i(x, "userId")),
                "head", store.userHead(i(x, "userId")), "reviewContent", s(x, "reviewContent"),
                "createTime", Store.time(l(x, "create_time")), "layerId", i(x, "layerId"), "replyId", i(x, "replyId"),
                "replyName", s(x, "replyName"), "type", i(x, "type"), "status", i(x, "status"), "floors", floor,
                "replays", i(x, "layerId") == 0 ? store.where("reviews", y -> i(y, "layerId") == id).size() : 0,
                "ups", 0, "downs", 0, "isUp", 0, "isDown", 0);
    }

    private static JsonObject community(Store store, JsonObject c, int me) {
        int id = i(c, "id");
        return obj("id", id, "fatherId", i(c, "fatherId"), "name", s(c, "name"), "picUrl", s(c, "picUrl"),
                "concerns", store.where("operations", o -> i(o, "operationType") == FOLLOW && i(o, "correlationType") == 1
                        && i(o, "correlationId") == id).size(),
                "isConcern", store.hasOp(me, FOLLOW, 1, id) ? 1 : 0);
    }

    private static JsonObject qa(Store store, JsonObject q) {
        int id = i(q, "id");
        int answers = store.where("qas", x -> i(x, "type") == 2 && i(x, "answerId") == id).size();
        String created = Store.time(l(q, "create_time"));
        return obj("id", id, "type", i(q, "type"), "status", i(q, "status"), "title", s(q, "title"),
                "questions", s(q, "questions"), "answers", s(q, "answers"), "rewardPoints", i(q, "rewardPoints"),
                "answerId", i(q, "type") == 2 ? i(q, "answerId") : 0, "userId", i(q, "userId"),
                "userName", store.userName(i(q, "userId")), "head", store.userHead(i(q, "userId")),
                "createTime", created, "createTimeStr", created, "answerNo", String.valueOf(answers),
                "totalrow", String.valueOf(answers));
    }
}
