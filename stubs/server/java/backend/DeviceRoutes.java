/*
 * Part of the stand-in backend (see StandInServer): device cabinets and borrow orders
 * (deviceController, deviceNewController, personController queryBorrow/getOperations), coupons
 * and invitations, the guide programme (guideController), adverts (adController) and the upload
 * token (basicController).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.obj;
import static backend.Store.s;

final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void register(StandInServer server) {
        // ---- devices and borrow orders: status 1 in use, 2 returned, 3 reported damaged, 4 reported lost ----
        server.on("deviceController/getSnoByWxCode", r -> {
            String code = r.need("code", "无法识别的设备号");
            for (JsonObject dev : r.store.rows("devices")) {
                JsonObject codes = dev.getAsJsonObject("codes");
                if (codes.has(code)) {
                    return obj("sno", s(dev, "sno"), "side", codes.get(code).getAsInt());
                }
            }
            throw Req.fail("无法识别的设备号");
        });
        server.on("deviceController/borrowOne", r -> {
            JsonObject u = r.user();
            int me = i(u, "id");
            JsonObject dev = device(r);
            int side = side(r);
            int product = r.num("type", 0);
            if (inUse(r.store, me) != null) {
                throw Req.fail("您有正在使用中的订单，请归还后再借");
            }
            JsonObject slot = null;
            for (JsonElement e : dev.getAsJsonArray("slots")) {
                JsonObject x = e.getAsJsonObject();
                if (slot == null && i(x, "side") == side && x.has("product") && i(x, "product") == product) {
                    slot = x;
                }
            }
            if (slot == null) {
                throw Req.fail("该设备暂无可借产品");
            }
            JsonObject coupon = null;
            if (r.has("userCouponId")) {
                int couponId = r.num("userCouponId", 0);
                coupon = r.store.first("userCoupons", c -> i(c, "id") == couponId && i(c, "userId") == me && i(c, "status") == 0);
                if (coupon == null) {
                    throw Req.fail("优惠券不可用");
                }
                coupon.addProperty("status", 1);
            }
            slot.remove("product");
            JsonObject order = r.store.insert("orders", obj("orderno", r.store.orderNo("JY"), "userId", me,
                    "sno", s(dev, "sno"), "side", side, "position", i(slot, "position"), "product", product,
                    "address", s(dev, "address"), "couponId", coupon == null ? null : i(coupon, "id"),
                    "status", 1, "create_time", Store.now()));
            deviceOperation(r.store, me, dev, side, i(slot, "position"), 1);
            return obj("orderno", s(order, "orderno"));
        });
        server.on("deviceController/queryOrderno", r -> {
            int me = r.uid();
            String no = r.need("orderno", "缺少订单号");
            JsonObject o = r.store.first("orders", x -> no.equals(s(x, "orderno")) && i(x, "userId") == me);
            if (o == null) {
                throw Req.fail("订单不存在");
            }
            return order(r.store, o);
        });
        server.on("deviceController/getOrdering", r -> {
            int me = r.uid();
            return new JsonPrimitive(r.store.where("orders", o -> i(o, "userId") == me && i(o, "status") == 1).size());
        });
        server.on("deviceController/returnDevice", r -> {
            JsonObject u = r.user();
            JsonObject dev = device(r);
            int side = side(r);
            JsonObject o = inUse(r.store, i(u, "id"));
            if (o == null) {
                throw Req.fail("暂无使用中的订单");
            }
            JsonObject slot = null;
            for (JsonElement e : dev.getAsJsonArray("slots")) {
                JsonObject x = e.getAsJsonObject();
                if (slot == null && i(x, "side") == side && !x.has("product")) {
                    slot = x;
                }
            }
            if (slot == null) {
                throw Req.fail("该设备暂无空仓位，请换一台设备归还");
            }
            slot.addProperty("product", i(o, "product"));
            int cost = close(r.store, u, o, 2, cost(r.store, o));
            deviceOperation(r.store, i(u, "id"), dev, side, i(slot, "position"), 2);
            r.store.notify(i(u, "id"), "归还成功", "订单 " + s(o, "orderno") + " 已归还，本次费用 " + cost / 100.0 + " 元");
            return obj("position", String.valueOf(i(slot, "position")), "side", String.valueOf(side), "sno", s(dev, "sno"));
        });
        server.on("deviceController/lostDevice", r -> {
            JsonObject u = r.user();
            String no = r.need("orderno", "缺少订单号");
            JsonObject o = r.store.first("orders", x -> no.equals(s(x, "orderno")) && i(x, "userId") == i(u, "id"));
            if (o == null) {
                throw Req.fail("订单不存在");
            }
            if (i(o, "status") != 1) {
                throw Req.fail("只有使用中的订单可以报失");
            }
            close(r.store, u, o, 4, r.store.configInt("price_per_device"));
            return null;
        });
        server.on("deviceNewController/errorPositionNew", r -> {
            JsonObject u = r.user();
            String no = r.need("orderNo", "缺少订单号");
            JsonObject o = r.store.first("orders", x -> no.equals(s(x, "orderno")) && i(x, "userId") == i(u, "id"));
            if (o == null) {
                throw Req.fail("订单不存在");
            }
            if (i(o, "status") != 1) {
                throw Req.fail("该订单已结束");
            }
            String photo = r.need("file", "请上传照片");
            int errorType = r.num("errorType", 0);
            r.store.insert("errorReports", obj("orderno", no, "userId", i(u, "id"), "errorType", errorType,
                    "sno", r.str("sno"), "side", r.num("side", 0), "position", r.str("position"), "photo", photo,
                    "create_time", Store.now()));
            // 0: the door never opened, so nothing was taken and the order ends free of charge;
            // otherwise the product was put back but the order stayed open: kept as reported.
            close(r.store, u, o, errorType == 0 ? 2 : 3, 0);
            return null;
        });
        server.on("personController/queryBorrow", r -> {
            int me = r.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : UserRoutes.newestFirst(r.store.where("orders", o -> i(o, "userId") == me))) {
                list.add(order(r.store, o));
            }
            return r.pageNo(list, 20);
        });
        server.on("personController/getOperations", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject x : UserRoutes.newestFirst(r.store.where("deviceOperations", x -> i(x, "userId") == me))) {
                out.add(obj("userId", me, "sno", s(x, "sno"), "side", i(x, "side"), "position", i(x, "position"),
                        "borrowReturn", i(x, "borrowReturn"), "createTime", Store.time(l(x, "create_time"))));
            }
            return out;
        });

        // ---- coupons: status 0 unused, 1 used, 2 expired ----
        server.on("personController/myCoupon", r -> {
            int me = r.uid();
            int status = r.num("status", 0);
            JsonArray out = new JsonArray();
            for (JsonObject c : r.store.where("userCoupons", c -> i(c, "userId") == me)) {
                JsonObject t = r.store.byId("coupons", i(c, "couponId"));
                boolean expired = t != null && LocalDate.parse(s(t, "end")).isBefore(LocalDate.now());
                int state = i(c, "status") == 0 && expired ? 2 : i(c, "status");
                if (t != null && state == status) {
                    JsonObject v = Store.copy(t, "brief", "image", "url", "worthMoney", "worthTime", "begin", "end");
                    v.addProperty("id", i(c, "id"));
                    v.addProperty("creaTime", l(c, "create_time"));
                    v.addProperty("endTime", LocalDate.parse(s(t, "end")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                    out.add(v);
                }
            }
            return out;
        });
        server.on("personController/toBeInvited", r -> {
            JsonObject u = r.user();
            String code = r.need("invitationCode", "请填写邀请码");
            JsonObject guide = r.store.first("users", x -> code.equalsIgnoreCase(s(x, "invitationCode")));
            if (guide == null) {
                throw Req.fail("邀请码不存在");
            }
            if (i(guide, "id") == i(u, "id")) {
                throw Req.fail("不能填写自己的邀请码");
            }
            if (u.has("invitedBy")) {
                throw Req.fail("您已填写过邀请码");
            }
            JsonObject app = r.store.first("guideApplications", a -> i(a, "user_id") == i(guide, "id") && i(a, "status") == 1
                    && i(a, "issued_number") < i(a, "apply_number"));
            if (app == null) {
                throw Req.fail("该邀请码暂无可领取的优惠券");
            }
            app.addProperty("issued_number", i(app, "issued_number") + 1);
            u.addProperty("invitedBy", i(guide, "id"));
            r.store.insert("userCoupons", obj("userId", i(u, "id"), "couponId", i(app, "coupon_id"),
                    "applicationId", i(app, "id"), "status", 0, "create_time", Store.now()));
            return null;
        });

        // ---- guide programme: application status 0 reviewing, 1 approved, 2 rejected ----
        server.on("guideController/getGuideCoupon", r -> {
            r.uid();
            JsonObject t = r.store.first("coupons", c -> c.has("forGuide"));
            if (t == null) {
                throw Req.fail("暂无可申请的优惠券");
            }
            int issued = 0;
            for (JsonObject a : r.store.where("guideApplications", a -> i(a, "coupon_id") == i(t, "id"))) {
                issued += i(a, "issued_number");
            }
            return obj("id", i(t, "id"), "brief", s(t, "brief"), "image", s(t, "image"), "number", i(t, "number"),
                    "toked", issued, "startTime", s(t, "begin"), "endTime", s(t, "end"), "worth_money", i(t, "worthMoney"));
        });
        server.on("guideController/applyCoupon", r -> {
            int me = r.uid();
            JsonObject t = r.store.byId("coupons", r.num("coupon_id", 0));
            if (t == null || !t.has("forGuide")) {
                throw Req.fail("优惠券不存在");
            }
            if (r.store.first("guideApplications", a -> i(a, "user_id") == me && i(a, "status") != 2) != null) {
                throw Req.fail("您已提交过申请");
            }
            String phone = r.need("phone", "请填写手机号");
            if (!phone.matches("1\\d{10}")) {
                throw Req.fail("手机号格式不正确");
            }
            int number = r.num("apply_number", 0);
            if (number <= 0) {
                throw Req.fail("申请数量须大于0");
            }
            r.store.insert("guideApplications", obj("user_id", me, "coupon_id", i(t, "id"), "name", r.need("name", "请填写姓名"),
                    "phone", phone, "work", r.need("work", "请填写职业"), "introduction", r.need("introduction", "请填写简介"),
                    "apply_number", number, "issued_number", 0, "has_user", 0, "status", 0, "create_time", Store.now()));
            return null;
        });
        server.on("guideController/getGuideCouponByStatus", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject a : UserRoutes.newestFirst(r.store.where("guideApplications", a -> i(a, "user_id") == me))) {
                JsonObject t = r.store.byId("coupons", i(a, "coupon_id"));
                JsonObject v = Store.copy(a, "id", "user_id", "coupon_id", "name", "phone", "work", "introduction",
                        "apply_number", "issued_number", "has_user", "status", "create_time");
                v.addProperty("createTime", Store.time(l(a, "create_time")));
                v.addProperty("couponStatus", i(a, "status"));
                if (t != null) {
                    v.addProperty("image", s(t, "image"));
                    v.addProperty("begin", s(t, "begin"));
                    v.addProperty("end", s(t, "end"));
                    v.addProperty("worthMoney", i(t, "worthMoney"));
                }
                out.add(v);
            }
            return out;
        });
        server.on("guideController/getGuideProfitDetail", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject p : UserRoutes.newestFirst(r.store.where("guideProfits", p -> i(p, "guide_id") == me))) {
                JsonObject v = Store.copy(p, "id", "guide_id", "user_id", "coupon_id", "profit", "create_time");
                v.addProperty("name", r.store.userName(i(p, "user_id")));
                // the how-many-th use of this guide's coupon by that user
                v.addProperty("use_time", r.store.where("guideProfits", x -> i(x, "guide_id") == me
                        && i(x, "user_id") == i(p, "user_id") && l(x, "create_time") <= l(p, "create_time")).size());
                v.addProperty("createTime", Store.time(l(p, "create_time")));
                v.addProperty("timeStr", Store.day(l(p, "create_time")));
                out.add(v);
            }
            return out;
        });
        server.on("guideController/getGuideProfitTotal", r -> {
            int me = r.uid();
            String today = Store.today();
            String month = today.substring(0, 7);
            int day = 0;
            int monthly = 0;
            int total = 0;
            for (JsonObject p : r.store.where("guideProfits", p -> i(p, "guide_id") == me)) {
                String d = Store.day(l(p, "create_time"));
                total += i(p, "profit");
                monthly += d.startsWith(month) ? i(p, "profit") : 0;
                day += d.equals(today) ? i(p, "profit") : 0;
            }
            return obj("dayProfit", day, "monthProfit", monthly, "totalProfit", total);
        });
        server.on("guideController/getWithdrawals", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject w : UserRoutes.newestFirst(r.store.where("withdrawals", w -> i(w, "userId") == me))) {
                out.add(obj("id", i(w, "id"), "amount", i(w, "amount"), "status", i(w, "status"),
                        "createTime", Store.time(l(w, "create_time"))));
            }
            return out;
        });
        server.on("guideController/withdraws", r -> {
            JsonObject u = r.user();
            int money = r.num("money", 0);
            if (money <= 0) {
                throw Req.fail("请输入提现金额");
            }
            if (money > i(u, "guideMoney")) {
                throw Req.fail("可提现金额不足");
            }
            u.addProperty("guideMoney", i(u, "guideMoney") - money);
            u.addProperty("totalWithdrawal", i(u, "totalWithdrawal") + money);
            r.store.insert("withdrawals", obj("userId", i(u, "id"), "amount", money, "status", 0, "create_time", Store.now()));
            return null;
        });

        // ---- adverts: slots kind 1 video (month), 2 picture (week), 3 words (day);
        //      orders status 1 reviewing, 2 rejected, 3 publishing, 4 done ----
        server.on("adController/getAdressSelect", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : r.store.rows("adProvinces")) {
                JsonArray shops = new JsonArray();
                for (JsonObject shop : r.store.where("shops", x -> i(x, "provId") == i(p, "id"))) {
                    shops.add(obj("shopId", i(shop, "id"), "name", s(shop, "name"), "address", s(shop, "address")));
                }
                out.add(obj("id", i(p, "id"), "name", s(p, "name"), "city", shops));
            }
            return out;
        });
        adFee(server, "adController/getAdVideoFee", 1);
        adFee(server, "adController/getAdPictureFee", 2);
        adFee(server, "adController/getAdWordsFee", 3);
        server.on("adController/getDiscountRules", r -> Req.array(r.store.rows("discountRules")));
        server.on("adController/createAdOrderNew", r -> {
            int me = r.uid();
            JsonObject shop = r.store.need("shops", r.num("shopId", 0), "投放地点");
            String name = r.need("name", "请填写姓名");
            String phone = r.need("phone", "请填写联系方式");
            List<JsonObject> slots = new ArrayList<>();
            for (String key : new String[]{"vids", "pids", "wids", "awids"}) {
                for (String id : (r.has(key) ? r.str(key) : "").split(",")) {
                    if (!id.trim().isEmpty()) {
                        JsonObject slot = r.store.byId("adSlots", Integer.parseInt(id.trim()));
                        if (slot == null || i(slot, "shop_id") != i(shop, "id")) {
                            throw Req.fail("投放时段不存在");
                        }
                        if (i(slot, "status") == 1) {
                            throw Req.fail("所选时段已约满，请重新选择");
                        }
                        slots.add(slot);
                    }
                }
            }
            if (slots.isEmpty()) {
                throw Req.fail("请选择投放时段");
            }
            JsonArray files = new JsonArray();
            for (String f : (r.has("files") ? r.str("files") : "").split("<")) {
                if (!f.trim().isEmpty()) {
                    boolean video = f.toLowerCase().matches(".*\\.(mp4|mov|3gp|avi)$");
                    files.add(obj("id", files.size() + 1, "file_path", f.trim(), "type", video ? 1 : 0, "create_time", Store.now()));
                }
            }
            if (files.size() == 0 && !r.has("content")) {
                throw Req.fail("请填写广告内容");
            }
            for (JsonObject slot : slots) {
                slot.addProperty("orderQty", i(slot, "orderQty") + 1);
                slot.addProperty("status", i(slot, "orderQty") >= i(slot, "display_limit") ? 1 : 0);
            }
            JsonObject order = r.store.insert("adOrders", obj("order_no", r.store.orderNo("AD"), "user_id", me,
                    "shop_id", i(shop, "id"), "shopName", s(shop, "name"), "address", s(shop, "address"),
                    "name", name, "phone", phone, "remark", r.has("remark") ? r.str("remark") : "",
                    "content", r.has("content") ? r.str("content") : "", "cost", r.num("cost", 0),
                    "file", files, "status", 1, "create_time", Store.now()));
            for (JsonElement f : files) {
                f.getAsJsonObject().addProperty("apply_id", i(order, "id"));
            }
            return new JsonPrimitive(s(order, "order_no"));
        });
        server.on("adController/getOrderList", r -> {
            int me = r.uid();
            int status = r.num("status", 1);
            JsonArray out = new JsonArray();
            for (JsonObject o : UserRoutes.newestFirst(r.store.where("adOrders", o -> i(o, "user_id") == me && i(o, "status") == status))) {
                JsonObject v = o.deepCopy();
                v.addProperty("createTime", Store.time(l(o, "create_time")));
                out.add(v);
            }
            return out;
        });
        server.on("basicController/getJSUpToken", r -> {
            r.uid();
            return new JsonPrimitive(QiniuStorage.token());
        });
    }

    private static void adFee(StandInServer server, String path, int kind) {
        server.on(path, r -> {
            int shop = r.num("shopId", 0);
            r.store.need("shops", shop, "投放地点");
            JsonArray out = new JsonArray();
            for (JsonObject slot : r.store.where("adSlots", x -> i(x, "shop_id") == shop && i(x, "kind") == kind)) {
                JsonObject v = slot.deepCopy();
                v.remove("kind");
                out.add(v);
            }
            return out;
        });
    }

    private static JsonObject device(Req r) {
        String sno = r.need("sno", "缺少设备号");
        JsonObject dev = r.store.first("devices", d -> sno.equals(s(d, "sno")));
        if (dev == null) {
            throw Req.fail("设备不存在");
        }
        return dev;
    }

    private static int side(Req r) {
        int side = r.num("side", 0);
        if (side != 1 && side != 2) {
            throw Req.fail("设备面不正确");
        }
        return side;
    }

    private static JsonObject inUse(Store store, int userId) {
        return store.first("orders", o -> i(o, "userId") == userId && i(o, "status") == 1);
    }

    private static void deviceOperation(Store store, int userId, JsonObject dev, int side, int position, int borrowReturn) {
        store.insert("deviceOperations", obj("userId", userId, "sno", s(dev, "sno"), "side", side, "position", position,
                "borrowReturn", borrowReturn, "create_time", Store.now()));
    }

    private static int minutes(JsonObject o) {
        long end = o.has("end_time") ? l(o, "end_time") : Store.now();
        return (int) Math.max(0, (end - l(o, "create_time") + 59999) / 60000);
    }

    /** Free minutes first, then cost_per_hour per started hour, at most max_per_day per started day. */
    private static int cost(Store store, JsonObject o) {
        int used = minutes(o);
        int free = store.configInt("free_time");
        if (used <= free) {
            return 0;
        }
        int hours = (used - free + 59) / 60;
        int days = Math.max(1, (used + 1439) / 1440);
        return Math.min(hours * store.configInt("cost_per_hour"), days * store.configInt("max_per_day"));
    }

    /**
     * Ends an order: the charge, less the coupon used with it, comes from the balance and then the
     * deposit; a coupon a guide handed out earns that guide a profit.
     */
    private static int close(Store store, JsonObject u, JsonObject o, int status, int charge) {
        o.addProperty("end_time", Store.now());
        o.addProperty("status", status);
        JsonObject coupon = o.has("couponId") ? store.byId("userCoupons", i(o, "couponId")) : null;
        JsonObject template = coupon == null ? null : store.byId("coupons", i(coupon, "couponId"));
        int cost = Math.max(0, charge - (template == null ? 0 : i(template, "worthMoney")));
        o.addProperty("cost", cost);
        if (cost > 0) {
            int fromMoney = Math.min(cost, Math.max(0, i(u, "money")));
            u.addProperty("money", i(u, "money") - fromMoney);
            u.addProperty("deposit", i(u, "deposit") - (cost - fromMoney));
            store.moneyRecord(u, 3, cost, s(o, "orderno"), status == 4 ? "报失赔偿" : "借用费用", 1);
        }
        JsonObject app = coupon == null ? null : store.byId("guideApplications", i(coupon, "applicationId"));
        if (app != null && status == 2) {
            app.addProperty("has_user", i(app, "has_user") + 1);
            JsonObject guide = store.user(i(app, "user_id"));
            int profit = store.db.get("guideProfitPerUse").getAsInt();
            guide.addProperty("guideMoney", i(guide, "guideMoney") + profit);
            store.insert("guideProfits", obj("guide_id", i(guide, "id"), "user_id", i(u, "id"), "coupon_id", i(app, "coupon_id"),
                    "profit", profit, "create_time", Store.now()));
        }
        return cost;
    }

    /** An order as UseRecordInfoBean; a running one shows its time and cost so far. */
    static JsonObject order(Store store, JsonObject o) {
        int used = minutes(o);
        return obj("id", i(o, "id"), "orderno", s(o, "orderno"), "sno", s(o, "sno"), "side", i(o, "side"),
                "position", i(o, "position"), "status", i(o, "status"), "create_time", l(o, "create_time"),
                "used", i(o, "product"), "address", s(o, "address"), "borrowTime", used, "timeDiff", used,
                "usedTime", (used / 60 > 0 ? used / 60 + "小时" : "") + used % 60 + "分钟",
                "freeTime", store.configInt("free_time"), "costPerHour", store.configInt("cost_per_hour"),
                "maxPerDay", store.configInt("max_per_day"), "hdStatus", 0,
                "cost", i(o, "status") == 1 ? cost(store, o) : i(o, "cost"));
    }
}
