/*
 * Shows the current page over the total as two text views side by side, bottom-aligned so that
 * differing font sizes share a baseline edge. Counts and the current index are stored
 * independently of the views, and refresh copies them into the text whenever the views exist.
 */
package com.jd.lib.babel.view.view.carousel.cursor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字指示器："当前页/总页数"，当前页字号较大，页码从 1 开始
 */
public class NumberCursorLayout extends LinearLayout {

    private TextView currentView;
    private TextView totalView;
    private int count;
    private int current;

    public NumberCursorLayout(Context context) {
        this(context, null);
    }

    public NumberCursorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 建出两段文字，须在其余方法之前调用；再次调用时重建
     */
    public final void init() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        currentView = new TextView(getContext());
        // Font padding is removed on both views so the bottom gravity lines their text up closely.
        currentView.setIncludeFontPadding(false);
        currentView.getPaint().setFakeBoldText(true);
        totalView = new TextView(getContext());
        totalView.setIncludeFontPadding(false);
        addView(currentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(totalView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setNumberColor(Color.BLACK);
        // Writes any count or current page set before init into the new views.
        refresh();
    }

    public final void setNumberColor(int color) {
        currentView.setTextColor(color);
        totalView.setTextColor(color);
    }

    /**
     * 字号（像素）：当前页和 "/总数"
     */
    public final void setNumberSizes(int currentSize, int totalSize) {
        currentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
        totalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalSize);
    }

    /**
     * 总页数；keepCurrent 为 false 时回到第一页
     */
    public final void setCount(int count, boolean keepCurrent) {
        this.count = Math.max(0, count);
        // Unlike the dot indicator, an index that falls out of range resets to the first page
        // instead of clamping to the last.
        if (!keepCurrent || current >= this.count) {
            current = 0;
        }
        refresh();
    }

    /**
     * 当前页下标（从 0 开始），超出范围时不变
     */
    public final void setCurrent(int index) {
        if (index >= 0 && index < count) {
            current = index;
            refresh();
        }
    }

    /**
     * Before init the views are missing, so values are only stored and are shown once init runs.
     */
    private void refresh() {
        if (currentView == null) {
            return;
        }
        // The stored index is 0-based but shown 1-based: current 2 with count 5 shows "3" and
        // "/5". An empty count shows "0/0".
        currentView.setText(count == 0 ? "0" : String.valueOf(current + 1));
        totalView.setText("/" + count);
    }
}
