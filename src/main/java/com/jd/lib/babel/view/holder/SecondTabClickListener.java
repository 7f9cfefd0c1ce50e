/*
 * Handles a click on a second-level tab. It records the selection on the floor, tells the engine
 * the tab changed, asks the engine to keep the tab row in place, and sends click tracking.
 */
package com.jd.lib.babel.view.holder;

import android.view.View;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 二级标签的点击：选中该标签，刷新列表并上报点击
 */
final class SecondTabClickListener implements View.OnClickListener {
    final PlainFloorView view;
    final FloorEntity floor;
    final ProductTabEntity tab;
    final int index;

    SecondTabClickListener(PlainFloorView view, FloorEntity floor, ProductTabEntity tab, int index) {
        this.view = view;
        this.floor = floor;
        this.tab = tab;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Both the index, which SecondTabHolder uses to bracket the selected name, and the tab's
        // id are stored on the floor.
        floor.p_checkedSecondTabPosition = index;
        floor.setCheckedSecondTabId(tab.secondTabId);
        // Without an engine the selection is still recorded and tracked, but no tab-change or
        // row-position call is made. The kept row is the one just before the first product, at the
        // view's current top.
        if (floor.babelEngine != null) {
            floor.babelEngine.setTabChanged(true);
            // 新标签的商品还在加载时，到了让这一行停回原处
            floor.babelEngine.keepTabRow(floor.p_firstProductPosition - 1, view.getTop());
        }
        // Tracking uses the floor view's event id, the floor's activity and page ids, and the
        // tab's srv.
        JDMtaUtils.onClick(view.getContext(), view.clickEventId, floor.p_activityId, tab.getSrv(), floor.p_pageId);
    }
}
