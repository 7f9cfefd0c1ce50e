/*
 * Fills a plain floor view with up to three items taken from a compose floor's child list, then
 * shows them. A child that is itself a floor adds only its first advert, while any other child
 * entity is added directly. This bind replaces the base binding.
 */
package com.jd.lib.babel.view.holder.compose;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.floor.ComposeFloorEntity;
import com.jd.lib.babel.view.holder.PlainFloorHolder;
import com.jd.lib.babel.view.holder.PlainFloorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合楼层单行三坑 ttt_compose_three_pit：无专用view，朴素楼层，一行最多三个子项（图片、商品或子楼层的首图）
 */
public final class ComposeThreePitHolder extends PlainFloorHolder {

    public ComposeThreePitHolder() {
        super(null, R.layout.babel_plain_floor, 3, "Babel_Multiple");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        List<PlainFloorView.Item> items = new ArrayList<>();
        // Any other floor type, or a missing composeList, skips collection, and an empty item list
        // is shown.
        if (floor instanceof ComposeFloorEntity && ((ComposeFloorEntity) floor).composeList != null) {
            // Caps the loop at three: a list of five children uses indices 0 to 2, and a list of
            // two uses 0 and 1.
            int count = Math.min(3, ((ComposeFloorEntity) floor).composeList.size());
            for (int i = 0; i < count; i++) {
                BabelExtendEntity child = ((ComposeFloorEntity) floor).composeList.get(i);
                if (child instanceof FloorEntity) {
                    FloorEntity childFloor = (FloorEntity) child;
                    // A child floor with a null or empty adsList adds nothing, so the row can end
                    // up with fewer than three items.
                    if (childFloor.adsList != null && !childFloor.adsList.isEmpty()) {
                        plain.addItems(childFloor.adsList.get(0), items);
                    }
                } else {
                    // Non-floor children, null included, are handed straight to addItems.
                    plain.addItems(child, items);
                }
            }
        }
        // Runs on every path, so the view is shown even when no items were collected.
        plain.show(floor, null, items);
    }
}
