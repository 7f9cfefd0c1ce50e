/*
 * Holds one digest string that tells coordinate styles apart.
 */
package com.jd.lib.babel.model.entity;

/**
 * 楼层元素坐标配置(coordinate)
 */
public class CoordinateCfgEntity {
    public String coorMD5;      // 坐标和显示开关的md5，用于区分样式
}
