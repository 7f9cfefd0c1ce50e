/*
 * Parses the lottery response into an award and passes it to BabelChoujiangGuaguale. An unparsable
 * body or a code other than "0" goes to the failure path; otherwise it goes to the result path.
 * Network errors also go to the failure path, with the error's code string.
 */
package com.jd.lib.babel.view.view.floor;

import com.jd.framework.json.JDJSON;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GuagualeAwardEntity;
import com.jd.lib.babel.model.entity.GuagualeEntity;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * babelGetLottery 的结果：code 为 "0" 交给结果任务，否则（含未登录 code "3"）交给失败任务
 */
final class LotteryResultListener implements HttpGroup.OnCommonListener {
    final BabelChoujiangGuaguale guaguale;
    final FloorEntity floorEntity;
    final GuagualeEntity guagualeEntity;

    LotteryResultListener(BabelChoujiangGuaguale guaguale, FloorEntity floorEntity, GuagualeEntity guagualeEntity) {
        this.guaguale = guaguale;
        this.floorEntity = floorEntity;
        this.guagualeEntity = guagualeEntity;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        GuagualeAwardEntity award = null;
        // Any parse exception leaves award null, which is then handled the same as an empty body.
        try {
            award = JDJSON.parseObject(httpResponse.getString(), GuagualeAwardEntity.class);
        } catch (Exception e) {
            // 解析失败按网络错误处理
        }
        if (award == null) {
            BabelChoujiangGuaguale.postLotteryFailure(guaguale, "", null);
            return;
        }
        // Only the exact code "0" counts as success; a null code goes to the failure path.
        if (!"0".equals(award.code)) {
            BabelChoujiangGuaguale.postLotteryFailure(guaguale, award.code, award.msg);
            return;
        }
        // The floor and guagualeEntity captured when the request was made travel with the result.
        // This lets the result task drop it if the floor has been rebound since.
        BabelChoujiangGuaguale.postLotteryResult(guaguale, floorEntity, guagualeEntity, award);
    }

    @Override
    public void onError(HttpError httpError) {
        BabelChoujiangGuaguale.postLotteryFailure(guaguale, httpError.getErrorCodeStr(), null);
    }
}
