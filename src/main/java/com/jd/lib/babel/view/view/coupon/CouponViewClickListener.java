/*
 * Click handler that opens the use page of a received coupon; toUse is static so other listeners,
 * such as TemplateClickListener, reuse the same jump and tracking.
 */
package com.jd.lib.babel.view.view.coupon;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 已领取且有跳转描述的券：点击去使用
 */
final class CouponViewClickListener implements View.OnClickListener {
    final BabelCouponAutoView couponView;

    CouponViewClickListener(BabelCouponAutoView couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onClick(View v) {
        toUse(couponView);
    }

    // 按券的 jumpGd 跳转并上报使用点击
    static void toUse(BabelCouponAutoView couponView) {
        // No coupon or no jump data means no jump and no tracking.
        if (couponView.coupon == null || couponView.coupon.jumpGd == null) {
            return;
        }
        BabelParamUtils.execJump(couponView.getContext(), couponView.coupon.jumpGd);
        // Tracking uses trackUsePageName, the floor's activity and page ids, and the jump's own
        // srv value.
        JDMtaUtils.onClick(couponView.getContext(), couponView.trackUsePageName, couponView.floorEntity.p_activityId,
                couponView.coupon.jumpGd.getSrv(), couponView.floorEntity.p_pageId);
    }
}
