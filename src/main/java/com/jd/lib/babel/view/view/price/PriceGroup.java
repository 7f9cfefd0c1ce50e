/*
 * Picks one of three price views for a product card and hides the others. bind tries the floor
 * price first (jdPrice 3 plus a floor price according to PriceUtils), then the auction price when
 * product.auction is set, and otherwise the ordinary price. show hides all four views before the
 * chosen one is bound, so the custom price label appears only when the ordinary branch turns it
 * back on.
 */
package com.jd.lib.babel.view.view.price;

import android.view.View;

import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.view.view.flexible.FlexiblePriceView4;

/**
 * 大图卡片的价格：楼层价（jdPrice 为 3 且有原价）、拍卖价、普通价三选一；
 * 价格类型大于 10000 时普通价只展示主价格，旁边加自定义价签
 */
public final class PriceGroup {
    public final PutongPriceView priceView;
    public final FlexiblePriceView4 priceLabel;
    public final SkuLouPrice skuLouPrice;
    public final AuctionPrice auctionPrice;

    public PriceGroup(PutongPriceView priceView, FlexiblePriceView4 priceLabel, SkuLouPrice skuLouPrice, AuctionPrice auctionPrice) {
        this.priceView = priceView;
        this.priceLabel = priceLabel;
        this.skuLouPrice = skuLouPrice;
        this.auctionPrice = auctionPrice;
    }

    /**
     * vertical 为 true 时普通价的副价格排在主价格下方（template 为卡片模板，价格不随它变化）
     */
    public void bind(ProductEntity product, String template, boolean vertical) {
        // Orientation is set on every bind, even when another view wins, so the ordinary view
        // never keeps a stale layout.
        priceView.setOrientation(vertical ? PriceView.VERTICAL : PriceView.HORIZONTAL);
        if (product.getJdPrice() == 3 && PriceUtils.hasSkuLouPrice(product)) {
            show(skuLouPrice);
            skuLouPrice.bindData(product);
        } else if (product.auction != null) {
            show(auctionPrice);
            auctionPrice.bindData(product);
        } else {
            show(priceView);
            priceView.bindData(product);
            // Example: for jdPrice 10001 the ordinary view shows only the main price and the label
            // sits beside it. With no label view this step is skipped.
            if (product.getJdPrice() > 10000 && priceLabel != null) {
                priceView.setDisplayMode(PutongPriceView.MODE_MAIN_ONLY);
                priceLabel.setVisibility(View.VISIBLE);
                priceLabel.bindData(product);
            }
        }
    }

    /**
     * Only the passed view stays visible, and the label is always hidden here.
     */
    private void show(View shown) {
        priceView.setVisibility(shown == priceView ? View.VISIBLE : View.GONE);
        skuLouPrice.setVisibility(shown == skuLouPrice ? View.VISIBLE : View.GONE);
        auctionPrice.setVisibility(shown == auctionPrice ? View.VISIBLE : View.GONE);
        if (priceLabel != null) {
            priceLabel.setVisibility(View.GONE);
        }
    }
}
