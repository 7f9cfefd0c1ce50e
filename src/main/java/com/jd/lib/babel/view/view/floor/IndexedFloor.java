package com.jd.lib.babel.view.view.floor;

/**
 * 带序号的楼层：吸顶条按序号判断开启、关闭
 */
public interface IndexedFloor {

    /** 楼层在列表中的序号，未绑定时为-1 */
    int getFloorIndex();
}
