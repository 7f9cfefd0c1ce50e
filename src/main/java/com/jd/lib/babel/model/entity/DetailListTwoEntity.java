/*
 * Pairs two pictures with a shared config as one row; the constructor stores the given references
 * as they are.
 */
package com.jd.lib.babel.model.entity;

/**
 * 详情列表一行两个的item
 */
public class DetailListTwoEntity extends BabelExtendEntity {
    public PicEntity first;
    public PicEntity second;
    public ConfigEntity config;

    public DetailListTwoEntity(PicEntity first, PicEntity second, ConfigEntity config) {
        this.first = first;
        this.second = second;
        this.config = config;
    }
}
