/*
 * Stands in for the app's server for coupon receiving (babelGetCoupon), the shop follow gift
 * (babelShopFollowGift), channel follow (babelFollowChannel) and the title bar's activity follow
 * (babelFollowActivity). It keeps, per signed-in user, the coupons received (by day), the shops,
 * channels and activities followed, and per coupon/shop how many were
 * given out. Coupon and gift rules come from the optional data file coupon-server.json in the data
 * folder: {"coupons": {cpId: {"stock": n, "daily": true, "plus": true, "startTime": ms}},
 * "plusMembers": {pin: "active" | "expired"}, "shopGifts": {venderId: {"giftDiscount": "5",
 * "prizeType": "4", "stock": n}}}; without it coupons are unlimited, open to all, and shops give
 * no gift. Signed-out users get code "3"; repeats get subCode "A1".
 */
package com.jingdong.common.network;

import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CouponServer {

    // 用户 -> (券ID -> 领取的日期 yyyyMMdd)
    private static final Map<String, Map<String, String>> RECEIVED = new HashMap<>();
    // 券ID -> 已发出张数；按天限量的券为 券ID@日期
    private static final Map<String, Integer> GIVEN = new HashMap<>();
    // 用户 -> 关注的店铺 / 频道 / 活动
    private static final Map<String, Set<String>> SHOPS = new HashMap<>();
    private static final Map<String, Set<String>> CHANNELS = new HashMap<>();
    private static final Map<String, Set<String>> ACTIVITIES = new HashMap<>();
    // 店铺 -> 已发出的关注礼包数
    private static final Map<String, Integer> GIFTS_GIVEN = new HashMap<>();

    private CouponServer() {
    }

    static void install() {
        StandInServer.register("babelGetCoupon", CouponServer::getCoupon);
        StandInServer.register("babelShopFollowGift", CouponServer::shopFollowGift);
        StandInServer.register("babelFollowChannel", CouponServer::followChannel);
        StandInServer.register("babelFollowActivity", CouponServer::followActivity);
    }

    /**
     * code "3" 未登录；"1" 缺 cpId。code "0" 时 subCode："0" 领取成功，"A1" 已领过，"A2" 已抢光，
     * "A3" 未开始，"A4" PLUS 专享未开通，"A5" PLUS 已过期；status 为券的新状态
     */
    static synchronized String getCoupon(HttpSetting request) throws Exception {
        JSONObject answer = new JSONObject();
        if (!LoginUserBase.hasLogin()) {
            return answer.put("code", "3").put("echo", "not logged in").toString();
        }
        String cpId = request.getJsonParams().optString("cpId", "");
        if (cpId.isEmpty()) {
            return answer.put("code", "1").put("echo", "no cpId").toString();
        }
        String user = LoginUserBase.getLoginUserName();
        JSONObject data = readData();
        JSONObject rule = data.optJSONObject("coupons") == null ? null : data.optJSONObject("coupons").optJSONObject(cpId);
        boolean daily = rule != null && rule.optBoolean("daily");
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        answer.put("code", "0").put("cpId", cpId);

        Map<String, String> received = RECEIVED.get(user);
        String receivedDay = received == null ? null : received.get(cpId);
        if (receivedDay != null && (!daily || today.equals(receivedDay))) {
            return result(answer, "A1", daily ? 3 : 1, daily ? "今日已领取过该券" : "您已领取过该券");
        }
        if (rule != null && rule.optLong("startTime") > System.currentTimeMillis()) {
            return result(answer, "A3", 5, "活动未开始");
        }
        if (rule != null && rule.optBoolean("plus")) {
            JSONObject members = data.optJSONObject("plusMembers");
            String state = members == null ? "" : members.optString(user, "");
            if ("expired".equals(state)) {
                return result(answer, "A5", -1, "PLUS会员已过期，续费后可领");
            }
            if (!"active".equals(state)) {
                return result(answer, "A4", -1, "PLUS会员专享券");
            }
        }
        String stockKey = daily ? cpId + "@" + today : cpId;
        int given = GIVEN.containsKey(stockKey) ? GIVEN.get(stockKey) : 0;
        if (rule != null && rule.has("stock") && given >= rule.optInt("stock")) {
            return result(answer, "A2", daily ? 4 : 2, daily ? "今日券已抢光" : "券已抢光");
        }
        GIVEN.put(stockKey, given + 1);
        if (received == null) {
            received = new HashMap<>();
            RECEIVED.put(user, received);
        }
        received.put(cpId, today);
        return result(answer, "0", daily ? 3 : 1, "领取成功");
    }

    /**
     * code "3" 未登录；"1" 缺 venderId。code "0" 时 subCode "0" 关注成功(有礼包时带 giftDiscount、
     * prizeType)，"A1" 已关注过；followed 为店铺现在是否已关注
     */
    static synchronized String shopFollowGift(HttpSetting request) throws Exception {
        JSONObject answer = new JSONObject();
        if (!LoginUserBase.hasLogin()) {
            return answer.put("code", "3").put("echo", "not logged in").toString();
        }
        String venderId = request.getJsonParams().optString("venderId", "");
        if (venderId.isEmpty()) {
            return answer.put("code", "1").put("echo", "no venderId").toString();
        }
        Set<String> shops = followed(SHOPS, LoginUserBase.getLoginUserName());
        answer.put("code", "0").put("venderId", venderId).put("followed", true);
        if (!shops.add(venderId)) {
            return answer.put("subCode", "A1").put("subCodeMsg", "您已关注过该店铺").toString();
        }
        JSONObject gifts = readData().optJSONObject("shopGifts");
        JSONObject gift = gifts == null ? null : gifts.optJSONObject(venderId);
        int given = GIFTS_GIVEN.containsKey(venderId) ? GIFTS_GIVEN.get(venderId) : 0;
        if (gift == null) {
            return answer.put("subCode", "0").put("subCodeMsg", "关注成功").toString();
        }
        if (gift.has("stock") && given >= gift.optInt("stock")) {
            return answer.put("subCode", "0").put("subCodeMsg", "关注成功，礼包已领完").toString();
        }
        GIFTS_GIVEN.put(venderId, given + 1);
        String discount = gift.optString("giftDiscount", "");
        return answer.put("subCode", "0")
                .put("giftDiscount", discount)
                .put("prizeType", gift.optString("prizeType", "0"))
                .put("subCodeMsg", "关注成功，已获得关注礼包" + discount).toString();
    }

    static String followChannel(HttpSetting request) throws Exception {
        return follow(request, CHANNELS, "channelId");
    }

    // 头部关注按钮：关注/取消关注活动
    static String followActivity(HttpSetting request) throws Exception {
        return follow(request, ACTIVITIES, "activityId");
    }

    // 页面应答用：当前登录用户是否已关注该活动
    static synchronized boolean activityFollowed(String activityId) {
        return LoginUserBase.hasLogin() && followed(ACTIVITIES, LoginUserBase.getLoginUserName()).contains(activityId);
    }

    /**
     * action "1" 关注、"0" 取消。code "3" 未登录；"1" 缺 idKey（channelId / activityId）。code "0" 时
     * subCode "0" 成功，"A1" 已是所求状态；followed 为现在是否已关注
     */
    private static synchronized String follow(HttpSetting request, Map<String, Set<String>> all, String idKey) throws Exception {
        JSONObject answer = new JSONObject();
        if (!LoginUserBase.hasLogin()) {
            return answer.put("code", "3").put("echo", "not logged in").toString();
        }
        JSONObject params = request.getJsonParams();
        String id = params.optString(idKey, "");
        if (id.isEmpty()) {
            return answer.put("code", "1").put("echo", "no " + idKey).toString();
        }
        boolean follow = "1".equals(params.optString("action"));
        Set<String> ids = followed(all, LoginUserBase.getLoginUserName());
        boolean changed = follow ? ids.add(id) : ids.remove(id);
        return answer.put("code", "0")
                .put(idKey, id)
                .put("subCode", changed ? "0" : "A1")
                .put("followed", ids.contains(id))
                .put("followCount", ids.size()).toString();
    }

    // status 为 -1 时券状态不变，不返回
    private static String result(JSONObject answer, String subCode, int status, String message) throws Exception {
        if (status >= 0) {
            answer.put("status", status);
        }
        return answer.put("subCode", subCode).put("subCodeMsg", message).toString();
    }

    private static Set<String> followed(Map<String, Set<String>> all, String user) {
        Set<String> set = all.get(user);
        if (set == null) {
            set = new HashSet<>();
            all.put(user, set);
        }
        return set;
    }

    // 规则文件每次重读，运行中可改
    private static JSONObject readData() throws Exception {
        File file = StandInServer.dataFile("coupon-server.json");
        if (!file.isFile()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
