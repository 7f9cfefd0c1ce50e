/*
 * Stand-in for the host's icon-font drawable. No font files are fetched: the icon's character is
 * drawn as text in the default typeface, centred and sized to the bounds (20dp when the view wraps it),
 * in the chosen colour.
 */
package com.jingdong.wireless.iconfont;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.jingdong.wireless.iconfont.widget.IconImpl;

public class IconDrawable extends Drawable {
    private final IconImpl icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    // fontPath：字体文件路径，此处不加载字体
    public IconDrawable(Context context, IconImpl icon, String fontPath) {
        this.icon = icon;
        size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IconDrawable color(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        paint.setTextSize(Math.min(b.width(), b.height()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(icon.character, b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
