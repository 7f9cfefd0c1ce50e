/*
 * Sets each horizontal ad card's left and right offsets in pixels. It uses the ad count held by
 * the scroll view to find the last card.
 */
package com.jd.lib.babel.view.view.floor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.utils.DimenUtils;

/**
 * 横滑广告间距：首项左边 10dp，之间 8dp，末项右边 10dp
 */
final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final BabelScrollAds3View view;

    ItemSpacingDecoration(BabelScrollAds3View view) {
        this.view = view;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        // Children being removed or not yet bound have no adapter position and keep zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = DimenUtils.dipToPx(position == 0 ? 10f : 8f);
        // Example with adCount 3: position 0 gets 10dp left, position 1 gets 8dp left, and
        // position 2 gets 8dp left and 10dp right. A single ad gets 10dp on both sides.
        outRect.right = position == view.adCount - 1 ? DimenUtils.dipToPx(10f) : 0;
    }
}
