/*
 * Handles a tap on a product card's coupon bar. It reads the card's entity at click time and
 * reports the click with the coupon's cpId. It then follows the coupon's jump when that jump has a
 * non-empty des, and otherwise opens the product detail. Nothing happens when the entity is null
 * or isCouponInfoLegal rejects its couponInfo.
 */
package com.jd.lib.babel.view.view;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 商品卡片的优惠券条点击：上报（jud 为券 id）后按券的跳转去用券；券无跳转时打开商品详情
 */
final class CouponClickListener implements View.OnClickListener {
    final ProductPuTongBigImageView cardView;

    CouponClickListener(ProductPuTongBigImageView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        ProductEntity product = cardView.entity;
        if (product == null || !CouponEntity.isCouponInfoLegal(product.couponInfo)) {
            return;
        }
        CouponEntity coupon = product.couponInfo;
        ProductPuTongBigImageView.sendClickMta(cardView, "Babel_CommonCoupon", coupon.cpId);
        if (coupon.jumpGd != null && !TextUtils.isEmpty(coupon.jumpGd.des)) {
            BabelParamUtils.handleJump(cardView.getContext(), coupon.jumpGd);
        } else {
            ProductClickListener.openProduct(cardView.getContext(), product.skuId, product.pictureUrl, product.name);
        }
    }
}
