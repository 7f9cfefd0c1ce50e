/*
 * Sits between the ViewPager and pager.pageChangeListener. It reduces cyclic positions to real
 * page indices before forwarding scroll and selection events. Scroll-state changes pass through
 * unchanged. Nothing is forwarded while no listener is set, and the real count is reread on every
 * event so adapter swaps take effect at once.
 */
package com.jd.lib.babel.view.view.carousel;

import androidx.viewpager.widget.ViewPager;

/**
 * 装在 ViewPager 上的监听：把循环页的位置换成真实页的位置，再交给调用方设置的监听
 */
final class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
    final CarouselProductViewPager pager;

    InternalPageChangeListener(CarouselProductViewPager pager) {
        this.pager = pager;
    }

    private int realPosition(int position) {
        int count = pager.cyclicAdapter == null ? 0 : pager.cyclicAdapter.getRealCount();
        // With no adapter or no real pages, the raw position is returned. Otherwise it is reduced
        // modulo the count: with 3 real pages, position 7 gives 1.
        return count <= 0 ? position : position % count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageSelected(realPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
