/*
 * Callback for the product image load that only changes the FlexibleImageView background; the
 * bitmap itself is never set here, and 0xFFF5F5F5 is the fill left behind on failure.
 */
package com.jd.lib.babel.view.view.flexible;

import android.graphics.Bitmap;

import com.jingdong.common.utils.BitmapKit;

/**
 * 商品图加载：成功后去掉占位底色，失败时保留浅灰占位
 */
final class FlexibleImageLoadListener implements BitmapKit.BitmapCallback {
    final FlexibleImageView imageView;

    FlexibleImageLoadListener(FlexibleImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void success(Bitmap bitmap) {
        imageView.setBackgroundDrawable(null);
    }

    @Override
    public void fail(Throwable throwable) {
        imageView.setBackgroundColor(0xFFF5F5F5);
    }
}
