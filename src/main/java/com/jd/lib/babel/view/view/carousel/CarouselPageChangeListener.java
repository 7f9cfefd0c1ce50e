/*
 * Keeps the carousel's dot indicator and auto-paging in step with the pager. A selection moves the
 * indicator. A drag invalidates every queued auto-scroll message by restamping lastActiveTime.
 * Returning to idle schedules a fresh one, unless the view is paused or there is at most one real
 * page.
 */
package com.jd.lib.babel.view.view.carousel;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播翻页：指示器跟随真实页；拖动时让已安排的自动翻页失效，停下后重新安排
 */
final class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {
    final CarouselProductView view;

    CarouselPageChangeListener(CarouselProductView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // setSelectedIndex ignores indices outside the dot count, so a position beyond the real
        // page count leaves the indicator unchanged.
        if (view.cursorIndicator != null) {
            view.cursorIndicator.setSelectedIndex(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // 更新时间戳后，队列中的自动翻页消息都已过期
            view.lastActiveTime = System.currentTimeMillis();
        } else if (state == ViewPager.SCROLL_STATE_IDLE && !view.paused
                && view.pager.cyclicAdapter != null && view.pager.cyclicAdapter.getRealCount() > 1) {
            view.scheduleAutoScroll(4000);
        }
    }
}
