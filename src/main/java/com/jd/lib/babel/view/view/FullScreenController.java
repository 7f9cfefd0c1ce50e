/*
 * Moves an inline player between its place in the layout and a full-screen landscape overlay added
 * to the activity's content view. init must run while the player is still attached inline, because
 * it records the parent, child index and layout params that exitFullScreen uses to put the player
 * back. The same object serves as the full-screen button's listener and toggles on the fullScreen
 * flag. release leaves full screen if needed and drops the exit listener.
 */
package com.jd.lib.babel.view.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jingdong.common.widget.video.AutoReportPlayer;

/**
 * 内嵌播放器的全屏切换：全屏时把播放器移到页面内容层之上并横屏，退出时放回原处
 */
final class FullScreenController implements View.OnClickListener {

    interface ExitListener {
        void onExitFullScreen();
    }

    final Activity activity;
    final AutoReportPlayer player;
    private ViewGroup inlineParent;
    private int inlineIndex;
    private ViewGroup.LayoutParams inlineParams;
    /**
     * Restored when full screen exits, and replaced by the activity's current request whenever
     * init runs.
     */
    private int originalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean fullScreen;
    private ExitListener exitListener;

    FullScreenController(Activity activity, AutoReportPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    View.OnClickListener getFullBtnListener() {
        return this;
    }

    /**
     * 记下播放器的内嵌位置和页面原方向
     */
    void init() {
        originalOrientation = activity.getRequestedOrientation();
        if (player.getParent() instanceof ViewGroup) {
            inlineParent = (ViewGroup) player.getParent();
            inlineIndex = inlineParent.indexOfChild(player);
            inlineParams = player.getLayoutParams();
        }
    }

    void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void onClick(View v) {
        if (fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    private void enterFullScreen() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Without a recorded inline parent there is nowhere to return the player, so full screen
        // is refused.
        if (content == null || inlineParent == null) {
            return;
        }
        // A view can have only one parent, so it must leave the inline parent before it is added
        // to content.
        inlineParent.removeView(player);
        content.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullScreen = true;
    }

    private void exitFullScreen() {
        // Makes release and repeated calls no-ops while inline, so orientation, flags and the
        // listener are left alone.
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        if (inlineParent != null) {
            // The index is clamped in case the parent lost children meanwhile; for example, index
            // 3 with 2 children appends at position 2.
            inlineParent.addView(player, Math.min(inlineIndex, inlineParent.getChildCount()), inlineParams);
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(originalOrientation);
        if (exitListener != null) {
            exitListener.onExitFullScreen();
        }
    }

    /**
     * 播放器释放时：全屏则先退出全屏
     */
    void release() {
        exitFullScreen();
        exitListener = null;
    }
}
