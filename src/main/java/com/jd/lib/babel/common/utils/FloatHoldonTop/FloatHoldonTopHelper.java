package com.jd.lib.babel.common.utils.FloatHoldonTop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸顶判断所需的列表位置
 */
public final class FloatHoldonTopHelper {

    private FloatHoldonTopHelper() {
    }

    public static final class ItemInfo {
        /** 列表顶部条目的位置 */
        public Object position;
        /** 嵌套列表中的子位置，-1 表示无 */
        public int childPosition = -1;
        public Object childExtra;
        /** 紧贴吸顶条下边缘的条目位置 */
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
            info.position = list.getChildAdapterPosition(top);
        }
        if (next != null) {
            info.nextPosition = list.getChildAdapterPosition(next);
        }
        return info;
    }
}
