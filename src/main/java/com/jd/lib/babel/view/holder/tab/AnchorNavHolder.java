/*
 * Elevator floor built on the plain floor view, four items per row. bind turns each anchor into a
 * PlainFloorView item with its own AnchorClickListener and shows the items under the floor head's
 * name, or with no title when the floor head is null.
 */
package com.jd.lib.babel.view.holder.tab;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.AnchorEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.holder.PlainFloorHolder;
import com.jd.lib.babel.view.holder.PlainFloorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电梯楼层 anchor_nav：无专用view，朴素楼层，一项一个锚点，点击滚动到锚点的楼层
 */
public final class AnchorNavHolder extends PlainFloorHolder {

    public AnchorNavHolder() {
        super(null, R.layout.babel_anchor_tab, 4, "Babel_CommonTab");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        List<PlainFloorView.Item> items = new ArrayList<>();
        // A null anchor list gives an empty item list, so the view is still shown but without
        // items.
        for (int i = 0; floor.anchorList != null && i < floor.anchorList.size(); i++) {
            AnchorEntity anchor = floor.anchorList.get(i);
            PlainFloorView.Item item = new PlainFloorView.Item(anchor.pictureUrl, anchor.name, null);
            // Each item gets its own listener, so a tap knows which anchor's floor to scroll to.
            item.click = new AnchorClickListener(floor, anchor);
            items.add(item);
        }
        ((PlainFloorView) view).show(floor, floor.floorHead == null ? null : floor.floorHead.name, items);
    }
}
