/*
 * Supplies a new ProductPuTongReducePriceView whenever the base holder needs a view; no style is
 * passed, and binding is inherited from FloorHolder unchanged.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.ProductPuTongReducePriceView;

/**
 * 普通商品 shangpin_putong_8（一行两个，降价提醒）：ProductPuTongReducePriceView
 */
public final class CommonProduct8Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new ProductPuTongReducePriceView(context);
    }
}
