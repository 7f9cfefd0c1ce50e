/*
 * Button handler for the image-coupon guide dialog. Every button first dismisses the dialog; the
 * action fixed when the dialog was built then decides whether to start login, open the PLUS page,
 * or do nothing. As a Runnable it replays the coupon click once login succeeds.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.view.View;

import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.common.utils.JumpUtils;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.ui.JDDialog;

/**
 * 券图楼层引导弹窗的按钮：关闭；去登录(登录后重新点券)；去开通或续费 PLUS
 */
final class CouponItemDialogListener implements View.OnClickListener, Runnable {
    /**
     * Action codes shared with CouponItemCallback and CouponItemView.createGuideDialog; CLOSE is
     * the left button and also the fallback.
     */
    static final int CLOSE = 0;
    static final int LOGIN = 1;
    static final int PLUS_OPEN = 2;
    static final int PLUS_RENEW = 3;

    final CouponItemView itemView;
    final JDDialog dialog;
    final int action;

    CouponItemDialogListener(CouponItemView itemView, JDDialog dialog, int action) {
        this.itemView = itemView;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Context context = itemView.getContext();
        if (action == LOGIN) {
            if (context instanceof BaseActivity) {
                // Only a BaseActivity can register this runnable to run after login; other
                // contexts just open login with no automatic retry.
                LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) context, this);
            } else {
                BabelContextUtils.startLogin(context);
            }
        } else if (action == PLUS_OPEN || action == PLUS_RENEW) {
            JumpUtils.jump(context);
        }
    }

    // 登录成功后重新点券
    @Override
    public void run() {
        itemView.performClick();
    }
}
