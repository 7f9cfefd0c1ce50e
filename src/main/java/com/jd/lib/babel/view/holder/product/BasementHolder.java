/*
 * Creates a new FlexibleStyleLayout whenever the base holder needs a view, keeping the style
 * passed in for each listed style, while binding is inherited from FloorHolder.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.flexible.FlexibleStyleLayout;

/**
 * 灵动商品 basement_0/1、组合楼层 ttt_basement_1：FlexibleStyleLayout
 */
public final class BasementHolder extends FloorHolder {

    public BasementHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new FlexibleStyleLayout(context);
    }
}
