/*
 * Stands in for the app's server for sign-in floors: functionId babelSignIn (activityId) keeps one
 * sign-in per signed-in user, page (activityId) and day. A signed-out user is refused with code "3",
 * a second sign-in the same day with code "1"; a sign-in answers code "0". PageServer adds the
 * signed-in user's days to the page's signDays.
 */
package com.jingdong.common.network;

import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SignServer {

    // 活动id -> 用户 -> 签到的日期 yyyyMMdd
    private static final Map<String, Map<String, Set<String>>> SIGNS = new HashMap<>();

    private SignServer() {
    }

    static void install() {
        StandInServer.register("babelSignIn", SignServer::signIn);
    }

    private static synchronized String signIn(HttpSetting request) throws Exception {
        JSONObject params = request.getJsonParams();
        String activityId = params.optString("activityId", null);
        JSONObject answer = new JSONObject();
        if (!LoginUserBase.hasLogin()) {
            answer.put("code", "3");
            answer.put("msg", "请先登录");
        } else if (activityId == null) {
            answer.put("code", "2");
            answer.put("msg", "签到参数错误");
        } else {
            Set<String> days = SIGNS.computeIfAbsent(activityId, k -> new HashMap<>())
                    .computeIfAbsent(LoginUserBase.getLoginUserName(), k -> new HashSet<>());
            if (!days.add(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))) {
                answer.put("code", "1");
                answer.put("msg", "今天已经签到过了");
            } else {
                answer.put("code", "0");
            }
        }
        return answer.toString();
    }

    /** 当前登录用户在该活动签到过的天数 */
    static synchronized int days(String activityId) {
        Set<String> days = SIGNS.getOrDefault(activityId, Collections.emptyMap()).get(LoginUserBase.getLoginUserName());
        return days == null ? 0 : days.size();
    }
}
