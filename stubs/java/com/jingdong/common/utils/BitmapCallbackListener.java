/*
 * Part of the JDImageUtils stand-in: passes Fresco's final result of a load on to a
 * BitmapKit.BitmapCallback (the bitmap of a static image, null for an animated one).
 */
package com.jingdong.common.utils;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;

final class BitmapCallbackListener extends BaseControllerListener<ImageInfo> {
    final BitmapKit.BitmapCallback callback;

    BitmapCallbackListener(BitmapKit.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        callback.success(imageInfo instanceof CloseableBitmap ? ((CloseableBitmap) imageInfo).getUnderlyingBitmap() : null);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        callback.fail(throwable);
    }
}
