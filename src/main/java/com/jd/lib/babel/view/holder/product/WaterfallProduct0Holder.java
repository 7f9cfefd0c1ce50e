/*
 * Waterfall floor, style 0. Only newView is overridden to create a ProductWaterFallsBigImgView, so
 * binding uses FloorHolder's own bind.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.ProductWaterFallsBigImgView;

/**
 * 瀑布流 staggered_waterfall_flow_0：ProductWaterFallsBigImgView
 */
public final class WaterfallProduct0Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new ProductWaterFallsBigImgView(context);
    }
}
