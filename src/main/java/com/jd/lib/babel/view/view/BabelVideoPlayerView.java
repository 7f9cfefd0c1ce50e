/*
 * A video floor cell that shows a cover with the formatted duration and, on click, starts
 * playback. Playback runs either inline, in an AutoReportPlayer added inside this view, or by
 * launching a separate video activity. The click checks connectivity first: no network shows a
 * toast, a mobile connection asks for confirmation in a dialog, and any other connection plays at
 * once. Only one inline player exists across all instances, held in the static PlayerHolder, and
 * creating a new one releases the previous owner's. EventBus registration lasts from inline player
 * creation until releasePlayer, which also runs when the window goes GONE or a matching pause
 * event arrives.
 */
package com.jd.lib.babel.view.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.VideoEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.common.BaseFrameUtil;
import com.jingdong.common.deeplinkhelper.DeepLinkBabelHelper;
import com.jingdong.common.ui.JDDialog;
import com.jingdong.common.ui.JDDialogFactory;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.widget.video.AutoReportPlayer;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.utils.FontsUtil;
import com.jingdong.jdsdk.utils.NetUtils;
import com.jingdong.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

public class BabelVideoPlayerView extends FrameLayout implements View.OnClickListener, FloorBindable<FloorEntity> {

    /**
     * Non-null only while an inline player created by this view is attached.
     */
    private AutoReportPlayer player;
    private View restartView;
    private TextView durationView;
    VideoEntity videoEntity;

    JDDialog dialog;
    private boolean voiceEnabled;
    /**
     * Static, so it is shared by every instance. It is read as the initial voice state of new
     * inline players when voice is enabled.
     */
    static boolean voiceOn;
    private FullScreenController fullScreenController;
    /**
     * Set to true by a direct play or by markForcePlay, never reset in this class, and passed to
     * the video activity as isForcePlay.
     */
    boolean forcePlay = false;
    FullScreenCallback callback;
    FloorEntity floorEntity;

    public BabelVideoPlayerView(Context context) {
        super(context);
        initViews(context);
    }

