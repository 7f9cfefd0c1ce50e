/*
 * Draws a row of carousel page dots: count grey dots plus a larger highlight, with the highlight
 * placed between dots from the selected index and the scroll offset. onMeasure sizes the view
 * exactly to fit the dots, and onDraw centres them horizontally.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.jd.lib.babel.common.utils.DimenUtils;

public class BabelCarouselIndicator extends View {
    /**
     * Radii and spacing are in pixels, scaled from 3dp, 4dp and 6dp by the display density.
     */
    private float density, dotRadius, selectedRadius, dotSpacing, startX, offset;
    private Paint paint;

    private int count = 0, selectedIndex, viewWidth, viewHeight;

    public BabelCarouselIndicator(Context context) {
        this(context, null);
    }

    public BabelCarouselIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelCarouselIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        dotRadius = 3.f * density;
        selectedRadius = 4.f * density;
        dotSpacing = 6.f * density;
    }

    public final void setScrollPosition(int selectedIndex, float offset) {
        // Past halfway from the last page, the index becomes −1 so the highlight wraps to the
        // left. With 5 pages, index 4 at offset 0.6 draws at −0.4 and slides onto the first dot as
        // the offset reaches 1.
        if (selectedIndex == count - 1 && offset >= 0.5) {
            this.selectedIndex = -1;
        } else {
            this.selectedIndex = selectedIndex;
        }
        this.offset = offset;
        postInvalidate();
    }

    public final void setCount(int count) {
        this.count = count;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs. With count 5 at density 3 (radii 9 and 12, spacing 18), the
        // view is 72 + 24 + 72 + 3 = 171px wide and 27px high.
        int width = (int) (dotRadius * 2 * (count - 1) + selectedRadius * 2 + dotSpacing * (count - 1) + DimenUtils.dpToPx(1));
        int height = (int) (selectedRadius * 2 + DimenUtils.dpToPx(1));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count > 0) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            // Left offset that centres the dots; in the same example, (171 − 90 − 72) / 2 = 4.5px.
            startX = (viewWidth - dotRadius * 2 * count - dotSpacing * (count - 1)) / 2;

            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x4c000000);
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(startX + dotRadius * 2 * i + dotSpacing * i + dotRadius, viewHeight / 2, dotRadius, paint);
            }

            // Still in the translucent grey, this stroked larger circle forms a ring under the
            // white dot drawn next.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(density);
            canvas.drawCircle(startX + dotRadius + (selectedIndex + offset) * (dotRadius * 2 + dotSpacing), viewHeight / 2, selectedRadius, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffffffff);
            canvas.drawCircle(startX + dotRadius + (selectedIndex + offset) * (dotRadius * 2 + dotSpacing), viewHeight / 2, dotRadius, paint);
        }
    }
}
