/*
 * Applies the result of a follow-for-gift request to the shop's coupon view. Success updates the
 * button with status 2 and the shop's hasFollowed value, then toasts any message; not-logged-in
 * opens the login dialog; other failures toast the message or the network-error text.
 */
package com.jd.lib.babel.view.view;

import android.text.TextUtils;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jd.lib.babel.presenter.request.ShopGiftCouponRequest;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 关注有礼的结果：成功即已关注（本地记为 LOCAL_Y，按钮显示"关注成功"）；未登录弹登录引导
 */
final class ShopGiftCouponCallback implements ShopGiftCouponRequest.Callback {
    final BabelShopOneCouponView shopView;

    ShopGiftCouponCallback(BabelShopOneCouponView shopView) {
        this.shopView = shopView;
    }

    @Override
    public void onSuccess(ShopEntity shop, String message) {
        // 请求已把 hasFollowed 记为 LOCAL_Y 并填好 giftDiscount
        shopView.couponView.updateStatus(2, shop.hasFollowed);
        // Success with an empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToastInCenter(shopView.getContext(), message, 0);
        }
    }

    @Override
    public void onFailure(ShopEntity shop, String code, String message) {
        if (CouponCallback.CODE_NOT_LOGIN.equals(code)) {
            shopView.createLoginDialog().show();
            return;
        }
        ToastUtils.showToastInCenter(shopView.getContext(),
                TextUtils.isEmpty(message) ? shopView.getContext().getString(R.string.babel_network_error) : message, 0);
    }
}
