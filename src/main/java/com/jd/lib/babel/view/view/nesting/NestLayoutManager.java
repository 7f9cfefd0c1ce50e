/*
 * Grid manager for the floor list with FloorAdapter.SPAN_COUNT columns. Predictive item animations
 * are off, and an IndexOutOfBoundsException during layout is logged instead of thrown.
 */
package com.jd.lib.babel.view.view.nesting;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.view.adapter.FloorAdapter;

/**
 * 楼层列表的网格布局：一行两列，一行两个的商品各占一列，其余楼层占满一行
 */
public class NestLayoutManager extends GridLayoutManager {

    private static final String TAG = "NestLayoutManager";

    public NestLayoutManager(Context context) {
        super(context, FloorAdapter.SPAN_COUNT);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // 楼层行数随tab切换整体变化，不做预测动画
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Other exception types are not caught and still reach the caller.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 数据在布局过程中被换掉时，下一次刷新会重新布局
            Log.e(TAG, "layout with stale data", e);
        }
    }
}
