/*
 * Configures the shared plain floor layout with a null style, a count of 1 and the shared name
 * string.
 */
package com.jd.lib.babel.view.holder.nest;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * feeds嵌套特色栏 ttt_nest_feeds_goodStuff_1：无专用view，朴素图片卡片（每行一张，占满整行）
 */
public final class NestGoodStuffHolder extends PlainFloorHolder {

    public NestGoodStuffHolder() {
        super(null, R.layout.babel_plain_floor, 1, "Babel_Multiple");
    }
}
