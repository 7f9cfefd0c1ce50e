/*
 * Find-same tap on an infinite-feed card. It calls lookSimilar with sameStyle true, so jud is 1,
 * and uses the fixed event id Babel_InfiniteSimilar, which the find-similar listener also uses.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 无限下拉商品卡片的"找同款"：按无限下拉的事件上报后打开列表页
 */
final class InfiniteLookSameClickListener implements View.OnClickListener {
    final ProductWuXianBigImageView cardView;
    final ProductEntity product;

    InfiniteLookSameClickListener(ProductWuXianBigImageView cardView, ProductEntity product) {
        this.cardView = cardView;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        LookSameClickListener.lookSimilar(cardView, product, true, "Babel_InfiniteSimilar");
    }
}
