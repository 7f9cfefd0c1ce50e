package com.jd.lib.babel.common.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 楼层 view 的复用池：每种楼层最多留 10 个（默认 5 个，长页面来回滚动时不够）
 */
public final class FloorViewPool extends RecyclerView.RecycledViewPool {

    private static final int MAX_PER_TYPE = 10;

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        setMaxRecycledViews(scrap.getItemViewType(), MAX_PER_TYPE);
        super.putRecycledView(scrap);
    }
}
