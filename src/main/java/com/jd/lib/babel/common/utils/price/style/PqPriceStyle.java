/*
 * Price style in red with a label drawn as an outlined box (type 3) instead of the default filled
 * box. The size stays at the 16sp default.
 */
package com.jd.lib.babel.common.utils.price.style;

import android.content.Context;
import android.graphics.Paint;

/**
 * 券后价：红色描边“券后”标签
 */
public final class PqPriceStyle extends PriceStyle {

    public PqPriceStyle(Context context, Paint paint) {
        super(context, paint);
    }

    @Override
    protected int getColor() {
        return 0xFFF0250F;
    }

    @Override
    protected String getLabel() {
        return "券后";
    }

    @Override
    protected int getLabelType() {
        return 3;
    }
}
