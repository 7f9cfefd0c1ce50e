/*
 * Implemented by parent fragments; ModuleScrollListener calls onParentScrollY.
 */
package com.jd.lib.babel.view.activity;

/**
 * 父Fragment接收子页面的滚动距离与当前标签
 */
public interface ScrollYListener {

    void onParentScrollY(int scrollY);

    /**
     * 子页面报告当前标签；没有标签的页面（网页、RN页）不处理
     */
    default void setCurrentTab(int index) {
    }
}
