/*
 * Creates anti-aliased fill paints and works out the baseline that centres text vertically in a
 * rectangle.
 */
package com.jd.lib.babel.common.utils.price;

import android.graphics.Paint;
import android.graphics.RectF;

public final class PaintUtils {

    private PaintUtils() {
    }

    public static Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * 使文字在 rect 中垂直居中的基线 y
     */
    public static float getBaselineY(Paint paint, RectF rect) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative. Example: ascent -30 and descent 10 give (−30+10)/2 = −10, so the
        // baseline sits 10 below the centre.
        return rect.centerY() - (fm.ascent + fm.descent) / 2f;
    }
}
