/*
 * Handles a click on one tab of a strip. It stores the checked index on the floor, either as the
 * second-level tab with its secondTabId or as the top tab with its group id. It then marks the
 * clicked child as selected, tells the engine the tab changed, and reports the click.
 */
package com.jd.lib.babel.view.holder.tab;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 标签条上一个标签的点击：记下选中的标签（二级标签按secondTabId选列表），通知引擎标签已切换，上报点击
 */
final class TabClickListener implements View.OnClickListener {

    final ViewGroup tabs;
    final FloorEntity floor;
    final int index;
    final boolean second;

    TabClickListener(ViewGroup tabs, FloorEntity floor, int index, boolean second) {
        this.tabs = tabs;
        this.floor = floor;
        this.index = index;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        // An index past the end of tabList, or a missing list, ignores the click entirely, so
        // there is no selection change and no report.
        if (floor.tabList == null || index >= floor.tabList.size()) {
            return;
        }
        ProductTabEntity tab = floor.tabList.get(index);
        if (second) {
            floor.p_checkedSecondTabPosition = index;
            floor.setCheckedSecondTabId(tab.secondTabId);
        } else {
            floor.setCheckedTabPosition(index, tab.getGroupId());
        }
        // Selection follows child order: child i is selected only when i equals the tab index, so
        // children must be in the same order as tabList.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == index);
        }
        if (floor.babelEngine != null) {
            floor.babelEngine.setTabChanged(true);
            // Scrolling back to the floor's first adapter position happens only when the strip
            // sits inside the floating pinned view.
            if (tabs.getParent() instanceof FloatHoldonTopView) {
                // 吸顶条上选中（秒杀场次）：列表回到楼层的标签行，新选中的商品接在它下面
                floor.babelEngine.scrollToTabRow(floor.getFirstAdapterPosition());
            }
        }
        // A tab with an empty srvId is reported under the shared id "Babel_CommonTab".
        JDMtaUtils.onClick(v.getContext(), TextUtils.isEmpty(tab.srvId) ? "Babel_CommonTab" : tab.srvId,
                floor.p_activityId, tab.getSrv(), floor.p_pageId);
    }
}
