/*
 * Endless-scroll flexible floor. newView returns a FlexibleStyleLayout and binding stays with
 * FloorHolder. The style passed in goes to the FloorHolder constructor, so one class can back
 * several style keys.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.flexible.FlexibleStyleLayout;

/**
 * 无限下拉灵动商品 shangpin_wuxianxiala_flexible_0/1-4：FlexibleStyleLayout
 */
public final class WuxianFlexibleProductHolder extends FloorHolder {

    public WuxianFlexibleProductHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new FlexibleStyleLayout(context);
    }
}
