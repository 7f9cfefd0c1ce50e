/*
 * Text view whose background is one GradientDrawable owned by the view; the fill, corner and
 * stroke setters all edit that same drawable, so each keeps the others' settings.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import android.widget.TextView;

/**
 * 圆角矩形背景的文字：填充色、圆角、描边可分别设置
 */
public class RoundRectTextView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public RoundRectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(0);
        setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so a color change edits the shared drawable instead of swapping in a plain
        // color background and losing the corners and stroke.
        background.setColor(color);
        setBackground(background);
    }

    public void setCornerRadius(float radius) {
        background.setCornerRadius(radius);
        invalidate();
    }

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setStroke(int color, float width) {
        // Width is truncated to whole pixels, so 1.5f becomes 1; the argument order is the reverse
        // of GradientDrawable.setStroke.
        background.setStroke((int) width, color);
        invalidate();
    }
}
