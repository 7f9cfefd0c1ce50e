/*
 * Adds horizontal gaps and a bottom gap to grid items narrower than a full row. Full-row items get
 * none. Flexible two-column cards that report a border get gaps worked out from the cell width, so
 * that each card fills its cell exactly.
 */
package com.jd.lib.babel.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.view.view.flexible.FlexibleStyleLayout;

/**
 * 网格中不满一行的条目（如每行两个）：外侧 10dp、中间共 5dp、底部 5dp；
 * 自己算宽度的两列灵动卡片的格子与卡片同宽：外侧为楼层的 lrBorderPx，中间为其余的宽度
 */
public final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;

    public ItemOffsetDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only grid children carry span information. Any other layout params leave the offsets at
        // zero.
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // An item spanning the whole row keeps zero offsets, so full-width floors are not
        // indented.
        if (lp.getSpanSize() >= spanCount) {
            return;
        }
        int outer = DimenUtils.dpToPx(10f);
        int inner = DimenUtils.dpToPx(2.5f);
        // -1 marks a view that has no card border. A value of 0 or more switches to the card-width
        // branch below.
        int border = view instanceof FlexibleStyleLayout ? ((FlexibleStyleLayout) view).getRowTwoBorder() : -1;
        if (border >= 0) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int total = manager.getWidth() - manager.getPaddingLeft() - manager.getPaddingRight();
            // 与 GridLayoutManager 分列的方式一致：前面的列取整，余下的给后面的列
            int span = total * (lp.getSpanIndex() + lp.getSpanSize()) / spanCount - total * lp.getSpanIndex() / spanCount;
            outer = border;
            // The inner gap is what the cell has left after the outer border and the card.
            // Example: cell 540, border 30 and card 495 give 15.
            inner = span - border - ((FlexibleStyleLayout) view).getCardWidth();
        }
        boolean first = lp.getSpanIndex() == 0;
        // An item ending at or past the last column is treated as the right edge. With two size-1
        // items, index 0 gets outer then inner and index 1 gets inner then outer.
        boolean last = lp.getSpanIndex() + lp.getSpanSize() >= spanCount;
        // By default this gives 10dp on the outer sides and 2.5dp on each side of the middle, so
        // neighbours end up 5dp apart. The bottom gap is always 5dp.
        outRect.set(first ? outer : inner, 0, last ? outer : inner, DimenUtils.dpToPx(5f));
    }
}
