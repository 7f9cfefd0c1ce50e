/*
 * Shifts the first two flipViews up by the animated fraction of itemHeight on each frame.
 */
package com.jd.lib.babel.view.view.floor;

import android.animation.ValueAnimator;

/**
 * 翻转动画进行中：当前子视图上移出去，下一个子视图从下方移入
 */
final class FlipUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BabelSingleFlipperView flipperView;

    FlipUpdateListener(BabelSingleFlipperView flipperView) {
        this.flipperView = flipperView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With value 0.5 and itemHeight 100, both items sit 50 px above their start Y; the cast
        // needs Float values.
        float offset = flipperView.itemHeight * (float) animation.getAnimatedValue();
        flipperView.flipViews.get(0).setY(flipperView.originalY - offset);
        flipperView.flipViews.get(1).setY(flipperView.currentY - offset);
    }
}
