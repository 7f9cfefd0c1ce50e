/*
 * Plain holder of a puzzle item's small-picture position and size in design coordinates.
 */
package com.jd.lib.babel.model.entity;

/**
 * 拼图商品小图的位置（设计稿坐标）
 */
public class PicCfgEntity {
    public int x;
    public int y;
    public int w;
    public int h;
    public int dw;
    public int dh;
}
