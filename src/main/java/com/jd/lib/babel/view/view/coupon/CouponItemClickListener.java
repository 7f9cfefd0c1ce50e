/*
 * Handles a tap on one coupon of an image-coupon floor. The coupon's status decides the outcome:
 * received coupons jump to their use page or toast, sold-out and not-started ones only toast.
 * Every other status is tracked and claimed through CouponReceiver, whose result goes to the
 * view's shared callback. A logged-out user gets the login guide first.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.presenter.request.CouponReceiver;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.ui.JDDialog;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 券图楼层点券：已领取有跳转的去使用，已抢光、未开始提示，其余领券(未登录先引导登录)
 */
final class CouponItemClickListener implements View.OnClickListener {
    final CouponItemView itemView;

    CouponItemClickListener(CouponItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        Context context = itemView.getContext();
        // Status groups match CouponItemView.updateState: 1/3 received, 2/8 and 4 no stock,
        // 5/6/7/9 not started; any other value, e.g. 0, falls through to claiming.
        switch (itemView.coupon.status) {
            case 1:
            case 3:
                if (itemView.coupon.jumpGd != null) {
                    BabelParamUtils.execJump(context, itemView.coupon.jumpGd);
                } else {
                    toast(context, itemView.coupon.status == 3 ? R.string.babel_coupon_today_has_received : R.string.babel_coupon_has_received);
                }
                return;
            case 2:
            case 8:
                toast(context, R.string.babel_coupon_has_no_coupon);
                return;
            case 4:
                toast(context, R.string.babel_coupon_today_no_coupon);
                return;
            case 5:
            case 6:
            case 7:
            case 9:
                toast(context, R.string.babel_coupon_not_to_start);
                return;
            default:
                break;
        }
        // The click is tracked only for a claim attempt, not for the status toasts above.
        JDMtaUtils.onClick(context, CouponItemView.MODULE_NAME, itemView.floor.p_activityId, itemView.coupon.srv, itemView.floor.p_pageId);
        // Without login no request is sent; the guide dialog, when it can be built, retries this
        // click after login through CouponItemDialogListener.
        if (!LoginUserBase.hasLogin()) {
            JDDialog dialog = itemView.createGuideDialog(CouponItemDialogListener.LOGIN);
            if (dialog != null) {
                dialog.show();
            } else {
                BabelContextUtils.startLogin(context);
            }
            return;
        }
        CouponReceiver receiver = new CouponReceiver(itemView.floor.p_babelPageInfo, itemView.coupon);
        // The receiver reports to itemView.callback, so the result updates this same view.
        receiver.setCallback(itemView.callback);
        receiver.receive(context, CouponItemView.MODULE_NAME);
    }

    /**
     * Shared toast with type 1 and the given string resource.
     */
    static void toast(Context context, int text) {
        ToastUtils.showToastInCenter(context, (byte) 1, context.getString(text), 0);
    }
}
