/*
 * Clears the drawee view's background drawable when the bitmap callback reports success. The
 * loaded bitmap itself is not applied here, and a failure leaves the view untouched.
 */
package com.jd.lib.babel.view.view.coupon;

import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jingdong.common.utils.BitmapKit;

/**
 * 底图加载成功后去掉渐变色底；失败时保留渐变色
 */
final class AutoNewBackgroundImageListener implements BitmapKit.BitmapCallback {
    final BabelCouponAutoNewView couponView;
    final SimpleDraweeView bgImage;

    AutoNewBackgroundImageListener(BabelCouponAutoNewView couponView, SimpleDraweeView bgImage) {
        this.couponView = couponView;
        this.bgImage = bgImage;
    }

    @Override
    public void success(Bitmap bitmap) {
        bgImage.setBackgroundDrawable(null);
    }

    @Override
    public void fail(Throwable throwable) {
    }
}