    public BabelVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        ImageUtil.inflate(context, R.layout.babel_video_player_view, this);
        durationView = findViewById(R.id.video_show_duration);
        FontsUtil.changeTextFont(durationView);
        restartView = findViewById(R.id.restart);
        // The whole view is the click target; createInlinePlayer turns clicking off while inline
        // playback runs.
        setOnClickListener(this);

    }

    @Override
    public final void bindData(@NonNull FloorEntity entity) {
        this.floorEntity = entity;
        this.videoEntity = entity.videoEntity;
        // With no videoEntity, the duration view keeps its state from any previous bind.
        if (this.videoEntity != null) {
            String duration = this.videoEntity.videoDuration;
            if (TextUtils.isEmpty(duration)) {
                this.durationView.setVisibility(View.GONE);
            } else {
                this.durationView.setVisibility(View.VISIBLE);
                try {
                    // The value is in seconds. For example, 3725 gives 3,725,000 ms, which is 1
                    // hour, 2 minutes and 5 seconds, shown as "1:02:05"; 95 gives "01:35".
                    // Non-numeric text is shown as it is.
                    int totalMs = Integer.parseInt(duration) * 1000;
                    long seconds = totalMs / 1000 % 60;
                    long minutes = totalMs / 1000 / 60 % 60;
                    long hours = totalMs / 1000 / 3600;
                    String videoDurationString = hours > 0
                            ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                            : String.format("%02d:%02d", minutes, seconds);
                    this.durationView.setText(videoDurationString);
                } catch (Exception e) {
                    this.durationView.setText(duration);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (this.videoEntity != null) {
            // videoEntity is set only by bindData, which sets floorEntity in the same call, so
            // floorEntity is non-null here.
            JDMtaUtils.onClick(this.getContext(), videoEntity.eventId, floorEntity.p_activityId, videoEntity.srv, floorEntity.p_pageId);

            boolean shouldForcePlay = true;  // 非wifi环境下是否可以直接启动
            // Playback starts immediately only when the network is available and the active
            // connection is not mobile; this includes a null NetworkInfo.
            if (NetUtils.isNetworkAvailable()) {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 非wifi网络环境
                    shouldForcePlay = false;
                    // A new dialog is built only when none is showing, so repeated taps do not
                    // stack dialogs. Its two listeners then decide what happens.
                    if (this.dialog == null || !this.dialog.isShowing()) {
                        this.dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this.getContext(), this.getContext().getString(R.string.babel_use_not_wifi_network_watch_video_will_flow),
                                this.getContext().getString(R.string.babel_cancel), this.getContext().getString(R.string.babel_affirm));
                        this.dialog.setOnLeftButtonClickListener(new WifiCancelListener(this));
                        this.dialog.setOnRightButtonClickListener(new WifiConfirmListener(this));
                        this.dialog.show();
                    }
                }
            } else {
                ToastUtils.showToastInCenter(this.getContext(), getContext().getString(R.string.babel_network_error), 1);
                shouldForcePlay = false;
            }

            if (shouldForcePlay) {
                forcePlay = true;  // 强制播放
                startPlayback();
            }
        }
    }

    public final void setStateListener(PlayStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface PlayStateListener {

        void onPlayStart();
    }

    private PlayStateListener stateListener;

    /**
     * Tries inline playback first and falls back to the video activity when createInlinePlayer
     * declines, which happens with no video or a playType other than "1".
     */
    final void startPlayback() {
        if (!createInlinePlayer()) {
            // 启动播放页面
            launchVideoActivity();
        }
    }

    private void launchVideoActivity() {
        if (this.videoEntity != null) {
            Bundle b = new Bundle();
            b.putString("coverImageUrl", this.videoEntity.pictureUrl);
            b.putString("videoUrl", this.videoEntity.videoUrl);
            b.putString("videoId", this.videoEntity.videoId);
            b.putString("articleId", this.videoEntity.articleId);
            b.putString("duration", this.videoEntity.videoDuration);
            b.putBoolean("isForcePlay", this.forcePlay);
            b.putString("pageName", floorEntity.p_activityId);
            b.putString("eventParam", videoEntity.srv);
            b.putString("pageParam", floorEntity.getParmPageId());
            DeepLinkBabelHelper.startBabelVideoActivity(this.getContext(), b);
            // The listener is notified only on the activity path, not when inline playback starts.
            if (this.stateListener != null) {
                this.stateListener.onPlayStart();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (Log.D) {
            Log.d("BabelVideoPlayerView", "onWindowVisibilityChanged v:" + visibility);
        }
        super.onWindowVisibilityChanged(visibility);
        // Only GONE releases the player; INVISIBLE keeps it attached.
        if (visibility == GONE) {
            releasePlayer();
        }
    }

    public final void releasePlayer() {
        final AutoReportPlayer player = this.player;
        // Returns early when there is no player, or when it is no longer a child of this view.
        if (player == null || player.getParent() != this) {
            return;
        }
        if (this.callback != null) {
            // Exit full screen is signalled before teardown, while the player still exists.
            this.callback.onExitFullScreen();
        }
        // Pairs with the register call in createInlinePlayer, so this view stops receiving pause
        // events once its player is gone.
        EventBus.getDefault().unregister(this);
        player.release();
        removeView(player);
        if (this.restartView != null) {
            this.restartView.setVisibility(VISIBLE);
        }
        // Restores clicking and the restart overlay so the next tap can start playback again.
        setClickable(true);
        if (this.fullScreenController != null) {
            this.fullScreenController.release();
        }
        this.fullScreenController = null;
        this.player = null;
        // Clears the shared slot as well, so the next createInlinePlayer has no previous player to
        // release.
        PlayerHolder.player = null;
    }

    public void onEventMainThread(BaseEvent event) {
        // Events are ignored unless their message equals this floor's non-empty p_babelId, and
        // only "babel_module_onpause" is acted on.
        if (event.getMessage() == null
                || this.floorEntity == null
                || TextUtils.isEmpty(this.floorEntity.p_babelId)
                || !this.floorEntity.p_babelId.equals(event.getMessage())) {
            return;
        }
        if (Log.D) {
            Log.d("BabelVideoPlayerView", "onEventMainThread event:" + event.getType());
        }
        switch (event.getType()) {
            case "babel_module_onpause":
                releasePlayer();
                break;
        }
    }

    public interface FullScreenCallback {

        void onEnterFullScreen();

        void onExitFullScreen();
    }

    public final void setCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing while a player exists. Otherwise it recreates an inline player only if the
     * window is visible, with no fallback to the video activity.
     */
    public final void resumeIfVisible() {
        if (this.player != null) {
            return;
        }
        if (this.getWindowVisibility() == VISIBLE) {
            createInlinePlayer();
        }
    }

    private boolean createInlinePlayer() {
        if(videoEntity == null){
            return false;
        }
        // Inline playback requires playType exactly "1"; any other value makes the caller launch
        // the activity instead.
        if (videoEntity.playType == null || !"1".equals(videoEntity.playType)) {
            return false;
        }
        // only one inline player at a time: release the one of another view first
        final AutoReportPlayer previous = PlayerHolder.player;
        if (previous != null) {
            ViewParent parent = previous.getParent();
            if (parent != null) {
                if (parent instanceof BabelVideoPlayerView) {
                    ((BabelVideoPlayerView) parent).releasePlayer();
                }
            }
        }
        // The slot is cleared before the new player is made, then pointed at it, so it never keeps
        // the released player.
        PlayerHolder.player = null;
        this.player = new AutoReportPlayer(this.getContext());
        PlayerHolder.player = this.player;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 places the player beneath the inflated children, so the duration and restart
        // views are drawn above it.
        addView(player, 0, params);
        player.setVideoPath(this.videoEntity.videoUrl, videoEntity.videoId, "5", 0L, AutoReportPlayer.getPlayPosition(videoEntity.videoId));
        player.setCouldAutoHide(true);
        player.setAspectRatio(3);
        player.setReportParams(videoEntity.videoId, "5", this.videoEntity.videoUrl, floorEntity.getParmPageId(), "", videoEntity.articleId,
                "", floorEntity.getMtaActivityId());
        // Voice controls are set up only after enableVoice has been called, using the shared
        // voiceOn state.
        if (this.voiceEnabled) {
            player.changeVoiceState(voiceOn);
            player.showVoiceBtn();
            player.registerVoiceReceiver();
        }
        restartView.setVisibility(GONE);
        // Clicking is disabled so taps during inline playback do not restart it; releasePlayer
        // re-enables it.
        setClickable(false);
        Activity act = null;
        // The full-screen controller needs an Activity: the view's context if it is one, else the
        // current activity from BaseFrameUtil. Without either, the full-screen button is left
        // unwired.
        Context context = getContext();
        if (context instanceof Activity) {
            act = (Activity) context;
        } else if (BaseFrameUtil.getInstance().getCurrentMyActivity() != null) {
            act = (Activity) BaseFrameUtil.getInstance().getCurrentMyActivity();
        }
        if (act != null) {
            fullScreenController = new FullScreenController(act, player);
            player.setFullBtnOnClickListener(fullScreenController.getFullBtnListener());
            fullScreenController.init();
            fullScreenController.setExitListener(new FullScreenExitListener(this));
        }
        // Registration happens only here, paired with the unregister call in releasePlayer.
        EventBus.getDefault().register(this);
        player.setOnPlayerStateListener(new PlayerStateListener(this));
        player.setMtaListener(new PlayerMtaListener(this));
        return true;
    }

    public final void enableVoice() {
        this.voiceEnabled = true;
    }

    /**
     * Sets forcePlay on the given view and always returns true.
     */
    static boolean markForcePlay(BabelVideoPlayerView view) {
        view.forcePlay = true;
        return true;
    }

    /**
     * The click is reported only when both the floor and the video entity have been bound.
     */
    static void sendClickMta(BabelVideoPlayerView view, String eventId) {
        if (view.floorEntity != null && view.videoEntity != null) {
            JDMtaUtils.onClick(view.getContext(), eventId, view.floorEntity.p_activityId, view.videoEntity.srv, view.floorEntity.p_pageId);
        }
    }

    /**
     * A single static slot for the one inline player allowed at a time across all instances of
     * this view.
     */
    private static final class PlayerHolder {

        private static AutoReportPlayer player;
    }

    @Override
    public final void initView(String floorId) {
    }
}
