/*
 * Handles a product tap in the horizontal guide. It opens the product detail page for the
 * product's skuId, then sends a "Babel_ShoppingGuide" click event with the product's srv value;
 * the guide and page arguments are not used.
 */
package com.jd.lib.babel.view.view.floor;

import com.jd.lib.babel.model.entity.GuideEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.view.adapter.GuideAdapter;
import com.jingdong.common.deeplinkhelper.DeepLinkProductDetailHelper;

/**
 * 导购页中商品的点击：打开商品详情并上报
 */
final class GuideAdapterListener implements GuideAdapter.OnGuideClickListener {
    final BabelHorizontalGuideView view;

    GuideAdapterListener(BabelHorizontalGuideView view) {
        this.view = view;
    }

    @Override
    public void onGuideClick(GuideEntity guide, ProductEntity product, int page) {
        DeepLinkProductDetailHelper.startProductDetail(view.getContext(), product.skuId, null);
        BabelHorizontalGuideView.sendClickMta(view, "Babel_ShoppingGuide", product.srv);
    }
}
