/*
 * Gives the fallback height of a combined ad block from the large-block width.
 */
package com.jd.lib.babel.common.core.screen;

import com.jd.lib.babel.common.ui.size.TttSizeUtils;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 组合广告无尺寸时的默认高度：大块宽度，宽高比 335:516
     */
    public static int getDefaultHeight() {
        // Multiplying before dividing keeps precision; at 1080 px, 482 * 516 / 335 = 742.
        return TttSizeUtils.getBasement1Width() * 516 / 335;
    }
}
