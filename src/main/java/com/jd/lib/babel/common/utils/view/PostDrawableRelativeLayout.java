/*
 * RelativeLayout that adds no behavior of its own; its only constructor requires an explicit
 * default style attribute.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 商品楼层的根布局
 */
public class PostDrawableRelativeLayout extends RelativeLayout {

    public PostDrawableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
