/*
 * Holds selected and unselected colours, font sizes and bold switches for a tab bar, including
 * immersed colours, plus p_babelPageInfo.
 */
package com.jd.lib.babel.model.entity;

/**
 * 标签栏配置
 */
public class TabConfigEntity {
    public String styleId;
    public String tabStyle;
    public String color;                   // 选中文字颜色
    public String unSelectColor;
    public String tabBgColor;
    public String tabSelectedBgColor;
    public String immersedSelectedColor;
    public String immersedUnSelectColor;
    public int selectedFontSize;
    public int unselectFontSize;
    public String selectedBold;            // 1：加粗
    public String unselectBold;
    public String textUnderline;           // 1：显示下划线
    public String showActiveIcon;
    public BabelPageInfo p_babelPageInfo;
}
