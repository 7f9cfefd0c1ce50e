/*
 * Plain holder of one price label's price text, position and alignment.
 */
package com.jd.lib.babel.model.entity;

/**
 * 单个价格标签
 */
public class PriceLabelEntity {
    public String pPrice;
    public float x;
    public float y;
    public String align;
}
