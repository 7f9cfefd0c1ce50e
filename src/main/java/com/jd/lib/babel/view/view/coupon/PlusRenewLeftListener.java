/*
 * Left button of the renew-PLUS dialog of BabelCouponAutoView: it only dismisses the dialog and
 * leaves the coupon and its state unchanged.
 */
package com.jd.lib.babel.view.view.coupon;

import android.view.View;

import com.jingdong.common.ui.JDDialog;

/**
 * 续费PLUS引导弹窗左键：关闭
 */
final class PlusRenewLeftListener implements View.OnClickListener {
    final BabelCouponAutoView couponView;
    final JDDialog dialog;

    PlusRenewLeftListener(BabelCouponAutoView couponView, JDDialog dialog) {
        this.couponView = couponView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
