/*
 * Right button of the renew-PLUS dialog: dismisses the dialog, then calls the static
 * BabelCouponAutoView.jump with the view's context; the claim is not retried afterwards.
 */
package com.jd.lib.babel.view.view.coupon;

import android.view.View;

import com.jingdong.common.ui.JDDialog;

/**
 * 续费PLUS引导弹窗右键：关闭并打开会员页
 */
final class PlusRenewRightListener implements View.OnClickListener {
    final BabelCouponAutoView couponView;
    final JDDialog dialog;

    PlusRenewRightListener(BabelCouponAutoView couponView, JDDialog dialog) {
        this.couponView = couponView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BabelCouponAutoView.jump(couponView.getContext());
    }
}
