/*
 * Shows or hides the scratch-card background image depending on how the load ends. Success makes
 * it visible; failure makes it GONE, so it takes no space and the default colour shows. The
 * guaguale reference is stored but not read here.
 */
package com.jd.lib.babel.view.view.floor;

import android.graphics.Bitmap;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jingdong.common.utils.BitmapKit;

/**
 * 刮奖区背景图：加载失败时隐藏，露出默认底色
 */
final class ImageLoadCallback implements BitmapKit.BitmapCallback {
    final BabelChoujiangGuaguale guaguale;
    final SimpleDraweeView imageView;

    ImageLoadCallback(BabelChoujiangGuaguale guaguale, SimpleDraweeView imageView) {
        this.guaguale = guaguale;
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
