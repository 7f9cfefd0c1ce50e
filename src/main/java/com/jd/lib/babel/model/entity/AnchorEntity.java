/*
 * Plain data holder for one anchor's name, picture and target floor.
 */
package com.jd.lib.babel.model.entity;

/**
 * 主播
 */
public class AnchorEntity {
    public String name;
    public String floorId;                     // 点击滚动到的楼层（moduleId）
    public String pictureUrl;
}
