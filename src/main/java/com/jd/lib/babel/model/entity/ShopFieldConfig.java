/*
 * Describes one custom field; picWidth and picHeight are Integer, so they can be null.
 */
package com.jd.lib.babel.model.entity;

/**
 * 商品价格旁的自定义字段配置
 */
public class ShopFieldConfig {
    public String fieldType;
    public String fieldValue;
    public String fieldIcon;
    public String textStyle;
    public Integer picWidth;
    public Integer picHeight;
}
