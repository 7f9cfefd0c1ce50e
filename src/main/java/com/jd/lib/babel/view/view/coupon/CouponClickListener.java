/*
 * Handles a tap on a coupon in the auto coupon view. It always records the click, stops with a
 * toast for the not-started statuses, sends logged-out users to a login dialog or straight to
 * login, and otherwise sends a receive request whose result goes to couponView.presenterListener.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.floor.CouponFreeFloorEntity;
import com.jd.lib.babel.presenter.request.CouponReceiver;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 点券领取：未开始的券只提示；未登录先弹登录引导(无引导文案时直接去登录)；已登录发领券请求
 */
final class CouponClickListener implements View.OnClickListener {
    final BabelCouponAutoView couponView;
    final Context context;
    final CouponEntity coupon;
    final CouponFreeFloorEntity floor;

    CouponClickListener(BabelCouponAutoView couponView, Context context, CouponEntity coupon, CouponFreeFloorEntity floor) {
        this.couponView = couponView;
        this.context = context;
        this.coupon = coupon;
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before every check, so not-started and logged-out taps are recorded too.
        JDMtaUtils.onClick(context, couponView.trackPageName, floor.p_activityId, coupon.srv, floor.p_pageId);
        if (coupon.status == 5 || coupon.status == 6 || coupon.status == 7 || coupon.status == 9) {
            ToastUtils.showToastInCenter(context, (byte) 1, context.getString(R.string.babel_coupon_not_to_start), 0);
            return;
        }
        if (!LoginUserBase.hasLogin()) {
            // The dialog is used only when the floor's guide entity carries non-empty login copy.
            if (floor.p_couponGuideEntity != null && !TextUtils.isEmpty(floor.p_couponGuideEntity.loginCopywrite)) {
                couponView.createLoginDialog().show();
            } else {
                BabelContextUtils.startLogin(context);
            }
            return;
        }
        // Each tap builds a new receiver, so repeated taps send repeated requests.
        CouponReceiver receiver = new CouponReceiver(floor.p_babelPageInfo, coupon);
        receiver.setCallback(couponView.presenterListener);
        receiver.receive(context, couponView.trackPageName);
    }
}
