/*
 * Handles taps on a product listed under a shop: reports with the shop floor's ids, then opens
 * detail through ProductClickListener.openProduct.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.lib.babel.model.entity.personal.ProductData;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 店铺下挂商品点击：按店铺楼层的页面信息上报，打开商品详情
 */
final class ShopProductClickListener implements View.OnClickListener {
    final BabelShopProduct1Col productView;
    final ProductData product;
    final ShopEntity shop;

    ShopProductClickListener(BabelShopProduct1Col productView, ProductData product, ShopEntity shop) {
        this.productView = productView;
        this.product = product;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        if (product == null) {
            return;
        }
        // Activity and page ids come from shop while srv comes from the product; shop must be
        // non-null whenever product is.
        JDMtaUtils.onClick(productView.getContext(), "Babel_ShopProduct", shop.p_activityId, product.srv, shop.p_pageId);
        ProductClickListener.openProduct(productView.getContext(), product.skuId, product.pictureUrl, product.name);
    }
}
