package com.jd.lib.babel.view.view.flexible;

import android.graphics.Bitmap;

import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.common.utils.BitmapKit;

/**
 * 价格文字后的 logo 加载后按图片比例定尺寸：高度按价格类型或样式算出；失败时收起
 */
final class PriceLogoLoadListener implements BitmapKit.BitmapCallback {
    final FlexiblePriceView4 priceView;
    final ProductEntity product;

    PriceLogoLoadListener(FlexiblePriceView4 priceView, ProductEntity product) {
        this.priceView = priceView;
        this.product = product;
    }

    @Override
    public void success(Bitmap bitmap) {
        if (bitmap == null || bitmap.getHeight() == 0) {
            return;
        }
        int h = FlexiblePriceView4.calculateImageSize(priceView, product, 20);
        priceView.layoutLogo(h * bitmap.getWidth() / bitmap.getHeight(), h);
    }

    @Override
    public void fail(Throwable throwable) {
        priceView.layoutLogo(0, 0);
    }
}
