/*
 * Draws a countdown as up to four segments, each a rounded block holding the number followed by
 * its unit text. Setters store values, units, paints and spacing, which are read only when
 * measuring or drawing; the setters do not invalidate, so a redraw has to be requested separately.
 * getIntrinsicWidth and draw walk the same segments with the same spacing, so the measured width
 * matches the drawn layout. isShown drops the day or second segment when that segment is turned
 * off.
 */
package com.jd.lib.babel.view.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 倒计时：每段数字画在色块上，后跟单位文字，如 [02]天[11]时[05]分[09]秒；天、秒可隐藏
 */
public class CountDownDrawable extends Drawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF blockRect = new RectF();

    /**
     * Index 0 is day, 1 hour, 2 minute and 3 second. Setters may store null, which measuring and
     * drawing treat as empty.
     */
    private final String[] values = {"00", "00", "00", "00"};
    /**
     * Never null, because setUnitTexts maps null to empty; units are measured and drawn without a
     * null check.
     */
    private final String[] units = {"", "", "", ""};
    private boolean dayVisible = true;
    private boolean secondVisible = true;
    // 色块的水平内边距和高度
    private int blockPadding;
    private int blockHeight;
    // 色块前、色块与单位之间、单位后的间距
    private int spacingBefore;
    private int spacingUnit;
    private int spacingAfter;

    public CountDownDrawable() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTextAlign(Paint.Align.LEFT);
        blockPaint.setStyle(Paint.Style.FILL);
    }

    public final void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public final void setUnitTexts(String day, String hour, String minute, String second) {
        units[0] = day == null ? "" : day;
        units[1] = hour == null ? "" : hour;
        units[2] = minute == null ? "" : minute;
        units[3] = second == null ? "" : second;
    }

    public final void setBlockColor(int color) {
        blockPaint.setColor(color);
    }

    public final void setBlockSize(int padding, int height) {
        blockPadding = padding;
        blockHeight = height;
    }

    public final void setTextSize(float size) {
        textPaint.setTextSize(size);
    }

    public final void setUnitTextSize(float size) {
        unitPaint.setTextSize(size);
    }

    public final void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public final void setUnitTextColor(int color) {
        unitPaint.setColor(color);
    }

    public final void setSpacing(int before, int unit, int after) {
        spacingBefore = before;
        spacingUnit = unit;
        spacingAfter = after;
    }

    public final void setDay(String day) {
        values[0] = day;
    }

    public final void setHour(String hour) {
        values[1] = hour;
    }

    public final void setMinute(String minute) {
        values[2] = minute;
    }

    public final void setSecond(String second) {
        values[3] = second;
    }

    public final void setDayVisible(boolean visible) {
        dayVisible = visible;
    }

    public final void setSecondVisible(boolean visible) {
        secondVisible = visible;
    }

    private boolean isShown(int index) {
        // Only index 0 and index 3 can be hidden, so hours and minutes always show.
        return (index != 0 || dayVisible) && (index != 3 || secondVisible);
    }

    private float blockWidth(int index) {
        // Padding is added on both sides, so a text width of 20 with padding 4 gives a block 28
        // wide.
        return textPaint.measureText(values[index] == null ? "" : values[index]) + blockPadding * 2;
    }

    private float segmentWidth(int index) {
        // Segment order is spacingBefore, block, spacingUnit, unit text, spacingAfter; draw
        // advances x by exactly these amounts.
        return spacingBefore + blockWidth(index) + spacingUnit + unitPaint.measureText(units[index]) + spacingAfter;
    }

    private int contentHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Uses the taller of the configured block height and the digit font height, rounded up;
        // the unit text height is not counted.
        return (int) Math.ceil(Math.max(blockHeight, fm.descent - fm.ascent));
    }

    @Override
    public int getIntrinsicWidth() {
        float width = 0;
        for (int i = 0; i < values.length; i++) {
            if (isShown(i)) {
                width += segmentWidth(i);
            }
        }
        return (int) Math.ceil(width);
    }

    @Override
    public int getIntrinsicHeight() {
        return contentHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        float x = getBounds().left;
        float centerY = getBounds().exactCenterY();
        int height = contentHeight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the text's ascent-descent centre lands on the bounds centre. For
        // example, ascent -24 and descent 6 put the baseline 9 below the centre.
        float textBaseline = centerY - (fm.ascent + fm.descent) / 2;
        Paint.FontMetrics ufm = unitPaint.getFontMetrics();
        float unitBaseline = centerY - (ufm.ascent + ufm.descent) / 2;
        for (int i = 0; i < values.length; i++) {
            if (!isShown(i)) {
                continue;
            }
            x += spacingBefore;
            float width = blockWidth(i);
            // Every block is contentHeight tall and centred on the bounds, so all blocks line up
            // whatever the digit widths.
            blockRect.set(x, centerY - height / 2f, x + width, centerY + height / 2f);
            // Corner radius is a sixth of the block height, e.g. 6 for a height of 36.
            float radius = height / 6f;
            canvas.drawRoundRect(blockRect, radius, radius, blockPaint);
            canvas.drawText(values[i] == null ? "" : values[i], blockRect.centerX(), textBaseline, textPaint);
            x += width + spacingUnit;
            canvas.drawText(units[i], x, unitBaseline, unitPaint);
            x += unitPaint.measureText(units[i]) + spacingAfter;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        unitPaint.setAlpha(alpha);
        blockPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        unitPaint.setColorFilter(colorFilter);
        blockPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners and the gaps around the blocks are
        // left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
