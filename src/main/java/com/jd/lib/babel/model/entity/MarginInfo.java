/*
 * Holds one gravity value and right and bottom margins as ints.
 */
package com.jd.lib.babel.model.entity;

/**
 * 按钮的对齐方式和边距
 */
public class MarginInfo {
    public int gravity;
    public int rightMargin;
    public int bottomMargin;
}
