/*
 * Price style for the original price: grey, 12sp, and struck through. isStrike strikes every
 * segment, including the ¥ and the decimals.
 */
package com.jd.lib.babel.common.utils.price.style;

import android.content.Context;
import android.graphics.Paint;

/**
 * 原价：灰色划线小字
 */
public final class PcPriceStyle extends PriceStyle {

    public PcPriceStyle(Context context, Paint paint) {
        super(context, paint);
    }

    @Override
    protected int getColor() {
        return 0xFF999999;
    }

    @Override
    protected boolean isStrike() {
        return true;
    }

    @Override
    protected float getTextSizeSp() {
        return 12f;
    }
}
