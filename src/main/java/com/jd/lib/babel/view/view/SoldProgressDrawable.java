package com.jd.lib.babel.view.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 灵活卡片的已售进度条：胶囊形描边，已售部分填色，未售部分为底色
 */
public class SoldProgressDrawable extends Drawable {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint soldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public SoldProgressDrawable(int strokeWidth, int color, float progress) {
        strokePaint.setStyle(Paint.Style.STROKE);
        soldPaint.setStyle(Paint.Style.FILL);
        restPaint.setStyle(Paint.Style.FILL);
        setProgress(strokeWidth, color, 0x99ffffff, progress);
    }

    public final void setProgress(int strokeWidth, int color, int restColor, float progress) {
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(color);
        soldPaint.setColor(color);
        restPaint.setColor(restColor);
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float half = strokePaint.getStrokeWidth() / 2;
        rect.set(getBounds());
        rect.inset(half, half);
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, restPaint);
        if (progress > 0) {
            canvas.save();
            canvas.clipRect(rect.left, rect.top, rect.left + rect.width() * progress, rect.bottom);
            canvas.drawRoundRect(rect, radius, radius, soldPaint);
            canvas.restore();
        }
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        strokePaint.setAlpha(alpha);
        soldPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        strokePaint.setColorFilter(colorFilter);
        soldPaint.setColorFilter(colorFilter);
        restPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
