/*
 * Handles the find-same button on a waterfall product card. It delegates to
 * LookSameClickListener.lookSimilar with the flag set to true and the waterfall event id. Its only
 * difference from the find-similar handler is that flag.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 瀑布流样式商品卡片（showBuyCar 配置的按钮）的"找同款"：按瀑布流的事件上报后打开列表页
 */
final class WuXianLookSameClickListener implements View.OnClickListener {
    final ProductWuXianBigImageView cardView;
    final ProductEntity product;

    WuXianLookSameClickListener(ProductWuXianBigImageView cardView, ProductEntity product) {
        this.cardView = cardView;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        LookSameClickListener.lookSimilar(cardView, product, true, "Babel_FallsSimilar");
    }
}
