/*
 * Price style in red with an 18sp integer part. It has no label and no strike, and overrides only
 * colour and size.
 */
package com.jd.lib.babel.common.utils.price.style;

import android.content.Context;
import android.graphics.Paint;

/**
 * 到手价：红色大字
 */
public final class CfPriceStyle extends PriceStyle {

    public CfPriceStyle(Context context, Paint paint) {
        super(context, paint);
    }

    @Override
    protected int getColor() {
        return 0xFFF0250F;
    }

    @Override
    protected float getTextSizeSp() {
        return 18f;
    }
}
