/*
 * Holder for an article setting, holding only a separator line flag.
 */
package com.jd.lib.babel.model.entity;

/**
 * 文章
 */
public class ContentEntity {
    public int showSL;          // 1：显示分割线
}
