/*
 * Handles the confirm button of the non-wifi prompt. It dismisses the dialog if one is held, then
 * marks the player for forced playback before starting it.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

/**
 * 非 wifi 提示框"确定"：关掉弹窗，强制播放
 */
final class WifiConfirmListener implements View.OnClickListener {
    final BabelVideoPlayerView playerView;

    WifiConfirmListener(BabelVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if (playerView.dialog != null) {
            playerView.dialog.dismiss();
        }
        BabelVideoPlayerView.markForcePlay(playerView);
        playerView.startPlayback();
    }
}
