/*
 * Stand-in for the host's small language helpers.
 */
package com.jingdong.common.utils;

import android.text.TextUtils;

public class LangUtils {

    public static String getString(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int tryParseInteger(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
