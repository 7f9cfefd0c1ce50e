/*
 * Handles a click on a grid cell that carries a jump: it opens the jump and then sends click
 * tracking.
 */
package com.jd.lib.babel.view.holder;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 通用楼层一项的点击：打开跳转并上报点击
 */
final class PlainItemClickListener implements View.OnClickListener {
    final PlainFloorView view;
    final BabelExtendEntity owner;
    final JumpEntity jump;

    PlainItemClickListener(PlainFloorView view, BabelExtendEntity owner, JumpEntity jump) {
        this.view = view;
        this.owner = owner;
        this.jump = jump;
    }

    @Override
    public void onClick(View v) {
        BabelParamUtils.execJump(view.getContext(), jump);
        // The event id comes from the floor view, the activity and page ids from the owner entity,
        // and the srv value from the jump itself.
        JDMtaUtils.onClick(view.getContext(), view.clickEventId, owner.p_activityId, jump.getSrv(), owner.p_pageId);
    }
}
