/*
 * Draws two filled circles in the paint color, one centered on each vertical edge, each with a
 * radius of half the view height, so each side shows a semicircular notch.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 票券式打孔：左右两边中部各画一个半圆缺口，颜色与底色相同
 */
public class PunchedView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PunchedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xfff1f1f1);
    }

    public void setPunchColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a height of 40 gives radius 20 and circle centers at (0, 20) and (width, 20),
        // so half of each circle lies outside the view.
        float radius = getHeight() / 2f;
        canvas.drawCircle(0, radius, radius, paint);
        canvas.drawCircle(getWidth(), radius, radius, paint);
    }
}
