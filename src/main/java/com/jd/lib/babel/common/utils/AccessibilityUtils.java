/*
 * Sets screen-reader text on views and ignores null views. Also has a helper that builds a spoken
 * price phrase.
 */
package com.jd.lib.babel.common.utils;

import android.text.TextUtils;
import android.view.View;

/**
 * 读屏文案
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    public static void setContentDescription(View view, String description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    public static void setDescription(View view, String description) {
        setContentDescription(view, description);
    }

    /**
     * 例如 "现价" + "99.9" + "元"
     */
    public static void setPriceDescription(View view, String price, String prefix, String unit) {
        // An empty or null price clears the description instead of reading the prefix and unit
        // alone. Otherwise the three parts are joined with no spaces.
        setContentDescription(view, TextUtils.isEmpty(price) ? "" : prefix + price + unit);
    }
}
