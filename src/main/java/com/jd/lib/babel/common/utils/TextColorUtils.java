/*
 * Colours text, promotion tags, icons and backgrounds from configured colour values. All ImageView
 * tinting goes through one method that treats null as "remove the tint".
 */
package com.jd.lib.babel.common.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 按配置色给文字、标签、图标上色
 */
public final class TextColorUtils {

    private TextColorUtils() {
    }

    /**
     * 促销标签：文字与 1px 描边同色
     */
    public static void applyColor(TextView view, int color) {
        view.setTextColor(color);
        // A new drawable is built on every call, so it replaces whatever background the tag had
        // before.
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(DimenUtils.dip2px(2f));
        // The stroke width is 1 raw pixel rather than dp, so the border stays a hairline at every
        // density.
        border.setStroke(1, color);
        view.setBackground(border);
    }

    /**
     * 图标着色；null 去掉着色
     */
    public static void applyColor(ImageView view, Integer color) {
        if (color == null) {
            view.clearColorFilter();
        } else {
            // SRC_IN keeps the icon's alpha outline and fills it with the single colour.
            view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setTintColor(ImageView view, int color) {
        // The int is autoboxed to a non-null Integer, so this path always sets a filter and never
        // clears one.
        applyColor(view, color);
    }

    public static void applyTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /**
     * 保留原有形状（圆角背景）只换颜色
     */
    public static void applyBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            // Any other background, including none, is replaced by a plain colour, and a shape or
            // image it had is lost.
            view.setBackgroundColor(color);
        }
    }
}
