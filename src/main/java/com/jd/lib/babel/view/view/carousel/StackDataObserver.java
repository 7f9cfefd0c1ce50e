/*
 * Connects the adapter's change and invalidation notices to requestLayout. That makes
 * SwipeFlingAdapterView rebuild its card stack from the adapter's current data.
 */
package com.jd.lib.babel.view.view.carousel;

import android.database.DataSetObserver;

/**
 * 适配器数据变化（如切到下一张）后重新叠放卡片
 */
final class StackDataObserver extends DataSetObserver {
    final SwipeFlingAdapterView view;

    StackDataObserver(SwipeFlingAdapterView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        view.requestLayout();
    }
}
