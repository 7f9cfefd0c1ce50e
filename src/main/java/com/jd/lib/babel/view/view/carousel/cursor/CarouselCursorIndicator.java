/*
 * Draws one rounded dot per page in a centered horizontal row. setIndicatorCount rebuilds the dots
 * and setSelectedIndex moves the highlight. Both end in refresh, which restyles every dot, giving
 * the selected one its own color and double width.
 */
package com.jd.lib.babel.view.view.carousel.cursor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.babel.common.utils.DimenUtils;

/**
 * 轮播的圆点指示器：每页一个点，当前页的点较宽且为选中色
 */
public class CarouselCursorIndicator extends LinearLayout {

    private int count;
    private int selectedIndex;
    private int selectedColor = 0xFFF0250F;
    private int normalColor = 0xFFD8D8D8;
    /**
     * Dot diameter, also the base for the corner radius and the selected dot's double width.
     */
    private final int dotSize = DimenUtils.dip2px(5f);
    private final int dotSpacing = DimenUtils.dip2px(4f);

    public CarouselCursorIndicator(Context context) {
        this(context, null);
    }

    public CarouselCursorIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 重建圆点；keepCurrent 为 false 时选中第一页，否则保留当前页（超出时选最后一页）
     */
    public final void setIndicatorCount(int count, boolean keepCurrent) {
        // Negative counts become 0, which leaves no dots.
        this.count = Math.max(0, count);
        if (!keepCurrent) {
            selectedIndex = 0;
        } else if (selectedIndex >= this.count) {
            // For example, keepCurrent with selectedIndex 5 and a new count of 3 selects index 2.
            // A count of 0 selects 0 with no dot to show it.
            selectedIndex = Math.max(0, this.count - 1);
        }
        removeAllViews();
        for (int i = 0; i < this.count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // Only dots after the first get left spacing, so the row carries no leading gap.
            params.leftMargin = i == 0 ? 0 : dotSpacing;
            addView(dot, params);
        }
        refresh();
    }

    public final void setSelectedIndex(int index) {
        // Out-of-range indices are ignored, so the previous selection stays highlighted.
        if (index < 0 || index >= count) {
            return;
        }
        selectedIndex = index;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == selectedIndex;
            // Each refresh creates a fresh drawable per dot rather than sharing one, so each dot's
            // color can differ.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(selected ? selectedColor : normalColor);
            drawable.setCornerRadius(dotSize / 2f);
            dot.setBackgroundDrawable(drawable);
            LayoutParams params = (LayoutParams) dot.getLayoutParams();
            // The selected dot is twice as wide as the others. With the corner radius at half the
            // height, it draws as a pill and the others as circles.
            params.width = selected ? dotSize * 2 : dotSize;
            dot.setLayoutParams(params);
        }
    }
}
