/*
 * Applies the result of a shop coupon claim to BabelShopOneCouponView. Success refreshes the
 * coupon button and toasts; the not-logged-in code opens the login dialog, the PLUS codes open the
 * PLUS dialog, and any other failure refreshes and toasts.
 */
package com.jd.lib.babel.view.view;

import android.text.TextUtils;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 店铺券领取结果：按新状态刷新券按钮；未登录弹登录引导，PLUS 专享弹开通引导
 */
final class ShopCouponCallback implements CouponCallback {
    final BabelShopOneCouponView shopView;

    ShopCouponCallback(BabelShopOneCouponView shopView) {
        this.shopView = shopView;
    }

    @Override
    public void onSuccess(CouponEntity coupon, String message) {
        refresh(coupon);
        toast(TextUtils.isEmpty(message) ? shopView.getContext().getString(R.string.babel_coupon_receive_success) : message);
    }

    @Override
    public void onFailure(CouponEntity coupon, String code, String message) {
        // CODE_NOT_LOGIN and the PLUS codes are CouponCallback constants; the dialog cases return
        // before refresh, so the button keeps its state.
        if (CODE_NOT_LOGIN.equals(code)) {
            shopView.createLoginDialog().show();
            return;
        }
        if (CODE_NEED_PLUS.equals(code) || CODE_PLUS_EXPIRED.equals(code)) {
            shopView.createPlusDialog().show();
            return;
        }
        refresh(coupon);
        // Without a message from the server the network-error text is shown.
        toast(TextUtils.isEmpty(message) ? shopView.getContext().getString(R.string.babel_network_error) : message);
    }

    private void refresh(CouponEntity coupon) {
        // Any missing piece skips the refresh; the toast is still shown.
        if (shopView.shopEntity == null || shopView.shopEntity.p_tplConfig == null || coupon == null) {
            return;
        }
        shopView.couponView.refreshState(shopView.shopEntity.p_tplConfig.couponStyle, coupon.status);
    }

    private void toast(String text) {
        ToastUtils.showToastInCenter(shopView.getContext(), text, 0);
    }
}
