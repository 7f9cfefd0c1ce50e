/*
 * A successful load shows the input floor's background image. A failed load hides it while keeping
 * its space, and paints the root view with the floor's background colour, passing #f23030 as the
 * fallback to ColorUtils.parseColor.
 */
package com.jd.lib.babel.view.view.floor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jingdong.common.utils.BitmapKit;

/**
 * 口令楼层背景图：成功时显示图片；失败时退回楼层背景色
 */
final class ImageLoadListener implements BitmapKit.BitmapCallback {
    final BabelLoadInputView view;

    ImageLoadListener(BabelLoadInputView view) {
        this.view = view;
    }

    @Override
    public void success(Bitmap bitmap) {
        view.backgroundImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void fail(Throwable throwable) {
        view.backgroundImage.setVisibility(View.INVISIBLE);
        view.rootView.setBackgroundColor(ColorUtils.parseColor(view.backgroundColor, Color.parseColor("#f23030")));
    }
}
