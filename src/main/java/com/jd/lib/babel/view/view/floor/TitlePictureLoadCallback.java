/*
 * Image-load callback for a picture title: the picture is shown on success and hidden on failure,
 * and both paths then call showFallbackText.
 */
package com.jd.lib.babel.view.view.floor;

import android.graphics.Bitmap;
import android.view.View;

import com.jingdong.common.utils.BitmapKit;

/**
 * 图片标题：加载成功显示图片，失败改显示文字标题
 */
final class TitlePictureLoadCallback implements BitmapKit.BitmapCallback {
    final BabelFloorTitleView view;

    TitlePictureLoadCallback(BabelFloorTitleView view) {
        this.view = view;
    }

    @Override
    public void success(Bitmap bitmap) {
        // pictureImage may be null; the text step still runs.
        if (view.pictureImage != null) {
            view.pictureImage.setVisibility(View.VISIBLE);
        }
        view.showFallbackText();
    }

    @Override
    public void fail(Throwable throwable) {
        if (view.pictureImage != null) {
            view.pictureImage.setVisibility(View.GONE);
        }
        view.showFallbackText();
    }
}
