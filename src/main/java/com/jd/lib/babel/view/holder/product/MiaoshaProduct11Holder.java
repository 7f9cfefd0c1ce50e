/*
 * Configures the miaosha one-line layout with a null style, a count of 1 and the shared name
 * string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 秒杀 shangpin_miaosha_11（一行一个）：无专用view，朴素商品卡片
 */
public final class MiaoshaProduct11Holder extends PlainFloorHolder {

    public MiaoshaProduct11Holder() {
        super(null, R.layout.babel_shangping_miaosha_oneline, 1, "Babel_CommonDetails");
    }
}
