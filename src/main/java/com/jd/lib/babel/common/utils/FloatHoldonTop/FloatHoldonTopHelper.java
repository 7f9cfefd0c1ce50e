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
        ItemInfo info = new ItemInfo();
        View top = list.findChildViewUnder(list.getWidth() / 2f, 0);
        View next = list.findChildViewUnder(list.getWidth() / 2f, floatHeight);
        if (top != null) {
            info.position = floorNum(list, top);
        }
        if (next != null) {
            info.nextPosition = floorNum(list, next);
        }
        return info;
    }

    /** 条目所属楼层的本地编号（楼层的tab行和商品行相同）；不是楼层行时为列表位置 */
    private static Object floorNum(RecyclerView list, View child) {
        int position = list.getChildAdapterPosition(child);
        FloorEntity floor = list.getAdapter() instanceof FloorAdapter ? ((FloorAdapter) list.getAdapter()).getFloor(position) : null;
        return floor != null ? floor.p_localFloorNum : position;
    }
}
