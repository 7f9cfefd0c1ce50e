/*
 * A text view that draws a rectangular border under its text. The border color and width live in
 * one Paint that every constructor sets up as red and 1 px until the setters change them.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带边框的文本框，默认红色边框
 */
public class RoundBorderTextView extends AppCompatTextView {

    private Paint borderPaint;
    /**
     * Mirrors the stroke width so onDraw can inset the border by half of it.
     */
    private int borderWidth;

    public RoundBorderTextView(Context context) {
        super(context);
        initPaint();
    }

    public RoundBorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundBorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setColor(0xFFFF0000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderWidth = 1;
    }

    public final void setBorderWidth(int borderWidth) {
        // Keeps borderWidth and the paint's stroke width in step.
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
    }

    public final void setBorderColor(@ColorInt int color) {
        borderPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is inset by half the stroke so the centered stroke stays inside the view,
        // e.g. width 3 gives an inset of 1.5 on each side; it is drawn before super.onDraw, so the
        // text paints over the border.
        canvas.drawRect(borderWidth/2f, borderWidth/2f, getWidth() - borderWidth/2f, getHeight() - borderWidth/2f, borderPaint);
        super.onDraw(canvas);
    }
}
