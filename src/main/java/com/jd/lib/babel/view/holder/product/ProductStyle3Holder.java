/*
 * Three-per-row pre-sale and booking floor. Only newView is overridden to return a
 * BabelPreSaleProduce3Col, so binding uses FloorHolder's own bind.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelPreSaleProduce3Col;

/**
 * 预售/预约 preSaleProduct_3、bookingProduct_3（一行三个）：BabelPreSaleProduce3Col
 */
public final class ProductStyle3Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelPreSaleProduce3Col(context);
    }
}
