/*
 * Paints a floor view's background with the floor colour when the flag is on, and transparent
 * otherwise. The int overload treats only the value 1 as on and delegates to the boolean overload,
 * which does nothing for a null view.
 */
package com.jd.lib.babel.view.view;

import android.graphics.Color;
import android.view.View;

/**
 * 楼层背景：配置了楼层底色（sameColor 为 1）时用楼层颜色，否则透明，露出页面底色
 */
public final class BackgroundHelper {

    private BackgroundHelper() {
    }

    public static void applyBackground(int sameColor, View view, int color) {
        applyBackground(sameColor == 1, view, color);
    }

    public static void applyBackground(boolean useFloorColor, View view, int color) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(useFloorColor ? color : Color.TRANSPARENT);
    }
}
