/*
 * Handles a floor title tap. It follows the given jump with the floor's babel id, then reports the
 * click under the caller's event id with the floor's activity and page ids and the jump's srv
 * value. Both jump and floorEntity are dereferenced on every click, so they must be non-null.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 楼层标题点击：跳转并按标题样式上报（图片标题/文字标题）
 */
final class JumpClickListener implements View.OnClickListener {
    final BabelFloorTitleView view;
    final JumpEntity jump;
    final String eventId;
    final FloorEntity floorEntity;

    JumpClickListener(BabelFloorTitleView view, JumpEntity jump, String eventId, FloorEntity floorEntity) {
        this.view = view;
        this.jump = jump;
        this.eventId = eventId;
        this.floorEntity = floorEntity;
    }

    @Override
    public void onClick(View v) {
        BabelParamUtils.handleJump(view.getContext(), jump, floorEntity.p_babelId);
        JDMtaUtils.onClick(view.getContext(), eventId, floorEntity.p_activityId, jump.getSrv(), floorEntity.p_pageId);
    }
}
