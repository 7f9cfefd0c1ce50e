/*
 * Decoration settings built in one of two ways: by type with a color mode, or as custom spacing on
 * all four sides.
 */
package com.jd.lib.babel.model.entity;

/**
 * 列表item的装饰：按类型画分割线/间距，或指定四边间距
 */
public class DecorationData {
    public int type;                 // 装饰类型
    public String backgroundColor;   // 装饰颜色
    public int sameColor;            // 1：颜色同楼层色
    public boolean isCustom;         // 是否使用下面指定的四边间距
    public int left;
    public int top;
    public int right;
    public int bottom;

    public DecorationData(int type, String backgroundColor, int sameColor) {
        // This form leaves isCustom false and all four spacings at zero.
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.sameColor = sameColor;
    }

    public DecorationData(boolean isCustom, String backgroundColor, int left, int top, int right, int bottom) {
        // This form leaves type and sameColor at zero.
        this.isCustom = isCustom;
        this.backgroundColor = backgroundColor;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
