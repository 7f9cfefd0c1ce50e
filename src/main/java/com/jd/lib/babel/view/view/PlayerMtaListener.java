/*
 * Passes click events from the player to BabelVideoPlayerView.sendClickMta with the view it was
 * built for, so they are reported with that floor's parameters.
 */
package com.jd.lib.babel.view.view;

import com.jingdong.common.widget.video.AutoReportPlayer;

/**
 * 播放器内的点击（声音、全屏...）按视频楼层的埋点参数上报
 */
final class PlayerMtaListener implements AutoReportPlayer.MtaListener {
    final BabelVideoPlayerView playerView;

    PlayerMtaListener(BabelVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onMtaClick(String eventId) {
        BabelVideoPlayerView.sendClickMta(playerView, eventId);
    }
}
