/*
 * Covers the card again so another draw can start.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;
import android.widget.TextView;

import com.jd.lib.babel.R;

/**
 * “再刮一次”/“重试”：盖回遮罩，下次触摸重新抽奖
 */
final class ResetClickListener implements View.OnClickListener {
    final BabelChoujiangGuaguale guaguale;

    ResetClickListener(BabelChoujiangGuaguale guaguale) {
        this.guaguale = guaguale;
    }

    @Override
    public void onClick(View v) {
        // Clears the award and the flags. Setting enabled to false lets the next touch start a
        // fresh draw in ScratchListener.onScratchStart.
        guaguale.awardEntity = null;
        guaguale.canShowAward = false;
        guaguale.dialogShown = false;
        if (guaguale.guagualeView != null) {
            guaguale.guagualeView.enabled = false;
            guaguale.guagualeView.reset();
        }
        // Hides whichever button was clicked, the retry or the again button.
        v.setVisibility(View.GONE);
        TextView resultText = guaguale.contentLayout.findViewById(R.id.babel_guaguale_result_text);
        resultText.setText("");
    }
}
