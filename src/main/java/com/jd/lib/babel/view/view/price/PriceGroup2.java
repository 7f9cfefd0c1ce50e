/*
 * Holds the four price views of a one-column card. It has no binding logic, so the card code
 * decides which view to show and binds it.
 */
package com.jd.lib.babel.view.view.price;

import com.jd.lib.babel.view.view.flexible.FlexiblePriceView4;

/**
 * 一列卡片的四种价格视图，同时只展示其一，由卡片决定
 */
public final class PriceGroup2 {
    public final PutongPriceView putongPrice;
    public final FlexiblePriceView4 priceLabel;
    public final SkuLouPrice skuLouPrice;
    public final AuctionPrice2 auctionPrice;

    public PriceGroup2(PutongPriceView putongPrice, FlexiblePriceView4 priceLabel, SkuLouPrice skuLouPrice, AuctionPrice2 auctionPrice) {
        this.putongPrice = putongPrice;
        this.priceLabel = priceLabel;
        this.skuLouPrice = skuLouPrice;
        this.auctionPrice = auctionPrice;
    }
}
