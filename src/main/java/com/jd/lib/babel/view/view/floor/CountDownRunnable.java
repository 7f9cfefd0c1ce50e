/*
 * Runnable that rebinds the countdown bar from its own floorEntity and requests a layout, doing
 * nothing when no floor is bound.
 */
package com.jd.lib.babel.view.view.floor;

/**
 * 场次状态变化后按当前数据重新绑定倒计时条
 */
final class CountDownRunnable implements Runnable {
    final BabelMiaoShaCountDownView view;

    CountDownRunnable(BabelMiaoShaCountDownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.floorEntity == null) {
            return;
        }
        view.bindData(view.floorEntity);
        view.requestLayout();
    }
}
