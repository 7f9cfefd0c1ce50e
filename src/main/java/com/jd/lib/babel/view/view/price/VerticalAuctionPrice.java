/*
 * Builds an AuctionPrice that passes VERTICAL to its parent's three-argument constructor. It adds
 * no behavior of its own.
 */
package com.jd.lib.babel.view.view.price;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖排的拍卖价格：价签和价格一行，出价次数在下一行
 */
public class VerticalAuctionPrice extends AuctionPrice {

    public VerticalAuctionPrice(Context context) {
        this(context, null);
    }

    public VerticalAuctionPrice(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL);
    }
}
