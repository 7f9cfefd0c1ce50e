/*
 * Countdown listener for a pending coupon. Ticks are ignored. On finish it sets status 0 and shows
 * the receive button, but only if the view still holds a coupon that isNotStarted reports as
 * pending.
 */
package com.jd.lib.babel.view.view.coupon;

import com.jd.lib.babel.common.utils.countdown.CountDownTask;

/**
 * 未开始的券倒计时结束：券变为可领取，按钮换成"立即领取"
 */
final class AutoNewCountDownListener implements CountDownTask.CountDownListener {
    final BabelCouponAutoNewView couponView;

    AutoNewCountDownListener(BabelCouponAutoNewView couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (couponView.coupon != null && couponView.isNotStarted()) {
            couponView.coupon.status = 0;
            couponView.showReceiveButton();
        }
    }
}
