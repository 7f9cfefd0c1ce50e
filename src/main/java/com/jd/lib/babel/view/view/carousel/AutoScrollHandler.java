/*
 * Runs carousel auto-paging on the main looper. Each queued message carries the lastActiveTime it
 * was scheduled under. Drags and rescheduling replace that stamp, so at most one pending message
 * can still match it and advance the pager.
 */
package com.jd.lib.babel.view.view.carousel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 自动翻页：消息带着安排时的时间戳（obj），其间有过拖动、暂停或重新安排的旧消息不处理；
 * 真实页数大于 1 时翻到下一页并安排下一次
 */
final class AutoScrollHandler extends Handler {
    final CarouselProductView view;

    AutoScrollHandler(CarouselProductView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // A drag or a newer schedule changes lastActiveTime, so messages queued before that fail
        // this comparison and are dropped without effect.
        if (view.paused || !(msg.obj instanceof Long) || (Long) msg.obj != view.lastActiveTime) {
            return;
        }
        CarouselProductViewPager pager = view.pager;
        if (pager == null || pager.cyclicAdapter == null || pager.cyclicAdapter.getRealCount() < 2) {
            return;
        }
        // Moving to current+1 relies on the cyclic adapter's positions mapping back onto real
        // pages. The next run is scheduled only after an actual advance.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        view.scheduleAutoScroll(4000);
    }
}
