/*
 * Forwards to ColorUtils.parseColor, so both accept the same inputs and return the same defaults.
 */
package com.jd.lib.babel.common.helper;

import com.jd.lib.babel.common.color.ColorUtils;

public final class ColorHelper {

    private ColorHelper() {
    }

    public static int parseColor(String color, int defaultColor) {
        return ColorUtils.parseColor(color, defaultColor);
    }
}
