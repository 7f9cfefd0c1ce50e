/*
 * Image-load callback for the title's small icon: it shows the icon when the bitmap arrives, and
 * otherwise hides it and left-aligns the main title.
 */
package com.jd.lib.babel.view.view.floor;

import android.graphics.Bitmap;
import android.view.View;

import com.jingdong.common.utils.BitmapKit;

/**
 * 标题小图标：加载失败时隐藏图标，主标题改为居左
 */
final class SubPictureLoadCallback implements BitmapKit.BitmapCallback {
    final BabelFloorTitleView view;

    SubPictureLoadCallback(BabelFloorTitleView view) {
        this.view = view;
    }

    @Override
    public void success(Bitmap bitmap) {
        if (view.subIcon != null) {
            view.subIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fail(Throwable throwable) {
        // subIcon may be null, so its visibility is changed only when it exists; alignTitleLeft
        // runs either way.
        if (view.subIcon != null) {
            view.subIcon.setVisibility(View.GONE);
        }
        view.alignTitleLeft();
    }
}
