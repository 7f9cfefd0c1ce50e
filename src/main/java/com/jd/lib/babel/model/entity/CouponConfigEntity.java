/*
 * Plain holder for coupon background style, picture and text color.
 */
package com.jd.lib.babel.model.entity;

/**
 * 商品券样式配置
 */
public class CouponConfigEntity {
    public String bgStyle;      // 1：图片背景
    public String picUrl;
    public String textColor;
}
