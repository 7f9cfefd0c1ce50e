/*
 * Stands in for the app's server for price-drop reminders (functionId priceReduceNotify): it keeps
 * the reminders each signed-in user asked for (skuId -> hoped price) and refuses signed-out users.
 */
package com.jingdong.common.network;

import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class PriceServer {

    // 用户 -> (skuId -> 期望价格，未传为空)
    private static final Map<String, Map<String, Double>> REMINDERS = new HashMap<>();

    private PriceServer() {
    }

    static void install() {
        StandInServer.register("priceReduceNotify", PriceServer::priceReduceNotify);
    }

    /**
     * code "3"：未登录；code "0" 且 result.success：已记下；同一商品再次设置时 success 为 false。
     */
    static synchronized String priceReduceNotify(HttpSetting request) throws Exception {
        JSONObject answer = new JSONObject();
        if (!LoginUserBase.hasLogin()) {
            return answer.put("code", "3").put("echo", "not logged in").toString();
        }
        JSONObject params = request.getJsonParams();
        String skuId = params.optString("skuId", "");
        if (skuId.isEmpty()) {
            return answer.put("code", "1").put("echo", "no skuId").toString();
        }
        Double hopePrice = params.has("hopePrice") ? params.getDouble("hopePrice") : null;
        Map<String, Double> reminders = REMINDERS.get(LoginUserBase.getLoginUserName());
        if (reminders == null) {
            reminders = new HashMap<>();
            REMINDERS.put(LoginUserBase.getLoginUserName(), reminders);
        }
        boolean repeat = reminders.containsKey(skuId) && equal(reminders.get(skuId), hopePrice);
        reminders.put(skuId, hopePrice);
        JSONObject result = new JSONObject()
                .put("success", !repeat)
                .put("skuId", skuId)
                .put("count", reminders.size());
        if (hopePrice != null) {
            result.put("hopePrice", hopePrice);
        }
        if (repeat) {
            result.put("message", "already set");
        }
        return answer.put("code", "0").put("result", result).toString();
    }

    private static boolean equal(Double a, Double b) {
        return a == null ? b == null : a.equals(b);
    }
}
