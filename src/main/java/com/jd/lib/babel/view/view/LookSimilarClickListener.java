/*
 * Find-similar tap. It follows the same flow as find-same but passes sameStyle false, so jud is 2
 * and the similar list opens, with the event id chosen from the card's class.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * "找相似"：上报（jud 为 2）后经宿主的跳转打开相似商品列表
 */
final class LookSimilarClickListener implements View.OnClickListener {
    final View cardView;
    final ProductEntity product;

    LookSimilarClickListener(View cardView, ProductEntity product) {
        this.cardView = cardView;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        LookSameClickListener.lookSimilar(cardView, product, false, LookSameClickListener.eventIdOf(cardView));
    }
}
