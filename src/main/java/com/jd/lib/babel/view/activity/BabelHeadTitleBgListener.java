/*
 * Bitmap callback for the head's title background. On failure the view gets the solid
 * ColorDrawable passed in, and success leaves the view untouched.
 */
package com.jd.lib.babel.view.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jingdong.common.utils.BitmapKit;

/**
 * 头部背景图加载失败时保留纯色背景
 */
final class BabelHeadTitleBgListener implements BitmapKit.BitmapCallback {

    final BabelHead head;
    final SimpleDraweeView titleBg;
    final ColorDrawable fallback;

    BabelHeadTitleBgListener(BabelHead head, SimpleDraweeView titleBg, ColorDrawable fallback) {
        this.head = head;
        this.titleBg = titleBg;
        this.fallback = fallback;
    }

    @Override
    public void success(Bitmap bitmap) {
    }

    @Override
    public void fail(Throwable throwable) {
        titleBg.setImageDrawable(fallback);
    }
}
