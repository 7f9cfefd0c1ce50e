/*
 * Bitmap callback for the SKU-style background image: once the image loads, the gradient
 * background on bgView is dropped so the picture shows alone; on failure nothing changes and the
 * gradient stays as the base.
 */
package com.jd.lib.babel.view.view.coupon;

import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jingdong.common.utils.BitmapKit;

/**
 * SKU 样式的底图加载成功后去掉下面的渐变色；失败时保留渐变色作底
 */
final class CouponImageLoadListener implements BitmapKit.BitmapCallback {
    final BabelCouponAutoView couponView;
    final SimpleDraweeView bgView;

    CouponImageLoadListener(BabelCouponAutoView couponView, SimpleDraweeView bgView) {
        this.couponView = couponView;
        this.bgView = bgView;
    }

    @Override
    public void success(Bitmap bitmap) {
        bgView.setBackgroundDrawable(null);
    }

    @Override
    public void fail(Throwable throwable) {
    }
}
