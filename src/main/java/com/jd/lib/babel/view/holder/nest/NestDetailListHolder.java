/*
 * Configures the shared plain floor layout with a null style, a count of 2 and the shared name
 * string.
 */
package com.jd.lib.babel.view.holder.nest;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * feeds嵌套明细列表 ttt_nest_feeds_detail_list_3：无专用view，朴素楼层（每行自己的一对图片）
 */
public final class NestDetailListHolder extends PlainFloorHolder {

    public NestDetailListHolder() {
        super(null, R.layout.babel_plain_floor, 2, "Babel_Multiple");
    }
}
