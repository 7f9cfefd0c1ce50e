/*
 * Turns a receive request's result into UI. On success the coupon's status is updated in place and
 * showState redraws the button. On failure the error code picks between login, the member page, or
 * a redraw. Every path except the not-logged-in one ends with a centered toast, using the server
 * message or a local fallback string.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.common.utils.JumpUtils;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 领券结果：按券的新状态换按钮；未登录去登录，PLUS 专享或过期打开会员页，其余提示服务端文案
 */
final class AutoNewCouponCallback implements CouponCallback {
    final BabelCouponAutoNewView couponView;

    AutoNewCouponCallback(BabelCouponAutoNewView couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onSuccess(CouponEntity coupon, String message) {
        Context context = couponView.getContext();
        // Status 3 is left as it is, so a coupon already reported as received today keeps its
        // daily state. Any other status becomes 1.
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
        // The not-logged-in case opens login and returns before any toast is shown.
        if (CODE_NOT_LOGIN.equals(code)) {
            BabelContextUtils.startLogin(context);
            return;
        }
        // The two PLUS codes open the member page without redrawing the button. All other failures
        // redraw from the coupon's current status.
        if (CODE_NEED_PLUS.equals(code) || CODE_PLUS_EXPIRED.equals(code)) {
            JumpUtils.jump(context);
        } else {
            showState(couponView);
        }
        ToastUtils.showToastInCenter(context, (byte) 1,
                TextUtils.isEmpty(message) ? context.getString(R.string.babel_coupon_trylater) : message, 0);
    }

    // 按券状态换按钮，与 bindCoupon 的对应关系相同
    static void showState(BabelCouponAutoNewView couponView) {
        // Statuses outside 1 to 4, including 0, leave the button as it is.
        switch (couponView.coupon.status) {
            case 1:
                if (couponView.isJumpGuide()) {
                    couponView.showToUseState();
                } else {
                    couponView.showReceivedState();
                }
                break;
            case 2:
                couponView.showNoCouponState();
                break;
            case 3:
                if (couponView.isJumpGuide()) {
                    couponView.showToUseState();
                } else {
                    couponView.showTodayReceivedState();
                }
                break;
            case 4:
                couponView.showTodayNoCouponState();
                break;
            default:
                break;
        }
    }
}
