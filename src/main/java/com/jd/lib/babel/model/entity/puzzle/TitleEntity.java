/*
 * Position, size and style of a puzzle title; x, y, w, dw and dh are raw integers with no
 * conversion here.
 */
package com.jd.lib.babel.model.entity.puzzle;

/**
 * 拼图标题的位置和样式
 */
public class TitleEntity {
    public int x;
    public int y;
    public int w;
    public int dw;
    public int dh;
    public String bgStyle;             // 1：背景色 2：背景图
    public String bgColor;
    public String bgPicUrl;
    public String fontColor;
    public int fontSize;
    public int alignStyle;             // 1：居中
}
