/*
 * An abstract AdapterView base that refuses selection and records the measure specs from each
 * onMeasure call so subclasses can read them back after layout.
 */
package com.jd.lib.babel.view.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

abstract class BaseFlingAdapterView extends AdapterView {

    private int lastMeasuredHeight;

    private int lastMeasuredWidth;

    public BaseFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int i) {
        // Any call to setSelection throws, so callers must not select items by index on these
        // views.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These hold the packed MeasureSpec values (mode plus size), not measured pixel sizes; use
        // MeasureSpec.getSize to read a size.
        lastMeasuredWidth = widthMeasureSpec;
        lastMeasuredHeight = heightMeasureSpec;
    }

    public int getLastMeasuredWidth() {
        return lastMeasuredWidth;
    }

    public int getLastMeasuredHeight() {
        return lastMeasuredHeight;
    }
}
