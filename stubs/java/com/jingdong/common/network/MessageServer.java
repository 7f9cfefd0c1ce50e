/*
 * Stands in for the app's message center server: functionId messageRedInfo answers the signed-in
 * user's unread counts per message kind ({"redInfo": {kind: {"num": n}}}). The counts are kept per
 * user, first read from messages/unread.json in the data folder; a signed-out user is refused with
 * code "3".
 */
package com.jingdong.common.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MessageServer {

    // 用户 -> 消息类型 -> 未读数
    private static final Map<String, JSONObject> UNREAD = new ConcurrentHashMap<>();

    private MessageServer() {
    }

    static void install() {
        StandInServer.register("messageRedInfo", MessageServer::redInfo);
    }

    private static JSONObject unread(String user) throws Exception {
        JSONObject counts = UNREAD.get(user);
        if (counts == null) {
            File file = StandInServer.dataFile("messages/unread.json");
            JSONObject all = file.isFile() ? JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
            counts = all == null || all.getJSONObject(user) == null ? new JSONObject() : all.getJSONObject(user);
            UNREAD.put(user, counts);
        }
        return counts;
    }

    private static String redInfo(HttpSetting request) throws Exception {
        JSONObject answer = new JSONObject(true);
        if (!LoginUserBase.hasLogin()) {
            answer.put("code", "3");
            return answer.toJSONString();
        }
        JSONObject redInfo = new JSONObject(true);
        JSONObject counts = unread(LoginUserBase.getLoginUserName());
        for (String kind : counts.keySet()) {
            JSONObject info = new JSONObject();
            info.put("num", counts.getIntValue(kind));
            redInfo.put(kind, info);
        }
        answer.put("code", "0");
        answer.put("redInfo", redInfo);
        return answer.toJSONString();
    }
}
