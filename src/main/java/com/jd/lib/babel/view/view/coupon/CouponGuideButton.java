/*
 * Covers the coupon face with a pill-shaped "to use" label that defaults to bottom-center.
 * setMarginInfo repositions the label, and setButtonColor recolors the one shared background
 * drawable.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.MarginInfo;

/**
 * 已领取券上的"去使用"按钮：铺满券面，按钮按 MarginInfo 的对齐和边距摆放；不拦截点击，点击由券处理
 */
public class CouponGuideButton extends FrameLayout {
    private static final int DEFAULT_COLOR = 0xFFF23030;

    private final TextView buttonText;
    private final GradientDrawable buttonBg;

    public CouponGuideButton(Context context) {
        super(context);
        buttonText = new TextView(context);
        buttonText.setText(R.string.babel_coupon_to_use);
        buttonText.setTextColor(Color.WHITE);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        buttonText.setGravity(Gravity.CENTER);
        // 12dp by 3dp padding sets the pill's size around the label text.
        int hPadding = DimenUtils.dip2px(12);
        int vPadding = DimenUtils.dip2px(3);
        buttonText.setPadding(hPadding, vPadding, hPadding, vPadding);
        buttonBg = new GradientDrawable();
        buttonBg.setColor(DEFAULT_COLOR);
        // A radius far larger than the label's height makes the ends fully round.
        buttonBg.setCornerRadius(DimenUtils.dip2px(100));
        buttonText.setBackgroundDrawable(buttonBg);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This is the default position until setMarginInfo replaces it.
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(buttonText, lp);
    }

    public void setMarginInfo(MarginInfo info) {
        if (info == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) buttonText.getLayoutParams();
        // Only the right and bottom margins are set, so any left or top margin already on the
        // params is kept. A null info leaves everything unchanged.
        lp.gravity = info.gravity;
        lp.rightMargin = info.rightMargin;
        lp.bottomMargin = info.bottomMargin;
        buttonText.setLayoutParams(lp);
    }

    // 颜色无法解析时用默认红色
    public void setButtonColor(String color) {
        // The same drawable is recolored and set again as the label's background.
        buttonBg.setColor(ColorUtils.parseColor(color, DEFAULT_COLOR));
        buttonText.setBackgroundDrawable(buttonBg);
    }
}
