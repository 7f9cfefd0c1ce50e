/*
 * Sticky tab offset, computed once at class load from DimenUtils' metrics at that moment; a later
 * DimenUtils.init does not change it.
 */
package com.jd.lib.babel.common.event.constants;

import com.jd.lib.babel.common.utils.DimenUtils;

public final class ScrollConstants {

    /**
     * 吸顶 tab 的高度（96 设计像素），滚动到楼层时让出这段距离
     */
    public static final int STICKY_OFFSET = DimenUtils.scaleSize(96);

    private ScrollConstants() {
    }
}
