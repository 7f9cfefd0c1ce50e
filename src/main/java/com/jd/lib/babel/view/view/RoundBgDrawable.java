/*
 * Rounded rectangle with a colored stroke and a faint fill of the same hue.
 */
package com.jd.lib.babel.view.view;

import android.graphics.drawable.GradientDrawable;

import com.jd.lib.babel.common.utils.DimenUtils;

/**
 * 圆角描边底：描边用给定颜色，底色为同色的极浅色（如红色描边配浅粉底）
 */
public class RoundBgDrawable extends GradientDrawable {

    public RoundBgDrawable(int radiusDp, int color) {
        setShape(RECTANGLE);
        setCornerRadius(DimenUtils.dpToPx(radiusDp));
        // Keeps the RGB of color and sets alpha to 0x0d, so 0xffff0000 becomes 0x0dff0000.
        setColor((color & 0xffffff) | 0x0d000000);
        // Stroke is half a dp but never thinner than one pixel.
        setStroke(Math.max(1, DimenUtils.dpToPx(0.5f)), color);
    }
}
