/*
 * Span lookup that asks the controller's current adapter for each position's width and guards
 * against positions the adapter does not currently hold.
 */
package com.jd.lib.babel.floor;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jd.lib.babel.view.adapter.FloorAdapter;

/**
 * 整页楼层列表的列宽，位置越界（数据刷新中）时占满一行
 */
final class FloorListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FloorController controller;

    FloorListSpanSizeLookup(FloorController controller) {
        this.controller = controller;
    }

    @Override
    public int getSpanSize(int position) {
        FloorAdapter adapter = controller.getAdapter();
        // Example: with 10 items, position 10 or a missing adapter returns the full SPAN_COUNT.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return FloorAdapter.SPAN_COUNT;
        }
        return adapter.getSpanSize(position);
    }
}
