/*
 * Handles a medal row tap. When the medal has a jump, it follows it with the floor's babel id and
 * reports a "Babel_Medal" click with the floor's activity and page ids and the jump's srv value. A
 * medal without a jump does nothing.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.medal.MedalEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 勋章行：按勋章的 jump 跳转并上报
 */
final class MedalClickListener implements View.OnClickListener {
    final BabelMedalView view;
    final MedalEntity medal;
    final FloorEntity floorEntity;

    MedalClickListener(BabelMedalView view, MedalEntity medal, FloorEntity floorEntity) {
        this.view = view;
        this.medal = medal;
        this.floorEntity = floorEntity;
    }

    @Override
    public void onClick(View v) {
        if (medal.jump == null) {
            return;
        }
        BabelParamUtils.handleJump(view.getContext(), medal.jump, floorEntity.p_babelId);
        JDMtaUtils.onClick(view.getContext(), "Babel_Medal", floorEntity.p_activityId, medal.jump.getSrv(), floorEntity.p_pageId);
    }
}
