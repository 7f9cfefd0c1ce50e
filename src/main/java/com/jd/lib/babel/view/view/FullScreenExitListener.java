/*
 * Relays the controller's exit-full-screen event to the video floor's callback, if a callback is
 * set when the exit happens.
 */
package com.jd.lib.babel.view.view;

/**
 * 退出全屏后通知视频楼层的回调
 */
final class FullScreenExitListener implements FullScreenController.ExitListener {
    final BabelVideoPlayerView playerView;

    FullScreenExitListener(BabelVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onExitFullScreen() {
        if (playerView.callback != null) {
            playerView.callback.onExitFullScreen();
        }
    }
}
