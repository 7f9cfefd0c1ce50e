/*
 * Registers outfit_buy_1 as a plain floor like outfit_buy_0, but with the list layout, one item
 * per row and the same detail click event.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 搭配购 outfit_buy_1：无专用view，朴素楼层（列表）
 */
public final class OutfitBuy1Holder extends PlainFloorHolder {

    public OutfitBuy1Holder() {
        super(null, R.layout.babel_shangpin_outfit_list, 1, "Babel_CommonDetails");
    }
}
