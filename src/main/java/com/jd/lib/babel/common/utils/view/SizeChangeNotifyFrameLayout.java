/*
 * FrameLayout that only forwards its two constructors, so it can be inflated from XML with or
 * without a default style attribute; it adds no behavior itself.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 页面根布局：尺寸变化由子类（BabelModuleLayout）处理
 */
public class SizeChangeNotifyFrameLayout extends FrameLayout {

    public SizeChangeNotifyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeChangeNotifyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
