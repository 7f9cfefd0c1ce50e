/*
 * Handles the price-drop reminder button: always reports the tap, then either starts login or asks
 * the card to send the reminder request with the product's skuId and current price.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 降价提醒按钮：上报；未登录先去登录，已登录按当前价设置降价提醒
 */
final class ReducePriceClickListener implements View.OnClickListener {
    final ProductPuTongReducePriceView cardView;
    final ProductEntity product;

    ReducePriceClickListener(ProductPuTongReducePriceView cardView, ProductEntity product) {
        this.cardView = cardView;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The report is sent before the login check, so taps from logged-out users are counted
        // too; product must be non-null here.
        JDMtaUtils.onClick(cardView.getContext(), "Babel_PriceReduce", product.p_activityId, product.srv, product.p_pageId);
        if (!LoginUserBase.hasLogin()) {
            BabelContextUtils.startLogin(cardView.getContext());
            return;
        }
        // 期望价格取当前价：低于当前价时提醒
        cardView.sendPriceReduceNotify(product.skuId, product.getpPrice());
    }
}
