/*
 * Shows the live badge once its image loads, and hides it with GONE on failure so no empty badge
 * is left. Both paths do nothing when the floor view has no badge view.
 */
package com.jd.lib.babel.view.view.floor;

import android.graphics.Bitmap;
import android.view.View;

import com.jingdong.common.utils.BitmapKit;

/**
 * 直播角标：图片加载失败时不留空白角标
 */
final class LiveIconLoadListener implements BitmapKit.BitmapCallback {
    final BabelAdFloorView floorView;

    LiveIconLoadListener(BabelAdFloorView floorView) {
        this.floorView = floorView;
    }

    @Override
    public void success(Bitmap bitmap) {
        if (floorView.liveIcon != null) {
            floorView.liveIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fail(Throwable throwable) {
        if (floorView.liveIcon != null) {
            floorView.liveIcon.setVisibility(View.GONE);
        }
    }
}
