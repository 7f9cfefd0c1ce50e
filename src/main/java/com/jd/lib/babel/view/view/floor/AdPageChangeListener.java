/*
 * Page listener for the scrolling-ad pager. onPageSelected keeps the selected position and updates
 * the index/count text. Once scrolling settles, onPageScrollStateChanged moves a looping pager off
 * an edge copy without animation.
 */
package com.jd.lib.babel.view.view.floor;

import androidx.viewpager.widget.ViewPager;

/**
 * 滑动广告翻页：更新 “当前/总数”；循环时停在补位页上就无动画跳到对应的真实页
 */
final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final BabelScrollAdsView view;
    /**
     * Stays -1 until the first selection, so the idle handler never moves the pager before any
     * page was selected.
     */
    private int current = -1;

    AdPageChangeListener(BabelScrollAdsView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        if (view.adCount <= 0) {
            return;
        }
        // 循环列表：[末页, 1..n, 首页, 第二页]，真实页 1..n
        int index = view.loopEnabled ? (position - 1 + view.adCount) % view.adCount : position;
        view.anchorText.setText((index + 1) + "/" + view.adCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_IDLE || !view.loopEnabled || current < 0) {
            return;
        }
        int size = view.pictures.size();
        // With the loop layout pictures holds adCount+3 pages; with 3 ads size is 6, so page 0
        // jumps to 3, page 4 to 1 and page 5 to 2, each the matching real page.
        if (current == 0) {
            view.viewPager.setCurrentItem(size - 3, false);
        } else if (current >= size - 2) {
            view.viewPager.setCurrentItem(current - (size - 3), false);
        }
    }
}
