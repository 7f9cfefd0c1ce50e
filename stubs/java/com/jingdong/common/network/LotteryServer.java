/*
 * Stands in for the app's lottery and data-flow password server: babelGetLottery (scratch-card
 * draw), babelModifyLotteryAddress (delivery address of a won prize) and getSpecialFlow (password
 * for data flow). Prize lists and password lists are read from the data folder; draws, addresses,
 * stock and used passwords are kept in memory per code and signed-in user.
 *
 * lottery/<lotteryCode>.json:
 *   {"chances": 3, "missWeight": 5,
 *    "prizes": [{"prizeId": "p1", "prizeName": "...", "prizeType": 10, "weight": 1, "stock": 2}, ...]}
 *   chances: draws per user; missWeight: weight of "no prize"; prizeType 10 is a physical prize
 *   (needs an address); stock: optional, units of that prize for all users.
 * specialflow/<actId>.json:
 *   {"codes": {"<password>": {"data": 500, "message": "..."}, ...}}
 *   data: flow amount x100 (500 shows 5M); a password is accepted once per user.
 */
package com.jingdong.common.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class LotteryServer {

    /**
     * 一次抽奖的记录
     */
    static final class Draw {
        final String prizeId;
        final String prizeName;
        final int prizeType;
        String name;
        String mobile;
        String address;

        Draw(String prizeId, String prizeName, int prizeType) {
            this.prizeId = prizeId;
            this.prizeName = prizeName;
            this.prizeType = prizeType;
        }
    }

    // lotteryCode + "/" + 用户 -> 该用户的抽奖记录
    private static final Map<String, List<Draw>> DRAWS = new HashMap<>();
    // lotteryCode + "/" + prizeId -> 已发出的数量
    private static final Map<String, Integer> GIVEN = new HashMap<>();
    // actId + "/" + 用户 -> 已用过的口令
    private static final Map<String, List<String>> USED_CODES = new HashMap<>();

    private LotteryServer() {
    }

    static void install() {
        StandInServer.register("babelGetLottery", LotteryServer::getLottery);
        StandInServer.register("babelModifyLotteryAddress", LotteryServer::modifyAddress);
        StandInServer.register("getSpecialFlow", LotteryServer::getSpecialFlow);
    }

    static synchronized String getLottery(HttpSetting request) throws Exception {
        if (!LoginUserBase.hasLogin()) {
            return fail("3", "请先登录");
        }
        String lotteryCode = request.getJsonParams().optString("lotteryCode");
        JSONObject config = readJson("lottery/" + lotteryCode + ".json");
        if (lotteryCode.isEmpty() || config == null) {
            return fail("2", "活动不存在");
        }
        String user = LoginUserBase.getLoginUserName();
        List<Draw> draws = DRAWS.computeIfAbsent(lotteryCode + "/" + user, k -> new ArrayList<>());
        int chances = config.getIntValue("chances");
        JSONObject answer = new JSONObject();
        answer.put("code", "0");
        if (draws.size() >= chances) {
            answer.put("subCode", "1");
            answer.put("msg", "抽奖次数已用完");
            answer.put("winner", "false");
            answer.put("chances", 0);
            return answer.toJSONString();
        }
        // 每个用户的第 n 次抽奖结果固定，同一数据可重放
        Random random = new Random((lotteryCode + "/" + user + "/" + draws.size()).hashCode());
        JSONObject prize = pickPrize(lotteryCode, config, random);
        Draw draw = prize == null ? new Draw("", "", 0)
                : new Draw(prize.getString("prizeId"), prize.getString("prizeName"), prize.getIntValue("prizeType"));
        if (prize != null) {
            GIVEN.merge(lotteryCode + "/" + draw.prizeId, 1, Integer::sum);
        }
        // 收货信息预填上次填写的
        for (int i = draws.size() - 1; i >= 0; i--) {
            if (draws.get(i).address != null) {
                draw.name = draws.get(i).name;
                draw.mobile = draws.get(i).mobile;
                draw.address = draws.get(i).address;
                break;
            }
        }
        draws.add(draw);
        answer.put("subCode", "0");
        answer.put("winner", prize == null ? "false" : "true");
        answer.put("prizeId", draw.prizeId);
        answer.put("prizeName", draw.prizeName);
        answer.put("prizeType", draw.prizeType);
        answer.put("name", draw.name);
        answer.put("mobile", draw.mobile);
        answer.put("address", draw.address);
        answer.put("chances", chances - draws.size());
        return answer.toJSONString();
    }

    /**
     * 按权重抽：各奖品的 weight（无库存的不参与）加上 missWeight（未中奖）
     */
    private static JSONObject pickPrize(String lotteryCode, JSONObject config, Random random) {
        JSONArray prizes = config.getJSONArray("prizes");
        List<JSONObject> candidates = new ArrayList<>();
        int total = Math.max(0, config.getIntValue("missWeight"));
        if (prizes != null) {
            for (int i = 0; i < prizes.size(); i++) {
                JSONObject prize = prizes.getJSONObject(i);
                Integer given = GIVEN.get(lotteryCode + "/" + prize.getString("prizeId"));
                if (prize.containsKey("stock") && (given == null ? 0 : given) >= prize.getIntValue("stock")) {
                    continue;
                }
                int weight = prize.containsKey("weight") ? prize.getIntValue("weight") : 1;
                if (weight > 0) {
                    candidates.add(prize);
                    total += weight;
                }
            }
        }
        if (total <= 0) {
            return null;
        }
        int ticket = random.nextInt(total);
        for (JSONObject prize : candidates) {
            ticket -= prize.containsKey("weight") ? prize.getIntValue("weight") : 1;
            if (ticket < 0) {
                return prize;
            }
        }
        return null;
    }

    static synchronized String modifyAddress(HttpSetting request) {
        if (!LoginUserBase.hasLogin()) {
            return fail("3", "请先登录");
        }
        org.json.JSONObject params = request.getJsonParams();
        String lotteryCode = params.optString("lotteryCode");
        String prizeId = params.optString("prizeId");
        String name = params.optString("name").trim();
        String mobile = params.optString("mobile").trim();
        String address = params.optString("address").trim();
        List<Draw> draws = DRAWS.get(lotteryCode + "/" + LoginUserBase.getLoginUserName());
        Draw draw = null;
        if (draws != null && !prizeId.isEmpty()) {
            for (int i = draws.size() - 1; i >= 0 && draw == null; i--) {
                if (prizeId.equals(draws.get(i).prizeId) && draws.get(i).prizeType == 10) {
                    draw = draws.get(i);
                }
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("code", "0");
        if (draw == null) {
            answer.put("subCode", "2");
            answer.put("msg", "没有这次中奖记录");
        } else if (name.isEmpty() || address.isEmpty() || !mobile.matches("1\\d{10}")) {
            answer.put("subCode", "3");
            answer.put("msg", "请填写正确的姓名、手机号和地址");
        } else {
            draw.name = name;
            draw.mobile = mobile;
            draw.address = address;
            answer.put("subCode", "0");
            answer.put("prizeId", prizeId);
        }
        return answer.toJSONString();
    }

    static synchronized String getSpecialFlow(HttpSetting request) throws Exception {
        JSONObject answer = new JSONObject();
        if (!LoginUserBase.hasLogin()) {
            answer.put("errorCode", "3");
            answer.put("errorMessage", "请先登录");
            return answer.toJSONString();
        }
        org.json.JSONObject params = request.getJsonParams();
        String actId = params.optString("actId");
        String actCode = params.optString("actCode").trim();
        JSONObject config = actId.isEmpty() ? null : readJson("specialflow/" + actId + ".json");
        JSONObject codes = config == null ? null : config.getJSONObject("codes");
        if (codes == null) {
            answer.put("errorCode", "4");
            answer.put("errorMessage", "活动不存在或已结束");
            return answer.toJSONString();
        }
        JSONObject code = codes.getJSONObject(actCode);
        if (code == null) {
            answer.put("errorCode", "1");
            answer.put("errorMessage", "口令错误，请重新输入");
            return answer.toJSONString();
        }
        List<String> used = USED_CODES.computeIfAbsent(actId + "/" + LoginUserBase.getLoginUserName(), k -> new ArrayList<>());
        if (used.contains(actCode)) {
            answer.put("errorCode", "2");
            answer.put("errorMessage", "该口令您已领取过");
            return answer.toJSONString();
        }
        used.add(actCode);
        answer.put("errorCode", "");
        answer.put("message", code.getString("message"));
        answer.put("data", String.valueOf(code.getLongValue("data")));
        return answer.toJSONString();
    }

    private static String fail(String code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer.toJSONString();
    }

    private static JSONObject readJson(String path) throws Exception {
        File file = StandInServer.dataFile(path);
        if (!file.isFile()) {
            return null;
        }
        return JSONObject.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
