package com.jd.lib.babel.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格中不满一行的条目（如每行两个）：外侧 10dp、中间共 5dp、底部 5dp
 */
public final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;

    public ItemOffsetDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() >= spanCount) {
            return;
        }
        int outer = DimenUtils.dpToPx(10f);
        int inner = DimenUtils.dpToPx(2.5f);
        boolean first = lp.getSpanIndex() == 0;
        boolean last = lp.getSpanIndex() + lp.getSpanSize() >= spanCount;
        outRect.set(first ? outer : inner, 0, last ? outer : inner, DimenUtils.dpToPx(5f));
    }
}
