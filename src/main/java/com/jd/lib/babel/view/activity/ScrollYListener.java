package com.jd.lib.babel.view.activity;

/**
 * 父Fragment接收子页面的滚动距离与当前标签
 */
public interface ScrollYListener {

    void onParentScrollY(int scrollY);

    void setCurrentTab(int index);
}
