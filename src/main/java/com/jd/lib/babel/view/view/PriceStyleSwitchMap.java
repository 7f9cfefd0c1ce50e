/*
 * Table whose entry at index i is style number i + 1, covering styles 1 to 5.
 */
package com.jd.lib.babel.view.view;

/**
 * setDrawerType 的样式号（从1开始）到绘制样式分支的对应表
 */
final class PriceStyleSwitchMap {
    static final int[] CASES = {1, 2, 3, 4, 5};
}
