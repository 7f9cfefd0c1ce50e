/*
 * Row of tabs that share one background template and have a single selected child. Each child gets
 * its own copy of the template, made from its constant state.
 */
package com.jd.lib.babel.view.view.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可横向滚动的 tab 行：统一设置各 tab 的背景，并标出选中的 tab
 */
public class ScrollTabsContainer extends LinearLayout {

    private Drawable itemBackground;

    public ScrollTabsContainer(Context context) {
        this(context, null);
    }

    public ScrollTabsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 各 tab 的背景，null 为无背景；之后加入的 tab 也使用
     */
    public final void setItemBackground(Drawable background) {
        itemBackground = background;
        for (int i = 0; i < getChildCount(); i++) {
            applyBackground(getChildAt(i));
        }
    }

    private void applyBackground(View child) {
        // 同一个 Drawable 不能给多个 view 共用
        child.setBackgroundDrawable(itemBackground == null || itemBackground.getConstantState() == null
                ? itemBackground : itemBackground.getConstantState().newDrawable());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A null background is not applied to new children, but setItemBackground(null) does clear
        // the existing ones.
        if (itemBackground != null) {
            applyBackground(child);
        }
    }

    public final void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside the range deselects every child.
            getChildAt(i).setSelected(i == index);
        }
    }
}
