/*
 * Connects the scratch card gestures to the draw. The first touch on a covered card starts the
 * lottery request, or opens login when the user is signed out. The end of scratching uncovers the
 * whole card and asks for the award dialog.
 */
package com.jd.lib.babel.view.view.floor;

import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GuagualeEntity;
import com.jd.lib.babel.view.view.BabelGuagualeView;
import com.jingdong.common.login.LoginUserBase;

/**
 * 刮刮乐手势：首次触摸开始抽奖（未登录先去登录），刮开足够面积后揭晓结果
 */
final class ScratchListener implements BabelGuagualeView.ScratchListener {
    final BabelChoujiangGuaguale guaguale;
    final FloorEntity floorEntity;
    final GuagualeEntity guagualeEntity;

    ScratchListener(BabelChoujiangGuaguale guaguale, FloorEntity floorEntity, GuagualeEntity guagualeEntity) {
        this.guaguale = guaguale;
        this.floorEntity = floorEntity;
        this.guagualeEntity = guagualeEntity;
    }

    @Override
    public void onScratchStart() {
        BabelGuagualeView view = guaguale.guagualeView;
        // 本次抽奖已开始（请求中或已有结果），后续触摸只管刮开
        if (view == null || view.enabled || view.erased) {
            return;
        }
        // When the user is signed out, enabled stays false, so the first touch after login starts
        // the draw.
        if (!LoginUserBase.hasLogin()) {
            BabelContextUtils.startLogin(guaguale.getContext());
            return;
        }
        // 同步置位，请求返回前的触摸不会重复抽奖
        view.enabled = true;
        BabelChoujiangGuaguale.requestLottery(guaguale, floorEntity, guagualeEntity);
    }

    @Override
    public void onScratchEnd() {
        // 刮开超过比例：揭开整张卡，结果已到时弹出领奖框
        guaguale.canShowAward = true;
        // Both calls run on every scratch end, even before the result arrives. LotteryResultTask
        // asks for the dialog again if the card is already erased when the result comes.
        BabelChoujiangGuaguale.executeClearTask(guaguale);
        BabelChoujiangGuaguale.showAwardDialog(guaguale, false);
    }
}
