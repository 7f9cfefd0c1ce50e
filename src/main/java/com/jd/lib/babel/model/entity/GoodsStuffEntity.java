/*
 * Row holder for goods items that carries the floor width, coordinate and config with one or two
 * pictures.
 */
package com.jd.lib.babel.model.entity;

/**
 * 好物楼层的item，一行一个或两个
 */
public class GoodsStuffEntity extends BabelExtendEntity {
    public int width;                       // 楼层宽度
    public CoordinateCfgEntity coordinate;
    public ConfigEntity config;
    public PicEntity first;
    public PicEntity second;

    public GoodsStuffEntity(int width, CoordinateCfgEntity coordinate, ConfigEntity config, PicEntity first) {
        this.width = width;
        this.coordinate = coordinate;
        this.config = config;
        this.first = first;
    }

    public GoodsStuffEntity(int width, CoordinateCfgEntity coordinate, ConfigEntity config, PicEntity first, PicEntity second) {
        // Chains to the single-item constructor and then adds the second picture; the single-item
        // form leaves second null.
        this(width, coordinate, config, first);
        this.second = second;
    }
}
