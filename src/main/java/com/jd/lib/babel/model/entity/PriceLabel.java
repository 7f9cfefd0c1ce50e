/*
 * Plain holder of the shared font and background style for a hot-zone floor's price labels, plus
 * the list of the labels themselves.
 */
package com.jd.lib.babel.model.entity;

import java.util.List;

/**
 * 热区楼层的价格标签
 */
public class PriceLabel {
    public int show;                   // 1：展示
    public float fontSize;
    public String fontColor;
    public String bgStyle;
    public String bgColor;
    public List<PriceLabelEntity> lblList;
}
