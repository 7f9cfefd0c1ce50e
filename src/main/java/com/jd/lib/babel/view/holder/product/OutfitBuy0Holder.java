/*
 * Registers outfit_buy_0 as a plain floor with the outfit layout, three items per row and the
 * detail click event.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 搭配购 outfit_buy_0：无专用view，朴素楼层
 */
public final class OutfitBuy0Holder extends PlainFloorHolder {

    public OutfitBuy0Holder() {
        super(null, R.layout.babel_shangpin_outfit, 3, "Babel_CommonDetails");
    }
}
