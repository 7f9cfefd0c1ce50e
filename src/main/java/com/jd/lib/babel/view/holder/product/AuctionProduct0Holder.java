/*
 * Configures the shared plain floor layout with the given style, a count of 1 and its name string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 竞拍商品 product_auction_0：无专用view，朴素商品卡片
 */
public final class AuctionProduct0Holder extends PlainFloorHolder {

    public AuctionProduct0Holder(String style) {
        super(style, R.layout.babel_plain_floor, 1, "Babel_CommonDetails");
    }
}
