/*
 * Converts sizes to pixels from one shared static DisplayMetrics: density is used for dp, and
 * screen width for design pixels. Most public methods are aliases that forward to dip2px,
 * scaleSize or scaleByWidth. Results round by adding 0.5 before truncating. Methods that take a
 * Context read that context's metrics instead of the shared ones.
 */
package com.jd.lib.babel.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 尺寸换算。三种单位：
 * dp（乘密度）；设计像素（750 宽设计稿，按屏宽缩放）；按屏宽缩放的 dp（375 宽）
 */
public final class DimenUtils {

    private static final float DESIGN_WIDTH = 750f;

    /**
     * Starts from the system display metrics, so conversions work before init. init replaces them
     * with the page's metrics, and every later no-context call uses whichever was set last.
     */
    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    private DimenUtils() {
    }

    /**
     * 页面创建或旋转时读取当前屏幕
     */
    public static void init(Context context) {
        // Call before measuring; values computed earlier, such as static constants, keep the old
        // width.
        metrics = context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    /**
     * Reads the context's metrics directly, ignoring the shared metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics.heightPixels;
    }

    public static float getDensity() {
        return metrics.density;
    }

    // ---- dp -> px ----

    public static int dip2px(float dp) {
        // Rounds half up for non-negative values: 10 dp at density 3 is 30.5, truncated to 30;
        // 10.2 dp is 31.1, truncated to 31.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * This method and the next two forward to dip2px unchanged.
     */
    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dipToPx(float dp) {
        return dip2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        // dpToPxF already adds 0.5, so this cast rounds the same way as dip2px, but with the
        // context's density.
        return (int) dpToPxF(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dip2pxWithContext(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * The returned float includes the 0.5 rounding bias, so callers that keep the float get a
     * value half a pixel high.
     */
    public static float dpToPxF(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    // ---- 750 设计像素 -> px ----

    public static int scaleSize(float designPx) {
        // Example: 24 design px on a 1080 px wide screen is 24 * 1080 / 750 = 34.56; adding 0.5
        // and truncating gives 35.
        return (int) (designPx * metrics.widthPixels / DESIGN_WIDTH + 0.5f);
    }

    /**
     * Every method from here to scaleToPx forwards to scaleSize unchanged.
     */
    public static int toPx(float designPx) {
        return scaleSize(designPx);
    }

    public static int scaleByScreen(float designPx) {
        return scaleSize(designPx);
    }

    public static int scaledPx(float designPx) {
        return scaleSize(designPx);
    }

    public static int toScaledPx(float designPx) {
        return scaleSize(designPx);
    }

    public static int toScreenPx(float designPx) {
        return scaleSize(designPx);
    }

    public static int getScaledSize(float designPx) {
        return scaleSize(designPx);
    }

    public static int getScaledMargin(float designPx) {
        return scaleSize(designPx);
    }

    public static int imageScaledPx(float designPx) {
        return scaleSize(designPx);
    }

    public static int scaleToPx(float designPx) {
        return scaleSize(designPx);
    }

    // ---- 375 宽的 dp，按屏宽缩放 ----

    public static int dip2pxScaled(float dp) {
        // Doubles the value to turn 375-wide units into 750-wide design px: 10 on a 1080 px screen
        // gives 20 * 1.44 + 0.5, which truncates to 29.
        return scaleSize(dp * 2);
    }

    public static int scaledDip2px(float dp) {
        return scaleSize(dp * 2);
    }

    // ---- 指定设计稿宽度 ----

    public static int scaleByWidth(float size, int designWidth) {
        // Same rounding as scaleSize, but for any design width; scaleByWidth(375, 375) returns the
        // full screen width.
        return (int) (size * metrics.widthPixels / designWidth + 0.5f);
    }

    /**
     * These four aliases forward to scaleByWidth.
     */
    public static int designToPx(float size, int designWidth) {
        return scaleByWidth(size, designWidth);
    }

    public static int designSizeToPx(float size, int designWidth) {
        return scaleByWidth(size, designWidth);
    }

    public static int getSizeByDesignWidth(float size, int designWidth) {
        return scaleByWidth(size, designWidth);
    }

    public static int getScaledSize(float size, int designWidth) {
        return scaleByWidth(size, designWidth);
    }

    /**
     * 图片铺满屏宽时的高度
     */
    public static int scaleHeight(int height, int width) {
        // Height of a width-by-height image stretched to screen width. The long product avoids int
        // overflow, and a non-positive width gives 0. A 750 by 300 image on a 1080 px screen gives
        // 432, with truncation.
        return width <= 0 ? 0 : (int) ((long) metrics.widthPixels * height / width);
    }
}
