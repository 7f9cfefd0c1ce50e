/*
 * Receives the claim result for one coupon of an image-coupon floor and updates its
 * CouponItemView. Success marks the coupon received, redraws the badge and shows a centered toast.
 * Failure maps the server code to a guide-dialog action and falls back to login or to a toast with
 * the server message or a default text.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jingdong.common.ui.JDDialog;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 券图楼层的领券结果：换状态角标；未登录、PLUS 的拒绝弹引导，其余提示服务端文案
 */
final class CouponItemCallback implements CouponCallback {
    final CouponItemView itemView;

    CouponItemCallback(CouponItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onSuccess(CouponEntity coupon, String message) {
        // Status 3 (received today) is kept so the today badge stays; any other status becomes 1,
        // received.
        if (coupon.status != 3) {
            coupon.status = 1;
        }
        itemView.updateState();
        Context context = itemView.getContext();
        ToastUtils.showToastInCenter(context, (byte) 2,
                TextUtils.isEmpty(message) ? context.getString(R.string.babel_coupon_success) : message, 0);
    }

    @Override
    public void onFailure(CouponEntity coupon, String code, String message) {
        Context context = itemView.getContext();
        // Maps the failure code to a dialog action; any other code gives CLOSE and goes straight
        // to the toast.
        int action = CODE_NOT_LOGIN.equals(code) ? CouponItemDialogListener.LOGIN
                : CODE_NEED_PLUS.equals(code) ? CouponItemDialogListener.PLUS_OPEN
                : CODE_PLUS_EXPIRED.equals(code) ? CouponItemDialogListener.PLUS_RENEW : CouponItemDialogListener.CLOSE;
        if (action != CouponItemDialogListener.CLOSE) {
            JDDialog dialog = itemView.createGuideDialog(action);
            if (dialog != null) {
                dialog.show();
                return;
            }
            // With no guide text for login the user is still sent to login; a PLUS case without
            // guide text falls through to the toast.
            if (action == CouponItemDialogListener.LOGIN) {
                BabelContextUtils.startLogin(context);
                return;
            }
        }
        // Status is not changed on failure; this only redraws the badge for the status the coupon
        // already has.
        itemView.updateState();
        ToastUtils.showToastInCenter(context, (byte) 1,
                TextUtils.isEmpty(message) ? context.getString(R.string.babel_coupon_trylater) : message, 0);
    }
}
