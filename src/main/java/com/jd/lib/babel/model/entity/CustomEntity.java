package com.jd.lib.babel.model.entity;

/**
 * 自定义楼层(flexibleFloor)
 */
public class CustomEntity {
}
