/*
 * Configures the shared plain floor layout with a null style, a count of 1 and its name string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 普通商品 shangpin_putong_7：无专用view，朴素商品卡片
 */
public final class CommonProduct7Holder extends PlainFloorHolder {

    public CommonProduct7Holder() {
        super(null, R.layout.babel_plain_floor, 1, "Babel_CommonDetails");
    }
}
