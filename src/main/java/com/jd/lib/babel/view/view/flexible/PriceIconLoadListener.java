/*
 * Load callback for the price icon: success asks FlexiblePriceView4 for a target height and
 * derives the width from the bitmap ratio, and failure collapses the icon to 0×0. Both go through
 * layout, so a subclass can redirect the size.
 */
package com.jd.lib.babel.view.view.flexible;

import android.graphics.Bitmap;

import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.common.utils.BitmapKit;

/**
 * 价格图标加载后按图片比例定尺寸：高度按价格类型或样式算出；失败时收起
 */
class PriceIconLoadListener implements BitmapKit.BitmapCallback {
    final FlexiblePriceView4 priceView;
    final ProductEntity product;

    PriceIconLoadListener(FlexiblePriceView4 priceView, ProductEntity product) {
        this.priceView = priceView;
        this.product = product;
    }

    @Override
    public void success(Bitmap bitmap) {
        // A null or zero-height bitmap leaves the size unchanged, unlike a failure.
        if (bitmap == null || bitmap.getHeight() == 0) {
            return;
        }
        int h = FlexiblePriceView4.calculateImageSize(priceView, product, 20);
        // Example: h 30 and a 60×20 bitmap give a 90×30 icon.
        layout(h * bitmap.getWidth() / bitmap.getHeight(), h);
    }

    @Override
    public void fail(Throwable throwable) {
        layout(0, 0);
    }

    void layout(int width, int height) {
        priceView.layoutIcon(width, height);
    }
}
