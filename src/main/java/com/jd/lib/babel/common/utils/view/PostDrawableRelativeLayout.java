package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 子 view 画完后再画一层 drawable（如蒙层、角标），铺满整个布局
 */
public class PostDrawableRelativeLayout extends RelativeLayout {

    private Drawable postDrawable;

    public PostDrawableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPostDrawable(Drawable drawable) {
        postDrawable = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (postDrawable != null) {
            postDrawable.setBounds(0, 0, getWidth(), getHeight());
            postDrawable.draw(canvas);
        }
    }
}
