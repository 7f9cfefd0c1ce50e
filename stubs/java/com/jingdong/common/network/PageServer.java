/*
 * Stands in for the app's page server: the page data of an activity (in pages), the next pages of an
 * endless product feed and the floors of a sideslip tab. Each activity is one file in the data
 * folder, pages/<activityId>.json; an unknown activity is an error. A head with the follow button
 * gets isUserFollow, whether the signed-in user follows the activity (kept by CouponServer under the
 * page's pageInfo.dataActivityId, the activityId when it has none, as the module sends it). A vote
 * item's voteNum adds the votes VoteServer counted for it, a sign-in floor's signDays the days the
 * signed-in user signed in under that id with SignServer.
 */
package com.jingdong.common.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

final class PageServer {

    private static final Pattern ACTIVITY_ID = Pattern.compile("[A-Za-z0-9_-]+");
    private static final int DEFAULT_PAGE_SIZE = 10;

    private PageServer() {
    }

    static void install() {
        StandInServer.register("babelGetPage", PageServer::page);
        StandInServer.register("babelGetFeeds", PageServer::feeds);
        StandInServer.register("babelGetTabFloors", PageServer::tabFloors);
    }

    /**
     * 活动的页面文件；活动ID不合法或文件不存在时报错
     */
    static JSONObject readPage(String activityId) throws Exception {
        if (activityId == null || !ACTIVITY_ID.matcher(activityId).matches()) {
            throw new IllegalArgumentException("bad activityId: " + activityId);
        }
        File file = StandInServer.dataFile("pages/" + activityId + ".json");
        if (!file.isFile()) {
            throw new FileNotFoundException("no activity " + activityId);
        }
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static int pageNum(HttpSetting request) {
        return Math.max(1, request.getJsonParams().optInt("pageNum", 1));
    }

    /**
     * 第 pageNum 页楼层；第一页带上页面配置（头部、浮层、导航...）
     */
    static String page(HttpSetting request) throws Exception {
        String activityId = request.getJsonParams().optString("activityId", null);
        JSONObject page = readPage(activityId);
        JSONObject answer = new JSONObject(true);
        if (page.getBooleanValue("deleted")) {
            answer.put("code", "3");
            answer.put("message", "活动已下线");
            return answer.toJSONString();
        }
        int pageNum = pageNum(request);
        int pageSize = page.getIntValue("pageSize") > 0 ? page.getIntValue("pageSize") : DEFAULT_PAGE_SIZE;
        JSONArray floors = page.getJSONArray("floorList");
        int total = floors == null ? 0 : floors.size();
        int from = Math.min((pageNum - 1) * pageSize, total);
        int to = Math.min(from + pageSize, total);
        answer.put("code", "0");
        JSONObject info = page.getJSONObject("pageInfo");
        String dataActivityId = info == null || !info.containsKey("dataActivityId") ? activityId : info.getString("dataActivityId");
        if (pageNum == 1) {
            // 头部关注按钮的状态：当前用户是否关注了本活动
            JSONObject head = page.getJSONObject("head");
            if (head != null && head.getIntValue("favShopButton") == 1) {
                head.put("isUserFollow", CouponServer.activityFollowed(dataActivityId) ? 1 : 0);
            }
            for (String key : page.keySet()) {
                if (!"floorList".equals(key) && !"feeds".equals(key) && !"tabFloors".equals(key) && !"pageSize".equals(key)) {
                    answer.put(key, page.get(key));
                }
            }
        }
        answer.put("floorList", floors == null ? new JSONArray() : recorded(new JSONArray(floors.subList(from, to)), dataActivityId));
        answer.put("pageNum", pageNum);
        answer.put("hasMore", to < total);
        return answer.toJSONString();
    }

    /**
     * 投票选项的票数加上 VoteServer 收到的，签到天数加上当前用户在 SignServer 签到过的
     */
    private static JSONArray recorded(JSONArray floors, String dataActivityId) {
        for (int i = 0; i < floors.size(); i++) {
            JSONObject vote = floors.getJSONObject(i).getJSONObject("voteActivity");
            JSONArray items = vote == null ? null : vote.getJSONArray("itemList");
            for (int j = 0; items != null && j < items.size(); j++) {
                JSONObject item = items.getJSONObject(j);
                item.put("voteNum", item.getIntValue("voteNum") + VoteServer.count(vote.getString("voteId"), item.getString("itemId")));
            }
            JSONObject sign = floors.getJSONObject(i).getJSONObject("signInfos");
            if (sign != null) {
                sign.put("signDays", sign.getIntValue("signDays") + SignServer.days(dataActivityId));
            }
        }
        return floors;
    }

    /**
     * 商品流：feeds.<groupId> 的第 pageNum 页商品
     */
    static String feeds(HttpSetting request) throws Exception {
        JSONObject page = readPage(request.getJsonParams().optString("activityId", null));
        String groupId = request.getJsonParams().optString("groupId");
        JSONObject feeds = page.getJSONObject("feeds");
        JSONArray products = feeds == null ? null : feeds.getJSONArray(groupId);
        int pageSize = page.getIntValue("feedPageSize") > 0 ? page.getIntValue("feedPageSize") : DEFAULT_PAGE_SIZE;
        int total = products == null ? 0 : products.size();
        int from = Math.min((pageNum(request) - 1) * pageSize, total);
        int to = Math.min(from + pageSize, total);
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("groupId", groupId);
        answer.put("productInfoList", products == null ? new JSONArray() : new JSONArray(products.subList(from, to)));
        answer.put("hasMore", to < total);
        return answer.toJSONString();
    }

    /**
     * 侧滑标签：tabFloors.<groupId> 的子楼层
     */
    static String tabFloors(HttpSetting request) throws Exception {
        JSONObject page = readPage(request.getJsonParams().optString("activityId", null));
        String groupId = request.getJsonParams().optString("groupId");
        JSONObject tabFloors = page.getJSONObject("tabFloors");
        JSONArray floors = tabFloors == null ? null : tabFloors.getJSONArray(groupId);
        JSONObject answer = new JSONObject(true);
        answer.put("code", "0");
        answer.put("groupId", groupId);
        answer.put("floorList", floors == null ? new JSONArray() : floors);
        return answer.toJSONString();
    }
}
