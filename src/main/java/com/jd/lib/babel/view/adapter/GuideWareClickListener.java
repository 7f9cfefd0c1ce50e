/*
 * Forwards a click on one product of a guide page to the GuideAdapter's listener. It passes along
 * the guide, product and page captured at construction, and drops the click while the adapter has
 * no listener.
 */
package com.jd.lib.babel.view.adapter;

import android.view.View;

import com.jd.lib.babel.model.entity.GuideEntity;
import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 导购页里商品的点击，交给 GuideAdapter 的监听方
 */
final class GuideWareClickListener implements View.OnClickListener {
    final GuideAdapter adapter;
    final GuideEntity guide;
    final ProductEntity product;
    final int page;

    GuideWareClickListener(GuideAdapter adapter, GuideEntity guide, ProductEntity product, int page) {
        this.adapter = adapter;
        this.guide = guide;
        this.product = product;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time rather than captured in the constructor, so a
        // listener set on the adapter after this object was created still receives the click.
        if (adapter.listener != null) {
            adapter.listener.onGuideClick(guide, product, page);
        }
    }
}
