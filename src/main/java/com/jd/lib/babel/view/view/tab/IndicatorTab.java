/*
 * Lets a tab tell its container whether to draw the selected indicator.
 */
package com.jd.lib.babel.view.view.tab;

/**
 * 自己决定是否在下方画选中指示条的 tab
 */
public interface IndicatorTab {

    boolean shouldDrawIndicator();
}
