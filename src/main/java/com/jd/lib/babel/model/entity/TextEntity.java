/*
 * Holds the single text string of a text floor.
 */
package com.jd.lib.babel.model.entity;

/**
 * 文本楼层配置
 */
public class TextEntity {
    public String text;                        // 文本内容
}
