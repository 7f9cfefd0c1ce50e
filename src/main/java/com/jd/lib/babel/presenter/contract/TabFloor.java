package com.jd.lib.babel.presenter.contract;

/**
 * 可吸顶的tab楼层：记录tab行在列表中的位置
 */
public interface TabFloor {

    /** tab行的列表位置，绑定时由FloorHolder.bind设置 */
    void setPosition(int position);

    /** 吸顶判断用的楼层编号（同楼层的tab行和商品行相同），未绑定时为-1 */
    int getTabIndex();

    /** 所属楼层的本地编号 */
    int getLocalFloorNum();
}
