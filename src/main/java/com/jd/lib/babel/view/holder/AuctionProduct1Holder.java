/*
 * Auction product rows drawn by the generic floor view, one product per row, with
 * Babel_AuctionProduct clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 竞拍商品（product_auction_1）：每行一个商品
 */
public class AuctionProduct1Holder extends PlainFloorHolder {

    public AuctionProduct1Holder(String style) {
        super(style, R.layout.babel_auction_product_view, 1, "Babel_AuctionProduct");
    }
}
