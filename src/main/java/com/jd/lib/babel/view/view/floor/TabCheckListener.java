/*
 * Checked-change handler for a horizontal tab row. It hands the id to onTabSelected, then asks the
 * engine to scroll to or keep the tab row at checkedPosition, depending on whether the row sits in
 * the sticky top bar. Finally it scrolls the row so the checked button comes into view.
 */
package com.jd.lib.babel.view.view.floor;

import android.widget.RadioGroup;

import com.jd.lib.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;

/**
 * 选中一个 tab：交楼层处理选中（滚动、保存、埋点），并把该 tab 滚到中间
 */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BabelHorizontalNormalTab tab;

    TabCheckListener(BabelHorizontalNormalTab tab) {
        this.tab = tab;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck 时为 -1
        if (checkedId < 0) {
            return;
        }
        tab.onTabSelected(checkedId);
        if (tab.getParent() instanceof FloatHoldonTopView) {
            // 吸顶条上选中不发滚动：列表回到楼层的 tab 行，新 tab 的商品接在它下面
            tab.floorEntity.babelEngine.scrollToTabRow(tab.checkedPosition);
        } else {
            // 行里选中：新 tab 的商品还在加载时，到了再让 tab 行停到发出的滚动给它的位置
            tab.floorEntity.babelEngine.keepTabRow(tab.checkedPosition);
        }
        tab.scrollToButton(checkedId);
    }
}
