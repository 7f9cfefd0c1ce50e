/*
 * Plain holder for bottom navigation data: the tab list, which tab is current, the navigation
 * style and the background settings.
 */
package com.jd.lib.babel.model.entity;

import java.util.List;

/**
 * 底部导航
 */
public class BabelBottomNavEntity {
    public List<NavigationEntity> tabList;
    public int footTabIndex;                      // 当前页面对应的导航
    public int footTabNavStyle;                   // 导航样式
    public String tabBackgroundColor;
    public String tabBackgroundImgUrl;
    public String tabBackgroundStyle;
    public double horizontalPositionReservation;  // 水平方向预留位置
}
