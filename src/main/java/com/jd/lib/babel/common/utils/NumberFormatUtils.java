/*
 * Turns a count string into display text, switching to the 万 unit from ten thousand upward with at
 * most one decimal.
 */
package com.jd.lib.babel.common.utils;

import android.text.TextUtils;

public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /**
     * 数量文案：不足一万原样，满一万显示 "1.2万"；空或非数字返回 ""
     */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        long n;
        try {
            n = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (n < 10000) {
            return String.valueOf(n);
        }
        // The value is truncated, not rounded. Example: 12345 gives tenth 12 and shows "1.2万".
        // 20000 gives 20 and shows "2万". Values below 10000, negatives included, print as they
        // are.
        long tenth = n / 1000;
        return tenth % 10 == 0 ? (tenth / 10) + "万" : (tenth / 10) + "." + (tenth % 10) + "万";
    }
}
