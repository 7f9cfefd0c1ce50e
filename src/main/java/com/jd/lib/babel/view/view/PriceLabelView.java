/*
 * Builds a single-line price label for a hot-zone image and decides which edge of the label the x
 * coordinate anchors. The constructor applies size and color, optionally a rounded background, and
 * fixes alignRight once; callers read it through isAlignRight.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;

/**
 * 热区图上的价格标签：字号随图片缩放；bgStyle 为 "1" 时带圆角底色；
 * align 为 "right"（或 "2"）时 x 为标签右边缘，未给 align 时落在图片右半边的也右对齐
 */
public class PriceLabelView extends TextView {

    private final boolean alignRight;

    public PriceLabelView(Context context, float textSize, String fontColor, int border, float scale,
                          String bgStyle, String bgColor, CharSequence text, float x, String align) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTextColor(ColorUtils.parseColor(fontColor, 0xfff02b2b));
        setSingleLine();
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        setText(text);
        if ("1".equals(bgStyle)) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(ColorUtils.parseColor(bgColor, 0xffffffff));
            background.setCornerRadius(textSize / 2);
            setBackgroundDrawable(background);
            // Padding scales with text size: 30 px text gives 10 px left and right, 3 px top and
            // bottom, and a 15 px corner radius.
            int padding = (int) (textSize / 3);
            setPadding(padding, padding / 3, padding, padding / 3);
        }
        // 图片宽度为屏宽减去两侧边距
        int imageWidth = DimenUtils.getScreenWidth() - border;
        // Without align the side follows the scaled x: screen 1080 and border 40 give width 1040,
        // so x 300 at scale 2 (600) is past 520 and aligns right.
        if (TextUtils.isEmpty(align)) {
            alignRight = x * scale > imageWidth / 2f;
        } else {
            alignRight = "right".equalsIgnoreCase(align) || "2".equals(align);
        }
    }

    public final boolean isAlignRight() {
        return alignRight;
    }
}
