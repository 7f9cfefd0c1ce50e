/*
 * Click handler for received coupons of the free_coupon_0_0 and 0_1 templates: with jump data it
 * reuses CouponViewClickListener.toUse, otherwise it shows a received toast.
 */
package com.jd.lib.babel.view.view.coupon;

import android.view.View;

import com.jd.lib.babel.R;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * free_coupon_0_0/0_1 已领取的券：有跳转描述时去使用，否则提示已领取
 */
final class TemplateClickListener implements View.OnClickListener {
    final BabelCouponAutoView couponView;

    TemplateClickListener(BabelCouponAutoView couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onClick(View v) {
        if (couponView.hasJumpDescription()) {
            CouponViewClickListener.toUse(couponView);
        } else {
            // Status 3 gets the received-today text; every other status gets the plain received
            // text.
            int text = couponView.coupon.status == 3 ? R.string.babel_coupon_today_has_received : R.string.babel_coupon_has_received;
            ToastUtils.showToastInCenter(couponView.getContext(), (byte) 1, couponView.getContext().getString(text), 0);
        }
    }
}
