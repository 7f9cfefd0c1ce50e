/*
 * Registers the suit main product floor as a plain floor with the generic plain layout, one item
 * per row and the detail click event.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 组合购主楼层 wares_favorable_suit_main_product：无专用view，朴素楼层
 */
public final class SuitMainProductHolder extends PlainFloorHolder {

    public SuitMainProductHolder() {
        super(null, R.layout.babel_plain_floor, 1, "Babel_CommonDetails");
    }
}
