/*
 * Puts the scratch floor back after a failed draw and turns the action button into a retry.
 */
package com.jd.lib.babel.view.view.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelContextUtils;

/**
 * 抽奖失败：遮罩复原，可重试；code "3" 为未登录，转去登录
 */
final class LotteryFailureTask implements Runnable {
    final BabelChoujiangGuaguale guaguale;
    final String msg;
    final String code;

    LotteryFailureTask(BabelChoujiangGuaguale guaguale, String msg, String code) {
        this.guaguale = guaguale;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void run() {
        // Clearing the award and canShowAward stops a later scratch end from showing an award
        // dialog for this failed draw.
        guaguale.awardEntity = null;
        guaguale.canShowAward = false;
        if (guaguale.guagualeView != null) {
            // Setting enabled to false lets the next touch on the card start a new draw through
            // ScratchListener.onScratchStart.
            guaguale.guagualeView.enabled = false;
            // reset runs only once the card has a measured width; an unmeasured card is left as it
            // is.
            if (guaguale.guagualeView.getMeasuredWidth() > 0) {
                guaguale.guagualeView.reset();
            }
        }
        // Code "3" opens login, but the retry button below is still set up.
        if ("3".equals(code)) {
            BabelContextUtils.startLogin(guaguale.getContext());
        }
        if (guaguale.contentLayout == null) {
            return;
        }
        TextView resultText = guaguale.contentLayout.findViewById(R.id.babel_guaguale_result_text);
        TextView actionButton = guaguale.contentLayout.findViewById(R.id.babel_guaguale_result_button);
        // An empty or null message falls back to the generic network error text.
        resultText.setText(!TextUtils.isEmpty(msg) ? msg
                : guaguale.getResources().getString(R.string.babel_guaguale_net_error_tips));
        actionButton.setText(R.string.babel_guaguale_net_error_retry);
        actionButton.setBackgroundResource(R.drawable.babel_guaguale_error_retry_bg);
        // The button becomes a retry that covers the card again; see ResetClickListener.
        actionButton.setOnClickListener(new ResetClickListener(guaguale));
        actionButton.setVisibility(View.VISIBLE);
    }
}
