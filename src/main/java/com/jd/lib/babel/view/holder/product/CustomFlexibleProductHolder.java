/*
 * Creates a new FlexibleStyleLayout whenever the base holder needs a view, keeping the style
 * passed in, so both listed styles share one view class while binding is inherited from
 * FloorHolder.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.flexible.FlexibleStyleLayout;

/**
 * 灵动商品 custom_product_flexible_1/2（_2 一行两个）：FlexibleStyleLayout
 */
public final class CustomFlexibleProductHolder extends FloorHolder {

    public CustomFlexibleProductHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new FlexibleStyleLayout(context);
    }
}
