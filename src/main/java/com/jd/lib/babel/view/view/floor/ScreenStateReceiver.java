/*
 * Pauses a flipper view when the screen turns off and resumes it when the user unlocks. It does
 * this by writing the view's canFlip flag and, on unlock, calling startFlip again.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 锁屏时停止翻转，解锁后继续
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    final BabelSingleFlipperView flipperView;

    ScreenStateReceiver(BabelSingleFlipperView flipperView) {
        this.flipperView = flipperView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts other than screen off and user present are ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            flipperView.canFlip = false;
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            flipperView.canFlip = true;
            flipperView.startFlip();
        }
    }
}
