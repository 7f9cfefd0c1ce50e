/*
 * Reads the list's current children to find which floor sits at the top edge and which sits under
 * the bottom edge of the sticky bar. It packs both into ItemInfo for FloatHoldonTopView.update.
 * Floor identity is an Object compared with equals.
 */
package com.jd.lib.babel.common.utils.FloatHoldonTop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorAdapter;

/**
 * 吸顶判断所需的列表位置
 */
public final class FloatHoldonTopHelper {

    private FloatHoldonTopHelper() {
    }

    /**
     * A fresh instance is built per draw; getItemInfo fills position and nextPosition.
     */
    public static final class ItemInfo {
        /** 列表顶部条目所属楼层的编号 */
        public Object position;
        /** 嵌套列表中的子位置，-1 表示无 */
        public int childPosition = -1;
        public Object childExtra;
        /** 紧贴吸顶条下边缘的条目所属楼层的编号 */
        public Object nextPosition;
    }

    /**
     * floatHeight 为吸顶条高度，据此找出被它压住的下一个条目
     */
    static ItemInfo getItemInfo(RecyclerView list, int floatHeight) {
        // Either field stays null when no child spans that y, for example in a gap or an empty
        // list.
        ItemInfo info = new ItemInfo();
        View top = rowAt(list, 0);
        // Example: with a 96 px bar, a row whose decorated bounds run from 80 to 200 spans y = 96
        // and becomes next. With floatHeight 0, both lookups return the top row.
        View next = rowAt(list, floatHeight);
        if (top != null) {
            info.position = floorNum(list, top);
        }
        if (next != null) {
            info.nextPosition = floorNum(list, next);
        }
        return info;
    }

    /** 纵向跨过 y 的条目（含条目间距），不论它在一行中的哪一列 */
    private static View rowAt(RecyclerView list, int y) {
        // Half-open test [top, bottom), so a row ending exactly at y is not chosen. In a
        // multi-column row, the first child in layout order is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (y >= list.getLayoutManager().getDecoratedTop(child) && y < list.getLayoutManager().getDecoratedBottom(child)) {
                return child;
            }
        }
        return null;
    }

    /** 条目所属楼层的本地编号（楼层的tab行和商品行相同）；不是楼层行时为列表位置 */
    private static Object floorNum(RecyclerView list, View child) {
        int position = list.getChildAdapterPosition(child);
        // Items from other adapters, or positions with no floor, fall back to the Integer adapter
        // position.
        FloorEntity floor = list.getAdapter() instanceof FloorAdapter ? ((FloorAdapter) list.getAdapter()).getFloor(position) : null;
        return floor != null ? floor.p_localFloorNum : position;
    }
}
