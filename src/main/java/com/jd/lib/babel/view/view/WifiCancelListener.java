/*
 * Closes the non-wifi playback prompt and leaves the video stopped. The null check covers a click
 * that arrives when the player view holds no dialog.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

/**
 * 非 wifi 提示框"取消"：关掉弹窗，不播放
 */
final class WifiCancelListener implements View.OnClickListener {
    final BabelVideoPlayerView playerView;

    WifiCancelListener(BabelVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if (playerView.dialog != null) {
            playerView.dialog.dismiss();
        }
    }
}
