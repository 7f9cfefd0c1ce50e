/*
 * Sizing callback for one image flag: when the image loads, the flag is widened to keep the
 * picture's aspect ratio at a fixed height, and when the load fails, the flag is hidden.
 */
package com.jd.lib.babel.view.view.flexible;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jingdong.common.utils.BitmapKit;

/**
 * 图片标签加载完成后按图片宽高比定宽；失败时收起该标签
 */
final class FlagImageLoadListener implements BitmapKit.BitmapCallback {
    final SimpleDraweeView flag;
    final int height;

    FlagImageLoadListener(SimpleDraweeView flag, int height) {
        this.flag = flag;
        this.height = height;
    }

    @Override
    public void success(Bitmap bitmap) {
        ViewGroup.LayoutParams params = flag.getLayoutParams();
        // Without layout params or a usable bitmap height, the flag keeps its square placeholder
        // size; the zero-height check also prevents a division by zero below.
        if (params == null || bitmap == null || bitmap.getHeight() == 0) {
            return;
        }
        // 例如 90x30 的图片在 30px 高时宽 90px
        params.width = height * bitmap.getWidth() / bitmap.getHeight();
        params.height = height;
        flag.setAspectRatio((float) bitmap.getWidth() / bitmap.getHeight());
        flag.setLayoutParams(params);
    }

    @Override
    public void fail(Throwable throwable) {
        flag.setVisibility(View.GONE);
    }
}
