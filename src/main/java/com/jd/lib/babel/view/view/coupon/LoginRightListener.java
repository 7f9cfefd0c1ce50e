/*
 * Right button of the BabelCouponAutoView login dialog: it dismisses the dialog and starts login,
 * and as a Runnable it replays the coupon click after a successful login.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.view.View;

import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.ui.JDDialog;

/**
 * 登录引导弹窗右键：关闭并去登录，登录后再点一次券(重新领取)
 */
final class LoginRightListener implements View.OnClickListener, Runnable {
    final BabelCouponAutoView couponView;
    final JDDialog dialog;

    LoginRightListener(BabelCouponAutoView couponView, JDDialog dialog) {
        this.couponView = couponView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Context context = couponView.getContext();
        // Only a BaseActivity can run this object after login; elsewhere login opens without a
        // retry.
        if (context instanceof BaseActivity) {
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) context, this);
        } else {
            BabelContextUtils.startLogin(context);
        }
    }

    // 登录成功后
    @Override
    public void run() {
        // The retry checks the view's current clickability, so a coupon that became unclickable
        // meanwhile is not claimed again.
        if (couponView.isClickable()) {
            couponView.performClick();
        }
    }
}
