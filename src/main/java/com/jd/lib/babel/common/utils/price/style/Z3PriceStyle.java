/*
 * Green price style with a filled 新人 label box. Size, strike and box type keep the PriceStyle
 * defaults.
 */
package com.jd.lib.babel.common.utils.price.style;

import android.content.Context;
import android.graphics.Paint;

/**
 * 新人价：绿色实心“新人”标签
 */
public final class Z3PriceStyle extends PriceStyle {

    public Z3PriceStyle(Context context, Paint paint) {
        super(context, paint);
    }

    @Override
    protected int getColor() {
        return 0xFF00A85A;
    }

    @Override
    protected String getLabel() {
        return "新人";
    }
}
