/*
 * Binds an auction item's current price to a TextView in a fixed red, optionally with a label in
 * front.
 */
package com.jd.lib.babel.common.utils.price;

import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 拍卖商品的当前价
 */
public final class AuctionPriceHelper {

    private static final int AUCTION_COLOR = 0xFFF0250F;

    private AuctionPriceHelper() {
    }

    public static void bindAuctionPrice(TextView view, ProductEntity product, boolean withLabel) {
        PriceUtils.setPriceText(view, product.getpPrice(), 0.625f);
        if (withLabel) {
            // When a label is wanted, the first setText is overwritten: the label and a space are
            // set, then the span-formatted price is appended so its smaller ¥ and decimals
            // survive.
            view.setText(view.getContext().getString(R.string.babel_auction_current_price) + " ");
            view.append(PriceUtils.formatPrice(product.getpPrice(), 0.625f));
        }
        view.setTextColor(AUCTION_COLOR);
    }
}
