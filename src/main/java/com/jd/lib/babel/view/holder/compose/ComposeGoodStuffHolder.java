/*
 * Configures the shared plain floor layout with a null style, a count of 2 and the shared name
 * string.
 */
package com.jd.lib.babel.view.holder.compose;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 组合楼层特色栏 ttt_compose_goodStuff：无专用view，朴素图片卡片
 */
public final class ComposeGoodStuffHolder extends PlainFloorHolder {

    public ComposeGoodStuffHolder() {
        super(null, R.layout.babel_plain_floor, 2, "Babel_Multiple");
    }
}
