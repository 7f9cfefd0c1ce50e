/*
 * Dark grey price style with a filled PLUS label box, using the default 16sp size and the filled
 * box type 4.
 */
package com.jd.lib.babel.common.utils.price.style;

import android.content.Context;
import android.graphics.Paint;

/**
 * 会员价：深色实心“PLUS”标签
 */
public final class Z2PriceStyle extends PriceStyle {

    public Z2PriceStyle(Context context, Paint paint) {
        super(context, paint);
    }

    @Override
    protected int getColor() {
        return 0xFF333333;
    }

    @Override
    protected String getLabel() {
        return "PLUS";
    }
}
