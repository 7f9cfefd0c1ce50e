/*
 * Forwards a tap on the product picture to the coupon view itself, only while that view is
 * clickable, so both share one click path.
 */
package com.jd.lib.babel.view.view.coupon;

import android.view.View;

/**
 * 点商品图与点整张券相同：交给券当前的点击处理
 */
final class SkuPicClickListener implements View.OnClickListener {
    final BabelCouponAutoView couponView;

    SkuPicClickListener(BabelCouponAutoView couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onClick(View v) {
        if (couponView.isClickable()) {
            couponView.performClick();
        }
    }
}
