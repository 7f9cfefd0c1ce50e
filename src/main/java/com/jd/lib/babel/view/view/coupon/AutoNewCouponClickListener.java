/*
 * Routes a tap on an auto-new coupon by its status. The received statuses may jump to the coupon's
 * use target. The exhausted and not-started statuses only show a toast. Anything else, status 0
 * included, starts a receive request whose result goes to couponView.listener.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.floor.CouponFreeFloorEntity;
import com.jd.lib.babel.presenter.request.CouponReceiver;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 整张券的点击，按状态处理：可领取(0，或倒计时已过)去领券；已领取且有跳转引导去使用；
 * 已领取、已抢光、未开始只提示
 */
final class AutoNewCouponClickListener implements View.OnClickListener {
    final BabelCouponAutoNewView couponView;
    final Context context;
    final CouponEntity coupon;
    final CouponFreeFloorEntity floor;

    AutoNewCouponClickListener(BabelCouponAutoNewView couponView, Context context, CouponEntity coupon, CouponFreeFloorEntity floor) {
        this.couponView = couponView;
        this.context = context;
        this.coupon = coupon;
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        // 倒计时已过的未开始券当作可领取
        if (couponView.isNotStarted() && !couponView.isCountingDown()) {
            // The status is changed on the shared coupon object itself, so the rest of the view
            // sees it as receivable from now on.
            coupon.status = 0;
        }
        switch (coupon.status) {
            case 1:
            case 3:
                // Without a jump target, or when isJumpGuide is false, the tap falls back to a
                // received toast, which differs for status 3 and status 1.
                if (couponView.isJumpGuide() && coupon.jumpGd != null) {
                    BabelParamUtils.execJump(context, coupon.jumpGd);
                    // The use click is tracked under useModuleName with the jump target's srv,
                    // separately from the receive tracking.
                    JDMtaUtils.onClick(context, couponView.useModuleName, floor.p_activityId, coupon.jumpGd.getSrv(), floor.p_pageId);
                } else {
                    toast(coupon.status == 3 ? R.string.babel_coupon_today_has_received : R.string.babel_coupon_has_received);
                }
                break;
            case 2:
            case 8:
                toast(R.string.babel_coupon_has_no_coupon);
                break;
            case 4:
                toast(R.string.babel_coupon_today_no_coupon);
                break;
            case 5:
            case 6:
            case 7:
            case 9:
                toast(R.string.babel_coupon_not_to_start);
                break;
            // Status 0 and every status not listed above lead to a receive request.
            default:
                receive();
                break;
        }
    }

    private void receive() {
        // The click is tracked before the login check, so taps from logged-out users are recorded
        // as well.
        JDMtaUtils.onClick(context, couponView.moduleName, floor.p_activityId, coupon.srv, floor.p_pageId);
        if (!LoginUserBase.hasLogin()) {
            BabelContextUtils.startLogin(context);
            return;
        }
        CouponReceiver receiver = new CouponReceiver(floor.p_babelPageInfo, coupon);
        // The result arrives at couponView.listener, which handles it the way
        // AutoNewCouponCallback does.
        receiver.setCallback(couponView.listener);
        receiver.receive(context, couponView.moduleName);
    }

    private void toast(int text) {
        ToastUtils.showToastInCenter(context, (byte) 1, context.getString(text), 0);
    }
}
