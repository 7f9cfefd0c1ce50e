/*
 * Handles taps on a trial product: reports the click with the trial's ids, then hands trial.jump
 * to BabelParamUtils.handleJump when present.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.TrialEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 试用商品点击：上报后按试用的跳转打开申请页；无跳转时只上报
 */
final class TrialClickListener implements View.OnClickListener {
    final BabelTrialView trialView;
    final TrialEntity trial;

    TrialClickListener(BabelTrialView trialView, TrialEntity trial) {
        this.trialView = trialView;
        this.trial = trial;
    }

    @Override
    public void onClick(View v) {
        if (trial == null) {
            return;
        }
        // Reported even when there is no jump, so every tap on a trial is counted.
        JDMtaUtils.onClick(trialView.getContext(), "Babel_Try", trial.p_activityId, trial.srv, trial.p_pageId);
        if (trial.jump != null) {
            BabelParamUtils.handleJump(trialView.getContext(), trial.jump);
        }
    }
}
