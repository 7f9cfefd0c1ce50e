/*
 * Applies a successful draw to the scratch floor. It stores the award and the remaining chances,
 * and writes the outcome text under the cover. If the card is already scratched open, it also
 * shows the "again" button and the award dialog.
 */
package com.jd.lib.babel.view.view.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GuagualeAwardEntity;
import com.jd.lib.babel.model.entity.GuagualeEntity;

/**
 * 抽奖结果到达：写到遮罩下面，记下剩余次数；已刮开时直接弹领奖框
 */
final class LotteryResultTask implements Runnable {
    final BabelChoujiangGuaguale guaguale;
    final GuagualeAwardEntity award;
    final GuagualeEntity guagualeEntity;
    final FloorEntity floorEntity;

    LotteryResultTask(BabelChoujiangGuaguale guaguale, GuagualeAwardEntity award, GuagualeEntity guagualeEntity,
                      FloorEntity floorEntity) {
        this.guaguale = guaguale;
        this.award = award;
        this.guagualeEntity = guagualeEntity;
        this.floorEntity = floorEntity;
    }

    @Override
    public void run() {
        // 楼层已绑定了别的数据，丢弃旧结果
        if (guaguale.floorEntity != floorEntity) {
            return;
        }
        guaguale.awardEntity = award;
        // Chances are written into the entity even when the layout is missing, so the next draw
        // sees the server's count.
        guagualeEntity.p_chances = award.chances;
        if (guaguale.contentLayout == null) {
            return;
        }
        TextView resultText = guaguale.contentLayout.findViewById(R.id.babel_guaguale_result_text);
        // A win needs subCode "0", winner exactly "true" and a non-empty prize name. If any one is
        // missing, the thank-you text is shown.
        boolean won = "0".equals(award.subCode) && "true".equals(award.winner) && !TextUtils.isEmpty(award.prizeName);
        // Example: subCode "1" with a msg shows that msg. subCode "1" with an empty msg falls
        // through to the thank-you text, because won is false.
        if (!"0".equals(award.subCode) && !TextUtils.isEmpty(award.msg)) {
            // 没抽成（如次数用完），显示服务端的说明
            resultText.setText(award.msg);
        } else if (won) {
            resultText.setText(guaguale.getResources().getString(R.string.babel_guaguale_award_result, award.prizeName));
        } else {
            resultText.setText(R.string.babel_guaguale_thankforjoin);
        }
        // If the card is not yet erased, the dialog is left to ScratchListener.onScratchEnd.
        if (guaguale.guagualeView != null && guaguale.guagualeView.erased) {
            showAgainButton(guaguale, guagualeEntity);
            BabelChoujiangGuaguale.showAwardDialog(guaguale, false);
        }
    }

    /**
     * 卡片揭开且还有次数时显示“再刮一次”
     */
    static void showAgainButton(BabelChoujiangGuaguale guaguale, GuagualeEntity guagualeEntity) {
        // Without a stored award nothing changes, so a failure or reset that cleared awardEntity
        // leaves the button as it is.
        if (guaguale.contentLayout == null || guaguale.awardEntity == null) {
            return;
        }
        TextView actionButton = guaguale.contentLayout.findViewById(R.id.babel_guaguale_result_button);
        // Example: p_chances 2 shows the again label followed by the remaining-count text for 2.
        // Zero or less hides the button.
        if (guagualeEntity.p_chances > 0) {
            actionButton.setText(guaguale.getResources().getString(R.string.babel_guaguale_once_again)
                    + guaguale.getResources().getString(R.string.babel_guaguale_remain_count, guagualeEntity.p_chances));
            actionButton.setBackgroundResource(R.drawable.babel_guaguale_once_again_bg);
            actionButton.setOnClickListener(new ResetClickListener(guaguale));
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }
}
