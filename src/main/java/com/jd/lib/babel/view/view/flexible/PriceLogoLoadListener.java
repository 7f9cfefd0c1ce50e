/*
 * Same sizing and failure rules as PriceIconLoadListener, but layout sends the result to the price
 * view's logo instead of its icon.
 */
package com.jd.lib.babel.view.view.flexible;

import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 价格文字后的 logo 加载后按图片比例定尺寸，同价格图标；失败时收起
 */
final class PriceLogoLoadListener extends PriceIconLoadListener {

    PriceLogoLoadListener(FlexiblePriceView4 priceView, ProductEntity product) {
        super(priceView, product);
    }

    @Override
    void layout(int width, int height) {
        priceView.layoutLogo(width, height);
    }
}
