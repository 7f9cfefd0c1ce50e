/*
 * Stands in for the app's server for vote floors: functionId babelVote (voteId, itemId) counts one
 * vote per signed-in user and vote activity. A signed-out user is refused with code "3", a repeat
 * with code "1" and the item voted before; a counted vote answers code "0" with the item's count of
 * votes received here. PageServer adds those counts to the page's voteNum.
 */
package com.jingdong.common.network;

import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class VoteServer {

    // 投票活动id -> 用户 -> 所投选项
    private static final Map<String, Map<String, String>> VOTERS = new ConcurrentHashMap<>();

    private VoteServer() {
    }

    static void install() {
        StandInServer.register("babelVote", VoteServer::vote);
    }

    private static synchronized String vote(HttpSetting request) throws Exception {
        JSONObject params = request.getJsonParams();
        String voteId = params == null || params.isNull("voteId") ? null : params.optString("voteId");
        String itemId = params == null || params.isNull("itemId") ? null : params.optString("itemId");
        JSONObject answer = new JSONObject();
        if (!LoginUserBase.hasLogin()) {
            answer.put("code", "3");
            answer.put("msg", "请先登录");
        } else if (voteId == null || itemId == null) {
            answer.put("code", "2");
            answer.put("msg", "投票参数错误");
        } else {
            Map<String, String> voters = VOTERS.computeIfAbsent(voteId, k -> new ConcurrentHashMap<>());
            String user = LoginUserBase.getLoginUserName();
            if (voters.containsKey(user)) {
                answer.put("code", "1");
                answer.put("msg", "您已经投过票了");
                answer.put("itemId", voters.get(user));
            } else {
                voters.put(user, itemId);
                answer.put("code", "0");
                answer.put("voteId", voteId);
                answer.put("itemId", itemId);
                answer.put("voteNum", count(voteId, itemId));
            }
        }
        return answer.toString();
    }

    /** 这里收到的投给该选项的票数 */
    static int count(String voteId, String itemId) {
        // 没有 voteId 的投票这里收不到票
        if (voteId == null) {
            return 0;
        }
        int count = 0;
        for (String voted : VOTERS.getOrDefault(voteId, Collections.emptyMap()).values()) {
            if (voted.equals(itemId)) {
                count++;
            }
        }
        return count;
    }
}
