/*
 * Waterfall floor, style 1. It reuses the endless-scroll big image view and layout but passes the
 * staggered_waterfall_flow key. The style given to the constructor goes straight to FloorHolder,
 * and binding is left to it as well.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.ProductWuXianBigImageView;

/**
 * 瀑布流 staggered_waterfall_flow_1：ProductWuXianBigImageView的瀑布流样式
 */
public final class WaterfallProduct1Holder extends FloorHolder {

    public WaterfallProduct1Holder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new ProductWuXianBigImageView(context, R.layout.babel_shangpin_wuxian_big_img, "staggered_waterfall_flow");
    }
}
