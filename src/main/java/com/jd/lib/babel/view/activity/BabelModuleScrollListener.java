/*
 * Keeps layout.scrollY as a running sum of scroll deltas, clamped at 0, and shows the back-to-top
 * bottom view once it passes one screen height unless an automatic scroll is pending. It also
 * dismisses floor tips on movement, schedules the footer check when scrolling stops, and forwards
 * scroll and state changes to the optional scrollCallback.
 */
package com.jd.lib.babel.view.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.utils.DimenUtils;

/**
 * 列表滚动：记录滚动距离，超过一屏显示回到顶部，通知页面滚动状态
 */
final class BabelModuleScrollListener extends RecyclerView.OnScrollListener {

    final BabelModuleLayout layout;

    BabelModuleScrollListener(BabelModuleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // 回到第一项时以列表实际偏移为准，避免累计误差
        layout.scrollY = recyclerView.canScrollVertically(-1) ? Math.max(layout.scrollY + dy, 0) : 0;
        if (dy != 0) {
            layout.dismissFloorTips();
        }
        // With a screen height of 1920, for example, scrollY 2000 shows the button and 1500 hides
        // it. While pendingScroll is non-zero, visibility is left as it is.
        if (layout.pendingScroll == 0) {
            layout.setBottomViewVisible(layout.isBackToTopEnabled() && layout.scrollY > DimenUtils.getScreenHeight());
        }
        if (layout.scrollCallback != null) {
            layout.scrollCallback.onScroll(layout.scrollY, dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // 用户拖动后不再是自动滚动
            layout.pendingScroll = 0;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            layout.scheduleRefreshCheck();
        }
        if (layout.scrollCallback != null) {
            layout.scrollCallback.onScrollStateChanged(newState);
        }
    }
}
