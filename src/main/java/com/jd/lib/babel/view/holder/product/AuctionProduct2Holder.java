package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 竞拍商品 product_auction_2：无专用view，朴素商品卡片（横排）
 */
public final class AuctionProduct2Holder extends FloorHolder {

    public AuctionProduct2Holder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_product_auction_frame, "Babel_CommonDetails");
    }
}
