/*
 * Staggered grid manager for waterfall pages, with FloorAdapter.SPAN_COUNT vertical columns. An
 * IndexOutOfBoundsException during layout is logged and swallowed, so a layout pass against
 * changed data does not crash.
 */
package com.jd.lib.babel.view.view.nesting;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.babel.view.adapter.FloorAdapter;

/**
 * 瀑布流页面的布局：两列交错，非一行两个的楼层占满一行（由adapter设置fullSpan）
 */
public class BabelStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private static final String TAG = "BabelStaggeredGrid";

    public BabelStaggeredGridLayoutManager() {
        super(FloorAdapter.SPAN_COUNT, VERTICAL);
        // 两列高度不同时不移动已有条目，避免滚动中条目换列
        setGapStrategy(GAP_HANDLING_NONE);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "layout with stale data", e);
        }
    }
}
