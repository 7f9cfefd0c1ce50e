/*
 * Moves the tab bar's selection to follow the infinite list, without firing click events.
 */
package com.jd.lib.babel.view.view.floor;

import com.jd.lib.babel.view.view.tab.RadioTabGroup;

/**
 * 无限下拉列表滚到另一个 tab 的商品时，tab 条跟着选中该 tab（不再发滚动事件与点击埋点）
 */
final class InfiniteScrollListener implements RadioTabGroup.InfiniteListener {
    final BabelHorizontalNormalTab tab;

    InfiniteScrollListener(BabelHorizontalNormalTab tab) {
        this.tab = tab;
    }

    @Override
    public void onInfiniteScroll(int position) {
        // Out-of-range positions such as -1, a missing floor or a missing tab list are ignored, so
        // get(position) below cannot throw.
        if (tab.floorEntity == null || tab.floorEntity.tabList == null
                || position < 0 || position >= tab.floorEntity.tabList.size()) {
            return;
        }
        tab.checkedPosition = position;
        // Both the local checkedPosition and the floor entity are updated, so they agree on the
        // selected tab and its group id.
        tab.floorEntity.setCheckedTabPosition(position, tab.floorEntity.tabList.get(position).getGroupId());
        tab.scrollToButton(position);
    }
}
