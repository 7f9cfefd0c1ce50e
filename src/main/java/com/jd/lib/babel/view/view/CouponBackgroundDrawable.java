/*
 * Draws a coupon button background: a rounded fill, an outline in the original colour when the
 * coupon is used, and a dashed vertical divider at the given fraction of the width. Radius, stroke
 * width and dash lengths all scale with the bounds height, so one instance works at any size.
 */
package com.jd.lib.babel.view.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 店铺券按钮底：圆角色块，ratio 处一条虚线分开面额和操作文字；已领（isUse）时色块变浅并描边
 */
public class CouponBackgroundDrawable extends Drawable {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float ratio;
    private final boolean isUse;

    public CouponBackgroundDrawable(int color, float ratio, boolean isUse) {
        this.ratio = ratio;
        this.isUse = isUse;
        fillPaint.setStyle(Paint.Style.FILL);
        // 已领的券：同色半透明
        fillPaint.setColor(isUse ? (color & 0xffffff) | 0xb3000000 : color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0x99ffffff);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = bounds.height() / 10f;
        // Stroke width is at least 1px. For example, a height of 80 gives a radius of 8 and a
        // stroke of 2.
        float stroke = Math.max(1f, bounds.height() / 40f);
        rect.set(bounds);
        // Insets by half the stroke so the outline, which is centred on the rect edge, stays
        // inside the bounds.
        rect.inset(stroke / 2, stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        if (isUse) {
            strokePaint.setStrokeWidth(stroke);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
        // A ratio of 0, 1 or anything outside that range draws no divider.
        if (ratio > 0 && ratio < 1) {
            float x = bounds.left + bounds.width() * ratio;
            linePaint.setStrokeWidth(stroke);
            // Dashes are three strokes long with gaps two strokes long. The effect is rebuilt on
            // every draw because the stroke follows the height.
            linePaint.setPathEffect(new DashPathEffect(new float[]{stroke * 3, stroke * 2}, 0));
            // The divider covers the middle 60% of the height, leaving 20% clear at the top and
            // bottom.
            canvas.drawLine(x, bounds.top + bounds.height() * 0.2f, x, bounds.bottom - bounds.height() * 0.2f, linePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
