/*
 * Attached to the top card's fly-out animation. When the animation ends it hands the swipe
 * direction back to the stack view, which notifies its listener and relayouts.
 */
package com.jd.lib.babel.view.view.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 卡片飞出动画结束后交回叠放视图
 */
final class FlyOutEndListener extends AnimatorListenerAdapter {
    final SwipeFlingAdapterView view;
    final boolean toRight;

    FlyOutEndListener(SwipeFlingAdapterView view, boolean toRight) {
        this.view = view;
        this.toRight = toRight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.onFlyOutEnd(toRight);
    }
}
