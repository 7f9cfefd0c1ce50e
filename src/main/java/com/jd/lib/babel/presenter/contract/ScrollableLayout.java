/*
 * Lets callers lock or unlock a layout manager's scrolling.
 */
package com.jd.lib.babel.presenter.contract;

/**
 * 可开关滚动的LayoutManager
 */
public interface ScrollableLayout {

    void setScrollEnabled(boolean enabled);
}
