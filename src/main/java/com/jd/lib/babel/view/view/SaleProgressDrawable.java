/*
 * Draws a capsule progress bar in three passes: the background fill, the progress fill clipped to
 * the percent share of the width, and the stroke on top. update sets colors, stroke width and
 * percent and repaints; reset clears progress and restores the default background for reuse while
 * keeping stroke and color.
 */
package com.jd.lib.babel.view.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 秒杀已售进度：胶囊形，给定宽度的描边，左侧 percent 部分填色，其余为底色
 */
public class SaleProgressDrawable extends Drawable {

    /**
     * Color of the unfilled part, used by the constructor and by reset.
     */
    private static final int DEFAULT_BACKGROUND = 0x80ffffff;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public SaleProgressDrawable(int strokeWidth, int color, float percent) {
        strokePaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStyle(Paint.Style.FILL);
        update(strokeWidth, color, DEFAULT_BACKGROUND, percent);
    }

    /**
     * 复用前清空进度
     */
    public final void reset() {
        percent = 0;
        backgroundPaint.setColor(DEFAULT_BACKGROUND);
        invalidateSelf();
    }

    public final void update(int strokeWidth, int color, int backgroundColor, float percent) {
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(color);
        progressPaint.setColor(color);
        backgroundPaint.setColor(backgroundColor);
        // Clamped so draw never clips outside the bar: 1.4 becomes 1 and -0.2 becomes 0.
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float half = strokePaint.getStrokeWidth() / 2;
        rect.set(getBounds());
        // Inset by half the stroke so the whole stroke lands inside the bounds instead of being
        // cut at the edges.
        rect.inset(half, half);
        // Half the height as corner radius gives fully round ends.
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (percent > 0) {
            canvas.save();
            // Clipping the same rounded rect keeps the fill's left end round; a 200 px wide bar at
            // 0.3 fills up to left + 60.
            canvas.clipRect(rect.left, rect.top, rect.left + rect.width() * percent, rect.bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
            canvas.restore();
        }
        // Stroke drawn last so it outlines both the fill and the background.
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        strokePaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        strokePaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
