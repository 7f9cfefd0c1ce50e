/*
 * Configures the auction frame layout with the given style, a count of 3 and its name string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 竞拍商品 product_auction_2：无专用view，朴素商品卡片（横排）
 */
public final class AuctionProduct2Holder extends PlainFloorHolder {

    public AuctionProduct2Holder(String style) {
        super(style, R.layout.babel_product_auction_frame, 3, "Babel_CommonDetails");
    }
}
