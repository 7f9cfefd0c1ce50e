/*
 * Callback for loading the rank background image of a BabelRankProduct1Col row: success reveals
 * rankBgImage, failure fills the same view with CornerLabel's built-in label for the rank number.
 */
package com.jd.lib.babel.view.view;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.babel.common.utils.view.CornerLabel;
import com.jingdong.common.utils.BitmapKit;

/**
 * 排名底图加载：成功则显示，失败则换成内置的名次角标
 */
final class RankImageLoadListener implements BitmapKit.BitmapCallback {
    final BabelRankProduct1Col rankView;
    final int rank;

    RankImageLoadListener(BabelRankProduct1Col rankView, int rank) {
        this.rankView = rankView;
        this.rank = rank;
    }

    @Override
    public void success(Bitmap bitmap) {
        rankView.rankBgImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void fail(Throwable throwable) {
        // The rank is passed as a decimal string, so 3 becomes "3".
        CornerLabel.loadRankImage(Integer.toString(rank), rankView.rankBgImage);
    }
}
