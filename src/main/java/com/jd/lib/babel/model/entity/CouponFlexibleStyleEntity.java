/*
 * Plain holder for one text element on a coupon: its box, font size and color, bold flag,
 * alignment and button color.
 */
package com.jd.lib.babel.model.entity;

/**
 * 免费券灵活样式的一个元素(elementList)：券面上一段文字的位置和样式，尺寸按设计稿给出
 */
public class CouponFlexibleStyleEntity {
    public String type;                 // 1面额 2使用门槛 3使用范围 4说明 5领取/使用按钮
    public int x;
    public int y;
    public int w;
    public int h;
    public int textSize;
    public String textColor;
    public int isBold;                  // 1：加粗
    public String textAlign;            // 1：居中 2：居右，其余居左
    public String backgroundColor;      // 按钮底色
}
