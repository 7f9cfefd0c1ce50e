/*
 * Creates a new FlexibleStyleRow whenever the base holder needs a view, keeping the style passed
 * in, while binding is inherited from FloorHolder unchanged.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.flexible.FlexibleStyleRow;

/**
 * 灵动商品 basement_2（一行三个）：FlexibleStyleRow
 */
public final class Basement2Holder extends FloorHolder {

    public Basement2Holder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new FlexibleStyleRow(context);
    }
}
