/*
 * Stand-in for the host's screen-size helper: dp conversion and screen width from the display
 * metrics.
 */
package com.jingdong.jdsdk.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DPIUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dip) {
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    // 720 宽设计稿上的尺寸换算到屏幕宽
    public static int getWidthByDesignValue720(int value) {
        return (int) (value * getWidth() / 720f + 0.5f);
    }
}
