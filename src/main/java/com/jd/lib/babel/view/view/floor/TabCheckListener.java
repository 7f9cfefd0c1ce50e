package com.jd.lib.babel.view.view.floor;

import android.widget.RadioGroup;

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
        tab.scrollToButton(checkedId);
    }
}
