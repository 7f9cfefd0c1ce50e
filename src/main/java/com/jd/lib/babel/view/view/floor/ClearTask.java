/*
 * Runnable that reveals the scratch card by making the remaining scratch layer invisible and, when
 * the floor carries lottery data, shows the play-again button through LotteryResultTask.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

/**
 * 刮开足够面积后揭开整张卡：隐藏剩余遮罩
 */
final class ClearTask implements Runnable {
    final BabelChoujiangGuaguale guaguale;

    ClearTask(BabelChoujiangGuaguale guaguale) {
        this.guaguale = guaguale;
    }

    @Override
    public void run() {
        if (guaguale.guagualeView == null) {
            return;
        }
        // INVISIBLE, unlike GONE, keeps the layer's space, so the card layout does not shift.
        guaguale.guagualeView.setVisibility(View.INVISIBLE);
        if (guaguale.floorEntity != null && guaguale.floorEntity.lotteryEntity != null) {
            LotteryResultTask.showAgainButton(guaguale, guaguale.floorEntity.lotteryEntity);
        }
    }
}
