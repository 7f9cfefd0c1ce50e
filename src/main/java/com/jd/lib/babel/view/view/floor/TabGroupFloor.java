package com.jd.lib.babel.view.view.floor;

/**
 * 一组tab（如多tab模块）：由楼层自己判断列表位置是否属于它的tab
 */
public interface TabGroupFloor {

    /**
     * 顶部条目是否是本组的tab
     *
     * @param position      列表位置
     * @param childPosition 嵌套列表中的子位置，-1表示无
     * @param childExtra    嵌套列表的附加信息
     */
    boolean matchesTab(int position, int childPosition, Object childExtra);

    /** 吸顶条下方的条目是否已属于其他tab */
    boolean isOtherTab(int position);
}
