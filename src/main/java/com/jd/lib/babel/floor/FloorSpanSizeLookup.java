/*
 * Span lookup that passes each position straight to the controller's current adapter.
 */
package com.jd.lib.babel.floor;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jd.lib.babel.view.adapter.FloorAdapter;

/**
 * 楼层的列宽：一行两个的行占一半，其余占满一行
 */
final class FloorSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FloorController controller;

    FloorSpanSizeLookup(FloorController controller) {
        this.controller = controller;
    }

    @Override
    public int getSpanSize(int position) {
        FloorAdapter adapter = controller.getAdapter();
        // Unlike the list variant, positions are passed on unchecked; only a missing adapter gives
        // a full row.
        return adapter != null ? adapter.getSpanSize(position) : FloorAdapter.SPAN_COUNT;
    }
}
