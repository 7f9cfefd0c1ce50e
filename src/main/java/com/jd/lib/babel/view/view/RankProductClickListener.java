/*
 * Handles taps on a ranking-list product: reports with the list floor's ids, then opens detail
 * through ProductClickListener.openProduct.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.personal.ProductData;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 排行榜商品点击：按榜单楼层的页面信息上报，打开商品详情
 */
final class RankProductClickListener implements View.OnClickListener {
    final BabelRankProduct1Col rankView;
    final ProductData product;
    final PicEntity pic;

    RankProductClickListener(BabelRankProduct1Col rankView, ProductData product, PicEntity pic) {
        this.rankView = rankView;
        this.product = product;
        this.pic = pic;
    }

    @Override
    public void onClick(View v) {
        if (product == null) {
            return;
        }
        // Activity and page ids come from pic while srv comes from the product; pic must be
        // non-null whenever product is.
        JDMtaUtils.onClick(rankView.getContext(), "Babel_RankList", pic.p_activityId, product.srv, pic.p_pageId);
        ProductClickListener.openProduct(rankView.getContext(), product.skuId, product.pictureUrl, product.name);
    }
}
