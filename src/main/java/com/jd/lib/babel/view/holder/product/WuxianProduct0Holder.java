/*
 * Endless-scroll big image floor. newView returns a ProductWuXianBigImageView with the big image
 * layout and the shangpin_wuxianxiala key, and binding stays with FloorHolder.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.ProductWuXianBigImageView;

/**
 * 无限下拉 shangpin_wuxianxiala_0（大图）：ProductWuXianBigImageView
 */
public final class WuxianProduct0Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new ProductWuXianBigImageView(context, R.layout.babel_shangpin_wuxian_big_img, "shangpin_wuxianxiala");
    }
}
