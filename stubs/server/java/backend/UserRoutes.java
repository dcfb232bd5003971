/*
 * Part of the stand-in backend (see StandInServer): accounts, SMS codes, profile, system
 * messages, daily sign-in, wallet and payments (userController, personController,
 * userSignController, walletController, user/info, update/image and the bare base path).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.obj;
import static backend.Store.s;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(StandInServer server) {
        // ---- userController ----
        server.on("userController/phoneCode", r -> {
            String phone = phone(r, "phone");
            String usedTo = r.need("used_to", "缺少验证码用途");
            boolean known = account(r.store, phone) != null;
            if ("1".equals(usedTo) && known) {
                throw Req.fail("该手机号已注册");
            }
            if ("3".equals(usedTo) && !known) {
                throw Req.fail("该手机号未注册");
            }
            String code = r.store.randomDigits(6);
            r.store.codes.put(phone + "|" + usedTo, code);
            r.store.lastCodes.put(phone, code);
            // The code is only written to the server's standard output here; no SMS is sent, so
            // the code can only be read from the console log.
            System.out.println("[backend] SMS to " + phone + " (used_to " + usedTo + "): 验证码 " + code);
            return null;
        });
        server.on("userController/register", r -> {
            String phone = phone(r, "phone");
            checkCode(r, phone, "1");
            String password = r.need("password", "请输入密码");
            if (account(r.store, phone) != null) {
                throw Req.fail("该手机号已注册");
            }
            r.store.newUser(phone, password, "游客" + phone.substring(7), "");
            r.store.codes.remove(phone + "|1");
            return null;
        });
        server.on("userController/login", r -> {
            String phone = phone(r, "account");
            JsonObject u = account(r.store, phone);
            if (u == null) {
                throw Req.fail("该手机号未注册");
            }
            if (!s(u, "password").equals(r.str("password"))) {
                throw Req.fail("密码错误");
            }
            return login(u);
        });
        server.on("userController/autoLogin", r -> {
            String openId = r.need("open_id", "缺少第三方账号");
            String type = r.need("type", "缺少登录方式");
            JsonObject u = r.store.first("users", x -> openId.equals(s(x, "openId")) && type.equals(s(x, "openType")));
            if (u == null) {
                u = r.store.newUser("", "", r.has("name") ? r.str("name") : "微信用户", r.has("head") ? r.str("head") : "");
                u.addProperty("openId", openId);
                u.addProperty("openType", type);
            }
            return login(u);
        });
        server.on("userController/resetPwd", r -> {
            String phone = phone(r, "phone");
            checkCode(r, phone, "3");
            JsonObject u = account(r.store, phone);
            if (u == null) {
                throw Req.fail("该手机号未注册");
            }
            u.addProperty("password", r.need("npwd", "请输入新密码"));
            u.remove("token");
            r.store.codes.remove(phone + "|3");
            return null;
        });
        server.on("userController/logout", r -> {
            r.user().remove("token");
            return null;
        });
        server.on("userController/bindRealIdentity", r -> {
            JsonObject u = r.user();
            if (i(u, "hasRealIdent") == 1) {
                throw Req.fail("您已实名认证");
            }
            String name = r.need("realName", "请输入真实姓名");
            String idCard = r.need("idCard", "请输入身份证号");
            if (!idCard.matches("\\d{14}[0-9a-zA-Z]|\\d{17}[0-9a-zA-Z]")) {
                throw Req.fail("请输入合法的身份证号码");
            }
            phone(r, "phone");
            u.addProperty("realName", name);
            u.addProperty("idCard", idCard);
            u.addProperty("nativePlace", r.need("native_place", "请选择户籍所在地"));
            u.addProperty("hasRealIdent", 1);
            r.store.notify(i(u, "id"), "实名认证", "您的实名认证已通过：" + name);
            return null;
        });
        server.on("userController/getNativePlaceSelect", r -> {
            int parent = r.num("parentId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject p : r.store.where("regions", x -> i(x, "parentId") == parent)) {
                out.add(Store.copy(p, "id", "name"));
            }
            return out;
        });

        // ---- personController: profile, messages ----
        server.on("personController/getProfile", r -> r.store.profile(r.user()));
        server.on("user/info", r -> r.store.profile(r.user()));
        server.on("personController/uptProfile", r -> {
            String name = r.need("name", "昵称不能为空");
            if (name.length() > 16) {
                throw Req.fail("昵称不能超过16个字");
            }
            r.user().addProperty("name", name);
            return null;
        });
        server.on("personController/uploadFile", r -> {
            JsonObject u = r.user();
            String path = r.need("file", "请选择图片");
            if ("head".equals(r.str("bath")) || !r.has("bath")) {
                u.addProperty("head", path);
            }
            return null;
        });
        server.on("update/image", r -> {
            r.user();
            return new JsonPrimitive(r.need("image", "请选择图片"));
        });
        server.on("personController/getMessage", r -> {
            int me = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject m : newestFirst(r.store.where("messages", m -> i(m, "userId") == 0 || i(m, "userId") == me))) {
                out.add(obj("id", i(m, "id"), "title", s(m, "title"), "content", s(m, "content"),
                        "createTime", Store.time(l(m, "create_time")), "isRead", read(r.store, me, i(m, "id")) ? 1 : 0));
            }
            return out;
        });
        server.on("personController/readMessage", r -> {
            int me = r.uid();
            List<JsonObject> mine = r.store.where("messages", m -> i(m, "userId") == 0 || i(m, "userId") == me);
            if (r.num("all", 0) != 1) {
                int id = r.num("id", 0);
                mine.removeIf(m -> i(m, "id") != id);
                if (mine.isEmpty()) {
                    throw Req.fail("消息不存在");
                }
            }
            for (JsonObject m : mine) {
                if (!read(r.store, me, i(m, "id"))) {
                    r.store.insert("messageReads", obj("userId", me, "messageId", i(m, "id")));
                }
            }
            return null;
        });

        // ---- userSignController ----
        server.on("userSignController/getUserSign", r -> {
            JsonObject u = r.user();
            int days = streak(u);
            JsonArray rules = new JsonArray();
            for (JsonObject rule : r.store.rows("signRules")) {
                JsonObject v = Store.copy(rule, "id", "days", "integral", "ruleContent");
                v.addProperty("roundDays", days);
                rules.add(v);
            }
            return obj("userSignDays", days, "maxDays", rules.size(), "point", i(u, "points"),
                    "isSign", Store.today().equals(s(u, "lastSignDate")) ? 1 : 0, "signRulesVoList", rules);
        });
        server.on("userSignController/saveSign", r -> {
            JsonObject u = r.user();
            if (Store.today().equals(s(u, "lastSignDate"))) {
                throw Req.fail("今天已经签到过了");
            }
            List<JsonObject> rules = r.store.rows("signRules");
            int before = streak(u);
            int days = before >= rules.size() ? 1 : before + 1;
            int points = i(rules.get(days - 1), "integral");
            u.addProperty("signDays", days);
            u.addProperty("lastSignDate", Store.today());
            u.addProperty("points", i(u, "points") + points);
            r.store.insert("signs", obj("userId", i(u, "id"), "date", Store.today(), "days", days, "points", points));
            return new JsonPrimitive(points);
        });

        // ---- walletController and money records ----
        server.on("walletController/queryWallet", r -> {
            JsonObject u = r.user();
            return obj("money", i(u, "money"), "deposit", i(u, "deposit"),
                    "systemDeposit", r.store.db.get("systemDeposit").getAsInt(),
                    "refunding", r.store.where("moneyRecords", m -> i(m, "user_id") == i(u, "id")
                            && i(m, "type") == 1 && i(m, "status") == 0).size());
        });
        server.on("walletController/withdraws", r -> {
            JsonObject u = r.user();
            int deposit = i(u, "deposit");
            if (deposit <= 0) {
                throw Req.fail("暂无可退还的押金");
            }
            if (r.store.first("orders", o -> i(o, "userId") == i(u, "id") && i(o, "status") == 1) != null) {
                throw Req.fail("您有正在使用中的订单，请归还后再申请退押金");
            }
            u.addProperty("deposit", 0);
            r.store.moneyRecord(u, 1, deposit, r.store.orderNo("TY"), "退还押金（审核中）", 0);
            return null;
        });
        server.on("walletController/charge", r -> {
            JsonObject u = r.user();
            Integer amount = r.integer("amount");
            if (amount == null || amount <= 0) {
                throw Req.fail("支付金额不正确");
            }
            String payType = r.need("pay_type", "请选择支付方式");
            if (!"1".equals(payType) && !"3".equals(payType)) {
                throw Req.fail("不支持的支付方式");
            }
            int type = r.num("type", 0);
            String related = r.str("order_no");
            if (type == 5) {
                JsonObject ad = r.store.first("adOrders", o -> s(o, "order_no").equals(related) && i(o, "user_id") == i(u, "id"));
                if (ad == null) {
                    throw Req.fail("广告订单不存在");
                }
            }
            String orderNo = r.store.orderNo("PAY");
            // A pending payment only: billing can't be had here, so nothing ever marks it paid.
            r.store.insert("payments", obj("orderno", orderNo, "user_id", i(u, "id"), "amount", amount,
                    "pay_type", payType, "type", type, "used_to", r.str("used_to"), "related_order_no", related,
                    "status", 0, "create_time", Store.now()));
            if ("3".equals(payType)) {
                // Alipay app order strings carry a sign and sign_type field signed with the
                // merchant's RSA key; this string has neither, so the Alipay SDK cannot verify it.
                return obj("orderno", orderNo, "pay", "app_id=standin&method=alipay.trade.app.pay&charset=utf-8"
                        + "&out_trade_no=" + orderNo + "&total_amount=" + String.format(java.util.Locale.ROOT, "%.2f", amount / 100.0)
                        + "&subject=" + subject(type));
            }
            String nonce = Long.toHexString(r.store.random.nextLong());
            String timestamp = String.valueOf(Store.now() / 1000);
            String prepay = "wx" + orderNo;
            // The sign is the uppercase MD5 of the five parameters in name order, as in WeChat
            // Pay's app signing, but WeChat Pay appends "&key=" and the merchant key before
            // hashing, which this stub omits, so the signature would not check out there.
            return obj("orderno", orderNo, "pay", obj("appid", "standin", "prepay_id", prepay, "nonce_str", nonce,
                    "timestamp", timestamp, "sign", md5("appid=standin&noncestr=" + nonce + "&package=Sign=WXPay&prepayid="
                            + prepay + "&timestamp=" + timestamp).toUpperCase()));
        });
        server.on("personController/getUserMoneyChange", r -> {
            int me = r.uid();
            return r.pageNo(newestFirst(r.store.where("moneyRecords", m -> i(m, "user_id") == me)), 10);
        });
        server.on("systemController/getCharge", r -> Req.array(r.store.rows("charges")));
    }

    private static String phone(Req r, String key) {
        String phone = r.need(key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw Req.fail("手机号格式不正确");
        }
        return phone;
    }

    private static JsonObject account(Store store, String phone) {
        return store.first("users", u -> phone.equals(s(u, "phone")));
    }

    private static void checkCode(Req r, String phone, String usedTo) {
        String code = r.need("code", "请输入验证码");
        if (!code.equals(r.store.codes.get(phone + "|" + usedTo))) {
            throw Req.fail("验证码错误");
        }
    }

    private static JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        return obj("token", token, "uid", i(u, "id"), "phone", s(u, "phone"), "name", s(u, "name"), "head", s(u, "head"));
    }

    private static boolean read(Store store, int userId, int messageId) {
        return store.first("messageReads", x -> i(x, "userId") == userId && i(x, "messageId") == messageId) != null;
    }

    /** Consecutive days signed so far: kept while the last sign-in was today or yesterday. */
    private static int streak(JsonObject u) {
        String last = s(u, "lastSignDate");
        LocalDate today = LocalDate.now();
        return last.equals(today.toString()) || last.equals(today.minusDays(1).toString()) ? i(u, "signDays") : 0;
    }

    private static String subject(int type) {
        return type == 4 ? "钻石会员" : type == 5 ? "广告投放" : "钱包充值";
    }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, "create_time")).thenComparingInt(o -> i(o, "id")).reversed());
        return list;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
