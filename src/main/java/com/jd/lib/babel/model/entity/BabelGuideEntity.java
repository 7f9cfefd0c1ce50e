/*
 * Holder for the bottom guide bar that adds only a show flag.
 */
package com.jd.lib.babel.model.entity;

/**
 * 页面底部引导条
 */
public class BabelGuideEntity extends BabelExtendEntity {
    public String isShow;                         // 1：展示
}
