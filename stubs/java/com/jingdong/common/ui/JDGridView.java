/*
 * Stand-in for the host's grid view for use inside scrolling lists: it does not scroll itself but
 * measures tall enough to show all its rows.
 */
package com.jingdong.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class JDGridView extends GridView {

    public JDGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
