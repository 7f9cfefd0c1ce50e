/*
 * Inline image span that centres its bitmap on the midpoint of the text's ascent and descent,
 * rather than sitting it on the baseline. getSize widens the line metrics so a tall image is not
 * clipped, and draw translates the image to the same centre line.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字中的图片：与文字垂直居中
 */
public class BitmapSpan extends ImageSpan {

    public BitmapSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // Ascent is negative, so this is the text centre relative to the baseline. For
            // example, ascent -30 and descent 10 give -10, and a 40px image then needs ascent -30
            // and descent 10, which fits the font exactly.
            int center = (font.descent + font.ascent) / 2;
            fm.ascent = Math.min(font.ascent, center - height / 2);
            fm.descent = Math.max(font.descent, center + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        // 基线上文字中心处对齐图片中心
        int transY = y + (font.descent + font.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
