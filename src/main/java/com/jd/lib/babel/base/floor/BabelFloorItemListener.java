package com.jd.lib.babel.base.floor;

import android.view.View;

/**
 * 楼层内子项点击
 */
public interface BabelFloorItemListener {

    /**
     * @param childPosition 子项位置，小于0表示取当前展示的子项
     * @param extraKey      附加信息
     */
    void onItemClick(View view, int childPosition, String extraKey);
}
