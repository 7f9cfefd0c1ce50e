/*
 * A transparent tap area for one coupon laid over a floor image, with a status badge child on top.
 * bindData stores the coupon and floor, installs the click listener and draws the badge. The
 * click, dialog and callback helpers in this package read coupon, floor and callback directly and
 * call back into updateState and createGuideDialog. The click listener is only installed by
 * bindData, so taps before binding do nothing.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jingdong.common.ui.JDDialog;
import com.jingdong.common.ui.JDDialogFactory;

/**
 * 券图楼层上的一张券：透明的点击区域盖在楼层图上，点击领券；已领取、已抢光时盖上状态角标
 */
public class CouponItemView extends FrameLayout {
    /**
     * Module name passed both to click tracking and to CouponReceiver.receive.
     */
    static final String MODULE_NAME = "Babel_Coupon";

    private final ImageView stateBadge;
    /**
     * Set by bindData; the package helpers read these fields directly.
     */
    CouponEntity coupon;
    FloorEntity floor;
    private int styleType;
    /**
     * One callback per view, reused for every claim request this view sends.
     */
    final CouponCallback callback = new CouponItemCallback(this);

    public CouponItemView(Context context) {
        super(context);
        stateBadge = new ImageView(context);
        stateBadge.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stateBadge.setVisibility(GONE);
        addView(stateBadge);
    }

    /**
     * styleType 0：角标在右上角；其他：角标居中
     */
    public void bindData(CouponEntity coupon, FloorEntity floor, int styleType) {
        this.coupon = coupon;
        this.floor = floor;
        this.styleType = styleType;
        setContentDescription(coupon.discount);
        // The listener reads coupon at click time, so it always acts on the latest bound coupon.
        setOnClickListener(new CouponItemClickListener(this));
        updateState();
    }

    /**
     * 按券状态显示角标：1/3 已领取，2/4 已抢光，其余不显示
     */
    void updateState() {
        int badge;
        switch (coupon.status) {
            case 1:
                badge = R.drawable.babel_coupon_recieved;
                break;
            case 2:
                badge = R.drawable.babel_coupon_completed;
                break;
            case 3:
                badge = R.drawable.babel_coupon_today_recieved;
                break;
            case 4:
                badge = R.drawable.babel_coupon_today_completed;
                break;
            default:
                stateBadge.setVisibility(GONE);
                return;
        }
        // The square badge is 100 units scaled by DimenUtils, and its layout params are rebuilt on
        // each call so a styleType change takes effect.
        int size = DimenUtils.getScaledSize(100);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = styleType == 0 ? Gravity.TOP | Gravity.RIGHT : Gravity.CENTER;
        stateBadge.setLayoutParams(lp);
        stateBadge.setImageResource(badge);
        stateBadge.setVisibility(VISIBLE);
    }

    /**
     * 登录、开通PLUS、续费PLUS 引导弹窗；文案为空时返回 null
     */
    JDDialog createGuideDialog(int action) {
        // Without floor guide data there is no dialog; callers then fall back to login or a toast.
        if (floor == null || floor.p_couponGuideEntity == null) {
            return null;
        }
        String message;
        int right;
        int left;
        if (action == CouponItemDialogListener.LOGIN) {
            message = floor.p_couponGuideEntity.loginCopywrite;
            left = R.string.babel_coupon_idengtification_dialog_left;
            right = R.string.babel_coupon_idengtification_dialog_right;
        } else {
            // Any non-LOGIN action uses the PLUS texts; only PLUS_RENEW picks the renew copy and
            // button, everything else the open-PLUS ones.
            message = action == CouponItemDialogListener.PLUS_RENEW
                    ? floor.p_couponGuideEntity.plusRenewCopywrite : floor.p_couponGuideEntity.plusCopywrite;
            left = R.string.babel_coupon_plus_dialog_left;
            right = action == CouponItemDialogListener.PLUS_RENEW
                    ? R.string.babel_coupon_plus_dialog_right_renew : R.string.babel_coupon_plus_dialog_right;
        }
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        // The left button always closes; the right button carries the requested action, so a LOGIN
        // dialog retries the click after login.
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(getContext(), message,
                getResources().getString(left), getResources().getString(right));
        dialog.setOnLeftButtonClickListener(new CouponItemDialogListener(this, dialog, CouponItemDialogListener.CLOSE));
        dialog.setOnRightButtonClickListener(new CouponItemDialogListener(this, dialog, action));
        return dialog;
    }
}
