/*
 * Handler that drives the carousel's auto-play on the given looper. A message moves the view one
 * picture forward through onSwipeDirection(true) only when its conditions still hold.
 */
package com.jd.lib.babel.view.view.floor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 自动轮播：消息带着安排时的时间戳，其间有过触摸或重新安排、页面暂停、不可见或只有一张时不切换
 */
final class AutoSwipeHandler extends Handler {
    final BabelCarouselSwipePicView view;

    AutoSwipeHandler(BabelCarouselSwipePicView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message whose Long stamp no longer matches lastTouchTime is stale, because a touch or
        // reschedule since then changed that time, and it is dropped.
        if (!(msg.obj instanceof Long) || (Long) msg.obj != view.lastTouchTime) {
            return;
        }
        if (view.paused || !view.isShown() || view.swipeView == null
                || view.swipeView.getAdapter() == null || view.swipeView.getAdapter().getCount() < 2) {
            return;
        }
        // 与手势右滑相同：切到下一张，并安排下一次
        view.onSwipeDirection(true);
    }
}
