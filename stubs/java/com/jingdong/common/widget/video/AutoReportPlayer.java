/*
 * Stand-in for the host's video player view: keeps the video it was asked to play and its settings.
 * Nothing plays, so the listeners are only kept; release stores the play position of the video for
 * getPlayPosition.
 */
package com.jingdong.common.widget.video;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class AutoReportPlayer extends FrameLayout {

    public interface OnPlayerStateListener {
        void onCompletion();

        void onError(int what, int extra);
    }

    public interface MtaListener {
        void onMtaClick(String eventId);
    }

    private static final Map<String, Integer> PLAY_POSITIONS = new HashMap<>();
    public String videoPath;
    public String videoId;
    public String from;
    public int position;
    public boolean couldAutoHide;
    public int aspectRatio;
    public String[] reportParams;
    public boolean voiceOn;
    public boolean released;
    OnClickListener fullBtnListener;
    OnPlayerStateListener stateListener;
    MtaListener mtaListener;

    public AutoReportPlayer(Context context) {
        super(context);
    }

    public static int getPlayPosition(String videoId) {
        Integer position = PLAY_POSITIONS.get(videoId);
        return position == null ? 0 : position;
    }

    public void setVideoPath(String path, String videoId, String from, long duration, int position) {
        videoPath = path;
        this.videoId = videoId;
        this.from = from;
        this.position = position;
    }

    public void setCouldAutoHide(boolean couldAutoHide) {
        this.couldAutoHide = couldAutoHide;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setReportParams(String... params) {
        reportParams = params;
    }

    public void changeVoiceState(boolean voiceOn) {
        this.voiceOn = voiceOn;
    }

    // 无声音按钮和广播接收
    public void showVoiceBtn() {
    }

    public void registerVoiceReceiver() {
    }

    public void setFullBtnOnClickListener(OnClickListener listener) {
        fullBtnListener = listener;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        stateListener = listener;
    }

    public void setMtaListener(MtaListener listener) {
        mtaListener = listener;
    }

    public void release() {
        PLAY_POSITIONS.put(videoId, position);
        released = true;
    }
}
