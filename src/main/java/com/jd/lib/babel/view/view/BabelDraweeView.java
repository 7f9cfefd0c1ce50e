/*
 * A Fresco SimpleDraweeView that passes each new height to one optional listener whenever the
 * view's size changes.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class BabelDraweeView extends SimpleDraweeView {
    public BabelDraweeView(Context context) {
        super(context);
    }

    public BabelDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SizeChangeListener sizeListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the new height reaches the listener, after super has run; width and the old size
        // are dropped, and with no listener nothing is called.
        if (sizeListener != null) {
            sizeListener.onHeightChanged(h);
        }
    }

    public final void setSizeListener(SizeChangeListener sizeListener) {
        // Holds a single listener, so a later call replaces the earlier one and null turns the
        // callbacks off.
        this.sizeListener = sizeListener;
    }

    public interface SizeChangeListener {
        void onHeightChanged(int height);
    }
}
