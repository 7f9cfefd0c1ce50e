/*
 * Plain holder that covers every float layer kind in one class; its tab list, tab index,
 * navigation style and reservation fields mirror those of the bottom navigation holder.
 */
package com.jd.lib.babel.model.entity;

import com.jingdong.common.entity.JumpEntity;

import java.util.List;

/**
 * 浮层：浮动图标、底部横幅、XView入口、底部导航
 */
public class BabelFloatEntity extends BabelExtendEntity {
    public String styleId;
    public String pictureUrl;
    public JumpEntity jump;
    public String srv;
    public String xViewUrl;
    public String isPassThrough;                  // 1：点击穿透
    public String bgColor;
    public List<NavigationEntity> tabList;
    public int tabIndex;
    public int tabNavStyle;
    public double horizontalPositionReservation;
}
