/*
 * Records the hot-zone image height on every change. It starts loading the picture only when the
 * height is positive and ImageUtils.needLoadImage says the view still needs this URL.
 */
package com.jd.lib.babel.view.view.floor;

import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.view.view.BabelDraweeView;
import com.jingdong.common.utils.JDImageUtils;

/**
 * 热区图片布局到位（高度确定）后再加载图片，同一地址不重复加载
 */
final class HotZoneImageListener implements BabelDraweeView.SizeChangeListener {
    final BabelHotZoneView view;

    HotZoneImageListener(BabelHotZoneView view) {
        this.view = view;
    }

    @Override
    public void onHeightChanged(int height) {
        // The height is stored even when it is zero, so the view holds the latest measured value.
        view.imageHeight = height;
        if (height > 0 && ImageUtils.needLoadImage(view.imageView, view.pictureUrl)) {
            JDImageUtils.displayImage(view.pictureUrl, view.imageView);
        }
    }
}
