/*
 * Implemented by tab views that can switch to an active icon; active is true for the selected tab.
 */
package com.jd.lib.babel.view.view;

/**
 * 带选中图标的导航 tab：配置 showActiveIcon 时，选中的 tab 显示选中图标
 */
public interface TabIconView {

    void showActiveIcon(boolean active);
}
