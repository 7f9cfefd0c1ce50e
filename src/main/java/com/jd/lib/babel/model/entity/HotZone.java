/*
 * Pairs one picture URL with the clickable zones drawn over it.
 */
package com.jd.lib.babel.model.entity;

import java.util.List;

/**
 * 热区图
 */
public class HotZone {
    public String pictureUrl;
    public List<HotZoneEntity> hotZonesList;
}
