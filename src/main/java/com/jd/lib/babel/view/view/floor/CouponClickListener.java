/*
 * Click handler for one medal coupon, holding the coupon plus the activity and page ids used for
 * tracking. With a jump it runs execJump and reports Babel_MedalCoupon with the jump's srv;
 * without one it does nothing.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.medal.MedalCouponEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 勋章券：按券的 jump 跳转（去领券页）并上报
 */
final class CouponClickListener implements View.OnClickListener {
    final BabelMedalView view;
    final MedalCouponEntity coupon;
    final String activityId;
    final String pageId;

    CouponClickListener(BabelMedalView view, MedalCouponEntity coupon, String activityId, String pageId) {
        this.view = view;
        this.coupon = coupon;
        this.activityId = activityId;
        this.pageId = pageId;
    }

    @Override
    public void onClick(View v) {
        if (coupon.jump == null) {
            return;
        }
        // execJump takes no babelId, unlike the handleJump calls of the other floor listeners.
        BabelParamUtils.execJump(view.getContext(), coupon.jump);
        JDMtaUtils.onClick(view.getContext(), "Babel_MedalCoupon", activityId, coupon.jump.getSrv(), pageId);
    }
}
