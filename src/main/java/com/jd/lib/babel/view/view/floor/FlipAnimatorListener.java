/*
 * Drives the repeating flip cycle of BabelSingleFlipperView. Each end rotates flipViews so the old
 * front item moves last, reports the new front to flipListener with isReset false, and posts run()
 * to restart through startFlip.
 */
package com.jd.lib.babel.view.view.floor;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * 一次翻转结束：移出的子视图排到队尾、放回下方，通知监听，再开始下一次翻转
 */
final class FlipAnimatorListener implements Animator.AnimatorListener, Runnable {
    final BabelSingleFlipperView flipperView;
    /**
     * Android calls onAnimationEnd after onAnimationCancel, so this flag makes that end callback
     * skip the rotation and the restart.
     */
    boolean cancelled;

    FlipAnimatorListener(BabelSingleFlipperView flipperView) {
        this.flipperView = flipperView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        flipperView.flipDone = false;
        cancelled = false;
        // 第二个子视图从第一个下方一个条目高度处移入
        flipperView.currentY = flipperView.originalY + flipperView.itemHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // resetAnimator 取消动画时位置已复原，不再轮换
        if (cancelled) {
            return;
        }
        ViewGroup out = flipperView.flipViews.remove(0);
        flipperView.flipViews.add(out);
        // currentY is originalY plus one itemHeight, so the rotated item waits one row below,
        // ready to slide in next time.
        out.setY(flipperView.currentY);
        flipperView.flipDone = true;
        if (flipperView.flipListener != null) {
            flipperView.flipListener.onFlip(flipperView.flipViews.get(0), false);
        }
        // 动画结束回调之后再开始下一次
        flipperView.handler.post(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void run() {
        flipperView.startFlip();
    }
}
