/*
 * Checks color strings strictly; isValid applies the same test as isColor.
 */
package com.jd.lib.babel.common.utils;

import java.util.regex.Pattern;

/**
 * "#RRGGBB" 或 "#AARRGGBB"
 */
public final class ColorValidator {

    /**
     * Requires a leading "#" and exactly 6 or 8 hex digits with no spaces. So "ff0000" and "#fff"
     * fail here, even though ColorUtils parses "ff0000".
     */
    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    private ColorValidator() {
    }

    public static boolean isColor(String color) {
        return color != null && COLOR.matcher(color).matches();
    }

    public static boolean isValid(String color) {
        return isColor(color);
    }
}
