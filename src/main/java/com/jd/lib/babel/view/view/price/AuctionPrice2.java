/*
 * Auction price for one-column cards, using the horizontal layout of AuctionPrice. Its added
 * setPriceVisibility only changes this view's own visibility.
 */
package com.jd.lib.babel.view.view.price;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 一列卡片的拍卖价格：同 AuctionPrice，显隐通过 setPriceVisibility
 */
public class AuctionPrice2 extends AuctionPrice {

    public AuctionPrice2(Context context) {
        this(context, null);
    }

    public AuctionPrice2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPriceVisibility(int visibility) {
        setVisibility(visibility);
    }
}
