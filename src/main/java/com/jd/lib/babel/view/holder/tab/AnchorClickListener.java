/*
 * Click handler for one elevator anchor; it holds the floor and anchor it was built with and uses
 * both on every tap.
 */
package com.jd.lib.babel.view.holder.tab;

import android.view.View;

import com.jd.lib.babel.model.entity.AnchorEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 电梯楼层一个锚点的点击：请页面滚动到锚点的楼层，并上报点击
 */
final class AnchorClickListener implements View.OnClickListener {
    final FloorEntity floor;
    final AnchorEntity anchor;

    AnchorClickListener(FloorEntity floor, AnchorEntity anchor) {
        this.floor = floor;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // Without an engine the scroll request is skipped, but the click is still reported.
        if (floor.babelEngine != null) {
            // The anchor's floorId is the event payload, so the engine receives the target floor
            // rather than the tab index.
            floor.babelEngine.postFloorEvent("scroll_to_floor", floor, anchor.floorId);
        }
        JDMtaUtils.onClick(v.getContext(), "Babel_CommonTab", floor.p_activityId, anchor.name, floor.p_pageId);
    }
}
