/*
 * Bitmap callback for a shop's secondary image: it shows the view once a bitmap loads and hides it
 * with GONE on failure, so a failed image takes no space.
 */
package com.jd.lib.babel.view.view.floor;

import android.graphics.Bitmap;
import android.view.View;

import com.jingdong.common.utils.BitmapKit;

/**
 * 店铺辅图：加载成功才显示，失败隐藏
 */
final class BabelDisplayISImageLoadingListener implements BitmapKit.BitmapCallback {
    final View imageView;

    BabelDisplayISImageLoadingListener(View imageView) {
        this.imageView = imageView;
    }

    @Override
    public void success(Bitmap bitmap) {
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void fail(Throwable throwable) {
        imageView.setVisibility(View.GONE);
    }
}
