/*
 * Shortcut-icon grid: the style "quickentry_5" gives five columns, and any other style, null
 * included, gives four.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 快捷入口（quickentry_4/5）：每行4或5个图标
 */
public class QuickEntryHolder extends PlainFloorHolder {

    public QuickEntryHolder(String style) {
        super(style, R.layout.babel_quickentry_grid, "quickentry_5".equals(style) ? 5 : 4, "Babel_QuickEntry");
    }
}
