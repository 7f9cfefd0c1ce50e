/*
 * Claim-result callback for BabelCouponAutoView. Success marks the coupon received and swaps in
 * the received state. Failures with the login or PLUS codes open the matching dialog built by the
 * view; the rest show a toast, after redrawing the state for already-received and sold-out
 * replies. showState maps the coupon status to the view's state method and then refreshes the
 * flexible coupon view.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 领券结果：按券的新状态换上状态角标，未登录/PLUS 的拒绝弹对应引导，其余提示服务端文案
 */
final class CouponPresenterListener implements CouponCallback {
    final BabelCouponAutoView couponView;

    CouponPresenterListener(BabelCouponAutoView couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onSuccess(CouponEntity coupon, String message) {
        Context context = couponView.getContext();
        // Today-received (3) stays as is; anything else becomes received (1).
        if (coupon.status != 3) {
            coupon.status = 1;
        }
        showState(couponView);
        ToastUtils.showToastInCenter(context, (byte) 2,
                TextUtils.isEmpty(message) ? context.getString(R.string.babel_coupon_success) : message, 0);
    }

    @Override
    public void onFailure(CouponEntity coupon, String code, String message) {
        Context context = couponView.getContext();
        // Each guide code shows its dialog and returns, so no toast appears on top of it.
        if (CODE_NOT_LOGIN.equals(code)) {
            couponView.createLoginDialog().show();
            return;
        }
        if (CODE_NEED_PLUS.equals(code)) {
            couponView.createOpenPlusDialog().show();
            return;
        }
        if (CODE_PLUS_EXPIRED.equals(code)) {
            couponView.createPlusDialog().show();
            return;
        }
        // Status is not changed here; showState redraws the status the coupon already holds and
        // does nothing for statuses outside 1 to 4.
        if (CODE_RECEIVED.equals(code) || CODE_SOLD_OUT.equals(code)) {
            showState(couponView);
        }
        ToastUtils.showToastInCenter(context, (byte) 1,
                TextUtils.isEmpty(message) ? context.getString(R.string.babel_coupon_trylater) : message, 0);
    }

    // 已领取/已抢光的券换上对应状态
    static void showState(BabelCouponAutoView couponView) {
        switch (couponView.coupon.status) {
            case 1:
                couponView.showReceivedState();
                break;
            case 2:
                couponView.showCompletedState();
                break;
            case 3:
                couponView.showTodayReceivedState();
                break;
            case 4:
                couponView.showTodayCompletedState();
                break;
            default:
                return;
        }
        // Reached only after one of the four state calls, e.g. status 2 runs showCompletedState
        // then refreshFlexibleView; other statuses refresh nothing.
        couponView.refreshFlexibleView();
    }
}
