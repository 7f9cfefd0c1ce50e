/*
 * Prepares the floor for a new draw. It clears the previous award and both dialog flags so the old
 * result cannot be shown, then shows the "getting result" text and hides the action button. The
 * state is cleared even when the content layout is absent.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;
import android.widget.TextView;

import com.jd.lib.babel.R;

/**
 * 抽奖请求发出：清掉上一次的结果，遮罩下显示“正在获取结果”
 */
final class LotteryStartTask implements Runnable {
    final BabelChoujiangGuaguale guaguale;

    LotteryStartTask(BabelChoujiangGuaguale guaguale) {
        this.guaguale = guaguale;
    }

    @Override
    public void run() {
        guaguale.awardEntity = null;
        guaguale.canShowAward = false;
        guaguale.dialogShown = false;
        if (guaguale.contentLayout == null) {
            return;
        }
        TextView resultText = guaguale.contentLayout.findViewById(R.id.babel_guaguale_result_text);
        TextView actionButton = guaguale.contentLayout.findViewById(R.id.babel_guaguale_result_button);
        resultText.setText(R.string.babel_guaguale_getting_result);
        actionButton.setVisibility(View.GONE);
    }
}
