package com.jd.lib.babel.base.contract;

import android.view.View;

/**
 * 楼层内某一项被点击（由持有楼层的一方转给楼层处理）：childPosition 为负时由楼层取当前项
 */
public interface BabelFloorItemListener {
    void onItemClick(View view, int childPosition, String extraKey);
}
