/*
 * Ends playback the same way on completion and on error by calling releasePlayer on its view; on
 * error the what and extra codes are logged first, and only when debug logging is on.
 */
package com.jd.lib.babel.view.view;

import com.jingdong.common.widget.video.AutoReportPlayer;
import com.jingdong.corelib.utils.Log;

/**
 * 播放结束或出错：释放内嵌播放器，恢复封面和重播按钮
 */
final class PlayerStateListener implements AutoReportPlayer.OnPlayerStateListener {
    final BabelVideoPlayerView playerView;

    PlayerStateListener(BabelVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onCompletion() {
        playerView.releasePlayer();
    }

    @Override
    public void onError(int what, int extra) {
        if (Log.D) {
            Log.d("BabelVideoPlayerView", "play error what:" + what + " extra:" + extra);
        }
        playerView.releasePlayer();
    }
}
