/*
 * Base-item widths in combined floors, converted from the 750 design width to screen pixels.
 */
package com.jd.lib.babel.common.ui.size;

import com.jd.lib.babel.common.utils.DimenUtils;

/**
 * 组合楼层中底座商品的宽度（750 设计稿：大块 335，小块 216）
 */
public final class TttSizeUtils {

    private TttSizeUtils() {
    }

    /**
     * On a 1080 px screen this gives 482 px.
     */
    public static int getBasement1Width() {
        return DimenUtils.toPx(335f);
    }

    /**
     * On a 1080 px screen this gives 311 px.
     */
    public static int getBasement4Width() {
        return DimenUtils.toPx(216f);
    }
}
