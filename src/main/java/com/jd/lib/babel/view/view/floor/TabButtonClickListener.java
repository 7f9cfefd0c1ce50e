/*
 * Click handler for tab buttons. While tabs are disabled it re-checks the previously checked id,
 * undoing the click; otherwise it stores the clicked button's id as checkedId.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

/**
 * 标签按钮点击：标签不可用时（数据加载中）恢复原来的选中；否则记下新的选中
 */
final class TabButtonClickListener implements View.OnClickListener {
    final BabelHorizontalScrollTab tab;

    TabButtonClickListener(BabelHorizontalScrollTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        if (!tab.tabsEnabled) {
            if (tab.radioGroup != null) {
                tab.radioGroup.check(tab.checkedId);
            }
            return;
        }
        tab.checkedId = v.getId();
    }
}
