/*
 * Turns a price in cents into a PriceBlock of an optional label, then ¥, integer and decimal
 * segments. Subclasses choose colour, label, box type, strike and size by overriding the hooks
 * below. The shared Paint is resized for each segment as it is measured.
 */
package com.jd.lib.babel.common.utils.price.style;

import android.content.Context;
import android.graphics.Paint;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.price.PriceBlock;

/**
 * 价格样式：把以分为单位的价格排成 [标签] ¥ 整数 .小数
 */
public abstract class PriceStyle {

    /** 普通价格 */
    public static final int STYLE_DEFAULT = 0;
    /** 划线价格 */
    public static final int STYLE_QUASH = 1;

    protected final Context context;
    protected final Paint paint;

    public PriceStyle(Context context, Paint paint) {
        this.context = context;
        this.paint = paint;
    }

    protected abstract int getColor();

    /** 标签文字，null 为无标签 */
    protected String getLabel() {
        return null;
    }

    /** 标签为实心框（4）或描边框（3） */
    protected int getLabelType() {
        return 4;
    }

    protected boolean isStrike() {
        return false;
    }

    /** 整数部分字号（sp） */
    protected float getTextSizeSp() {
        return 16f;
    }

    public PriceBlock createPrice(int price) {
        float big = sp(getTextSizeSp());
        // The ¥ and decimals are 5/8 of the integer size. Example: a 16sp integer gives 10sp.
        float small = big * 0.625f;
        PriceBlock block = new PriceBlock(DimenUtils.dpToPxF(context, 1f));
        if (getLabel() != null) {
            // The label always uses 10sp, is never struck, and gets 2dp padding, which also
            // becomes its corner radius.
            block.add(getLabelType(), getLabel(), sp(10f), getColor(), false, DimenUtils.dpToPxF(context, 2f), paint);
        }
        block.add(1, "¥", small, getColor(), isStrike(), 0, paint);
        // Integer division gives the whole yuan. Example: 12345 cents shows 123.
        block.add(1, String.valueOf(price / 100), big, getColor(), isStrike(), 0, paint);
        if (price % 100 != 0) {
            int cents = price % 100;
            // Example decimals: 50 cents gives ".5", 5 gives ".05", and 45 gives ".45". A whole
            // amount gets no decimal segment at all.
            block.add(1, cents % 10 == 0 ? "." + cents / 10 : (cents < 10 ? ".0" : ".") + cents, small, getColor(), isStrike(), 0, paint);
        }
        return block;
    }

    private float sp(float size) {
        // scaledDensity applies the user's font scale as well as the screen density.
        return size * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
