/*
 * Forwards a tap on a puzzle thumbnail to the ad picture through performClick, only when that
 * picture exists and is clickable. Both taps therefore share one jump and one report.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

/**
 * 拼图商品小图：与点击广告大图相同（跳转与埋点）
 */
final class PuzzlePicClickListener implements View.OnClickListener {
    final BabelAdFloorView floorView;

    PuzzlePicClickListener(BabelAdFloorView floorView) {
        this.floorView = floorView;
    }

    @Override
    public void onClick(View v) {
        if (floorView.picView != null && floorView.picView.isClickable()) {
            floorView.picView.performClick();
        }
    }
}
