package com.jd.lib.babel.model.entity.medal;

/**
 * 勋章
 */
public class MedalEntity {
    public String icon;
    public String name;
    public String info;
    public String right;               // 右侧文案
}
