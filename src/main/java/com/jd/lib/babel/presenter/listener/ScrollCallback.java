/*
 * Callbacks for the scroll offset and scroll state of the floor list.
 */
package com.jd.lib.babel.presenter.listener;

/**
 * 楼层列表滚动状态回调
 */
public interface ScrollCallback {

    /**
     * @param scrollY 列表顶部已滚动的距离
     * @param dy      本次滚动距离
     */
    void onScroll(int scrollY, int dy);

    void onScrollStateChanged(int newState);
}
