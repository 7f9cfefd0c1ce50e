/*
 * Shows the compose and nested-feeds article theme 5 styles in the shared plain floor layout,
 * keeping the given style, with a count of 1.
 */
package com.jd.lib.babel.view.holder.compose;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 组合/feeds嵌套文章 ttt_articletheme_5、ttt_nest_feeds_articletheme_5：无专用view，朴素楼层（子楼层的图片与跳转）
 */
public final class ComposeArticleTheme5Holder extends PlainFloorHolder {

    public ComposeArticleTheme5Holder(String style) {
        super(style, R.layout.babel_plain_floor, 1, "Babel_Multiple");
    }
}
