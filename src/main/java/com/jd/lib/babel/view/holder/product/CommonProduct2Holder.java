/*
 * Configures the putong 2 layout with a null style, a count of 2 and its name string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 普通商品 shangpin_putong_2：无专用view，朴素商品卡片
 */
public final class CommonProduct2Holder extends PlainFloorHolder {

    public CommonProduct2Holder() {
        super(null, R.layout.babel_shangping_putong_2, 2, "Babel_CommonDetails");
    }
}
