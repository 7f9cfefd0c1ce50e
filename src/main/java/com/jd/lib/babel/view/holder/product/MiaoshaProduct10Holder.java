/*
 * Configures the miaosha two layout with a null style, a count of 2 and its name string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 秒杀 shangpin_miaosha_10（一行两个）：无专用view，朴素商品卡片
 */
public final class MiaoshaProduct10Holder extends PlainFloorHolder {

    public MiaoshaProduct10Holder() {
        super(null, R.layout.babel_shangping_miaosha_two, 2, "Babel_CommonDetails");
    }
}
